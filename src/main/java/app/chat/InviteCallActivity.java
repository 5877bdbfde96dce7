/*
 * Shows the outgoing-call waiting screen for a video or voice call and either tears it down on
 * cancel, refusal or timeout, or hands off to a live room when the call is accepted. getBundleData
 * unpacks the LiveCallBean from the intent and picks the partner's fields, and initView reads
 * those fields, so it must run first. initView also starts a countdown and a self-reposting
 * "calling" dots animation. Cancel, back press and timeout all go through cancelCallRemote. The
 * EventBus subscribers react to the remote side's refusal or acceptance, using the shared
 * cancelSent and timedOut flags.
 */
package app.chat;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BlurTransformation;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.dk.floatingview.FloatingWindowManager;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.AttentionBean;
import com.norbetor.ie.bean.CallCancelBean;
import com.norbetor.ie.bean.LiveCallBean;
import com.norbetor.ie.bean.MatchSuccessInfo;
import com.norbetor.ie.bean.OpenCardBean;
import com.norbetor.ie.bean.SocketBaseBean;
import com.norbetor.ie.utils.CallRingtoneUtils;
import com.norbetor.ie.utils.CleanLeakUtils;
import com.norbetor.ie.utils.FastTimeUtils;
import com.norbetor.ie.utils.LevelUtils;
import com.norbetor.ie.utils.PushCallUtils;
import com.norbetor.ie.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 邀请聊天界面
 */


public class InviteCallActivity extends BaseActivity{
    @BindView(R.id.call_type_tv)
    TextView tvCallType;
    @BindView(R.id.head_img)
    ImageView imgHead;

    @BindView(R.id.head_img_small)
    CircleImageView imgHeadSmall;

    @BindView(R.id.nick_name_tv)
    TextView tvNickName;
    @BindView(R.id.calling_tv)
    TextView tvCalling;

    @BindView(R.id.cancel_call_tv)
    TextView tvCancelCall;
    @BindView(R.id.tips_tv)
    TextView tvTips;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    private int dotIndex = 0;
    private Handler handler;
    private CallingDotsTask callingDotsTask;
    private LiveCallBean liveCallBean;
    private boolean cancelSent;
    private CountDownTimer countDownTimer;
    private boolean timedOut;
    private String callId;
    private String nickName;
    private String avatarUrl;
    private String roomType;
    private String partnerUid;
    private String partnerSex;
    private String level;
    private boolean followed;

    @Override
    public void layoutBefore() {
        super.layoutBefore();
        // Keeps the display on for as long as the screen waits for an answer.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushCallUtils.getInstance(this).stopWindow();//停止后台通话提示
        CallRingtoneUtils.getInstance().playCallRingtone();//播放呼叫铃声
    }

    @Override
    public void initView() {
        super.initView();

        // The same avatar is loaded twice: a blurred copy fills the large header image and a plain
        // copy goes into the circular thumbnail.
        ImageLoader.with(this).load(avatarUrl)
                .transform(new BitmapTransformation[]{new BlurTransformation(this,1)})
                .crossFade(500)
                .into(imgHead);
        ImageLoader.with(this).load(avatarUrl).crossFade(300)
                .into(imgHeadSmall);
        // A roomType of "0" is labelled as a video call; any other value, including null, is
        // labelled as a voice call.
        if (String.valueOf(0).equals(roomType)) {
            tvCallType.setText("视频通话");
        } else {
            tvCallType.setText("语音通话");
        }
        tvNickName.setText(nickName);
        // The level label is only filled when a level exists, with a background chosen from the
        // partner's sex and level.
        if (!TextUtils.isEmpty(level)) {
            tv_level.setText(level);
            tv_level.setBackgroundResource(LevelUtils.getLevelImage(partnerSex, level));
        }
        if (!TextUtils.isEmpty(partnerUid))
            tv_id.setText("ID:"+partnerUid);
        // Hides the level label when the partner's sex is "2" and the local stored gender is "1".
        // The partner is toUser when this device placed the call and fromUser otherwise. This runs
        // even when the level was empty.
        if (TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), liveCallBean.getFromUser().getUid())) {
            if (liveCallBean.getToUser().getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", "")))
                tv_level.setVisibility(View.GONE);
            else tv_level.setVisibility(View.VISIBLE);
        } else {
            if (liveCallBean.getFromUser().getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", "")))
                tv_level.setVisibility(View.GONE);
            else tv_level.setVisibility(View.VISIBLE);
        }

        // applyWaitSeconds must be a numeric string, or Integer.valueOf throws. For example, "30"
        // gives a 30000 ms timer ticking each second, and only onFinish does anything.
        countDownTimer = new CountDownTimer(Integer.valueOf(applyWaitSeconds) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // When the wait runs out, the call is cancelled on the server as if the user hung
                // up. timedOut is then consulted by the cancel-event handler to choose its tip.
                cancelCallRemote();
                timedOut = true;
            }
        };
        countDownTimer.start();
        // The Handler is created in initView, so it posts to the thread initView runs on. The
        // first dots frame appears after 300 ms.
        handler = new Handler();
        callingDotsTask = new CallingDotsTask();
        handler.postDelayed(callingDotsTask, 300);
    }
    /**
     * Wait time in seconds, taken from the call data; it is cleared in onDestroy.
     */
    private String applyWaitSeconds;

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // Requires a "liveCallBean" extra; without it every following line fails on a null bean.
        liveCallBean = (LiveCallBean) getIntent().getSerializableExtra("liveCallBean");
        partnerUid=liveCallBean.getToUser().getUid();
        // Adds an image-processing query to the avatar URL so the server returns a copy resized to
        // 150 pixels high.
        avatarUrl = liveCallBean.getToUser().getAvatar()+"?x-oss-process=image/resize,h_150";
        nickName = liveCallBean.getToUser().getNickname();
        roomType = liveCallBean.getData().getRoomType();
        callId = liveCallBean.getData().getCallId();
        // Defaults to the caller's level and is replaced by the callee's level below when the
        // local user is the caller.
        level = liveCallBean.getFromUser().getLevel();
        applyWaitSeconds = liveCallBean.getData().getApplyWait();
        // The call was placed from this device when the stored user_uid equals fromUser's uid; the
        // partner is then toUser, otherwise fromUser.
        if (TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), liveCallBean.getFromUser().getUid())){
            level = liveCallBean.getToUser().getLevel();
            partnerSex = liveCallBean.getToUser().getSex();
            partnerUid = liveCallBean.getToUser().getUid();
        }else {
            partnerSex = liveCallBean.getFromUser().getSex();
            partnerUid = liveCallBean.getFromUser().getUid();
        }
        // Runs last, so the request uses the final partnerUid chosen above.
        loadFollowState();
    }


    @Override
    public int initContentView() {
        return R.layout.invite_call_activity;
    }


    @OnClick(R.id.cancel_call_tv)
    public void cancelCall() {
        hangUp();
    }

    @OnClick(R.id.iv_follow)
    public void follow() {
        // followed is set as soon as the request is sent, so further taps do nothing even if the
        // request later fails.
        if (!followed) {
            followPartner();
            followed = true;
        }
    }
    /**
     * Asks the server whether the partner is already followed. A "0" code with is_attention "1"
     * hides the follow button; any other result leaves followed as it was.
     */
    public void loadFollowState(){
        HashMap map = new HashMap();
        // String.valueOf turns a null partnerUid into the text "null" rather than leaving it null.
        map.put("to_uid", String.valueOf(partnerUid));
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<OpenCardBean>>() {
                }.getType();
                BaseBean<OpenCardBean> cardBeanBaseBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(cardBeanBaseBean.getCode())){
                    if (cardBeanBaseBean.getData().getIs_attention().equals("1")){
                        ivFollow.setVisibility(View.GONE);
                        followed = true;
                    }else {
                        ivFollow.setVisibility(View.VISIBLE);
                        followed = false;
                    }
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", map, "groupchat/Room/openCard");
    }

    /**
     * Sends a follow request for the partner and hides the follow button only when the server
     * answers with code "0".
     */
    private void followPartner() {
        HttpCallback2 callBack = new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<AttentionBean>>() {
                }.getType();
                BaseBean<AttentionBean> attentionBeanBaseBean = jsonParser.fromJson((String) result, type);
                if (attentionBeanBaseBean.getCode().equals("0")) {
                    ivFollow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Object error) {
            }
        };
        HttpClient2.getInstance().request(callBack, "post", buildFollowParams(),"api/User.Attention/add");
    }

    /**
     * Request body for the follow call: only the partner's uid under "to_uid".
     */
    private HashMap<String, String> buildFollowParams() {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("to_uid", partnerUid);
        return requestParams;
    }


    /**
     * 挂断、中途取消、取消邀请
     */
    private void hangUp() {
        // Hang-up, mid-call cancel and invite cancel all share this single path.
        cancelCallRemote();//通知接收者呼叫已取消
    }

    /**
     * 构建取消通话请求参数
     *
     * @return 构建取消通话请求参数
     */
    private HashMap<String, Object> buildCancelParams() {
        // The cancel request identifies the call only by its callId from the intent data.
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("call_id", callId);
        return requestParams;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onFinish from sending a cancel after the screen is gone.
        // Removing every pending callback stops the dots task from touching views that no longer
        // exist.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            applyWaitSeconds = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        CallRingtoneUtils.getInstance().releaseMediaPlayer();
        CleanLeakUtils.fixInputMethodManagerLeak(this);
    }



    @Override
    public void onBackPressed() {
        // Back does not close the screen directly. It sends the cancel, and the screen finishes
        // when the server confirms or when the hang-up tone ends.
        hangUp();
    }

    /**
     * Closes the screen once the hang-up tone finishes playing, whether or not the cancel request
     * succeeded.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            finish();
        }
    };

    /**
     * 通知接收者呼叫已取消
     */
    private void cancelCallRemote() {
        // Set before the request, so cancel or refuse events that arrive afterwards are ignored by
        // the socket handler.
        cancelSent = true;
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                JsonParser jsonParser = new JsonParser();
                BaseBean basicBean = jsonParser.fromJsonOfClass((String) result, BaseBean.class);
                String resCode = basicBean.getCode();
                // Only a "0" result closes the screen here; otherwise the tone's completion
                // listener closes it.
                if ("0".equals(resCode)) {
                    finish();
                }
            }

            @Override
            public void onFail(Object error) {

            }
        },"post", buildCancelParams(), "api/Room.live/cancel");
        // The hang-up tone starts right away without waiting for the server's reply.
        CallRingtoneUtils.getInstance().playHangUp(completionListener);
    }

    /**
     * Handles socket events on the main thread. Only "home.cancel" and "live.refuse" act, and
     * nothing happens once this side has already sent its own cancel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelCall(SocketBaseBean<CallCancelBean> baseBean) {
        if (cancelSent) {
            return;
        }
        String type = baseBean.getType();
        if (type.equals("home.cancel")||type.equals("live.refuse")) {
            CallRingtoneUtils.getInstance().playHangUp();
            tvTips.setVisibility(View.VISIBLE);
            // Shows the offline tip if the local timer had already expired, and the busy tip
            // otherwise.
            if (timedOut) {
                tvTips.setText(R.string.user_offline_tips);
            } else {
                tvTips.setText(R.string.user_busy_tips);
            }
            // Stops the dots animation and hides the calling text, so only the tip stays visible.
            handler.removeCallbacks(callingDotsTask);
            tvCalling.setVisibility(View.GONE);
            // Playing with the completion listener makes the screen finish when the tone ends.
            CallRingtoneUtils.getInstance().playHangUp(completionListener);
        }
    }

    public String CTAG = "InviteCallActivity0";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void agreeCall(MatchSuccessInfo matchSuccessInfo) {
        Log.e("fwj", "tst_InviteCallActivity");
        if (FastTimeUtils.isFastTime()) {
            return;
        }
        CallRingtoneUtils.getInstance().playTurnOn();
        Intent intent = new Intent();
        if (String.valueOf(0).equals(roomType)) {
            if (UserInfoUtils.getInstance().isAnchor()) {
                Log.e("TAG", "我是主播");
                intent.setClass(this, LiveVideoAnchorActivity.class);
                // Logs the room entry on the server with the event type and room id before the new
                // screen starts.
                HttpClient2.getInstance().reportLog("100", "主播准备进入房间2:" + matchSuccessInfo.getType(), matchSuccessInfo.getData().getRoomId());
            } else {
                Log.e("TAG", "我是用户");
                intent.setClass(this, VideoLiveActivity.class);
                HttpClient2.getInstance().reportLog("100", "用户准备进入房间2:" + matchSuccessInfo.getType(), matchSuccessInfo.getData().getRoomId());
            }
        }
        intent.putExtra("matchInfo", matchSuccessInfo);
        startActivity(intent);
        Log.e("TAG", "从JI进来的");
        if (UserInfoUtils.getInstance().isAnchor()) {
            // Anchors also get their floating window removed before leaving.
            FloatingWindowManager.getInstance().remove();
        }
        finish();
    }

    // 每300毫秒切换一次“正在呼叫”后面的点数
    private class CallingDotsTask implements Runnable {

        @Override
        public void run() {
            // Cycles dotIndex through 0, 1, 2 and back to 0. Each text pads with spaces so the
            // string stays nine characters long.
            switch (dotIndex) {
                case 0:
                    tvCalling.setText("正在呼叫.  ");
                    break;
                case 1:
                    tvCalling.setText("正在呼叫.. ");
                    break;
                case 2:
                    tvCalling.setText("正在呼叫...");
                    break;
            }
            dotIndex++;
            if (3 == dotIndex) {
                dotIndex = 0;
            }
            // Reposts itself indefinitely; only removing the handler's callbacks stops it.
            handler.postDelayed(this, 300);
        }
    }

}
