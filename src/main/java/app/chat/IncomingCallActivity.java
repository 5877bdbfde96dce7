/*
 * Shows an incoming-call screen built from a LiveCallBean passed in the intent, and lets the user
 * accept or refuse the call identified by callId. getBundleData copies the caller and call fields
 * into instance state. initData fills the views and starts two profile requests. Accepting first
 * asks for video permissions, then posts the accept request and records the call in static lists
 * that outlive the screen. Refusing, or a matching "home.cancel" socket event, plays a hang-up
 * tone whose completion listener closes the screen; the ringtone starts in onCreate and is
 * released, with the sticky events, in onDestroy.
 */
package app.chat;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.PreferenceHelper;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.CallCancelBean;
import com.norbetor.ie.bean.LiveCallBean;
import com.norbetor.ie.bean.SocketBaseBean;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.utils.CallRingtoneUtils;
import com.norbetor.ie.utils.LevelUtils;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 来电
 */

public class IncomingCallActivity extends BaseActivity {

    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.call_type_tv)
    TextView callTypeTv;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.nick_name_layout)
    LinearLayout nickNameLayout;
    @BindView(R.id.ll_anchor_tag)
    LinearLayout llAnchorTag;
    @BindView(R.id.refuse_tv)
    TextView refuseTv;
    @BindView(R.id.agree_tv)
    TextView agreeTv;
    @BindView(R.id.img_call_guide)
    ImageView img_call_guide;
    @BindView(R.id.img_call_video_minimize)
    ImageView img_call_video_minimize;

    public String CTAG = "FindCallActivity0";

    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.tv_level)
    TextView tv_level;

    @BindView(R.id.img_call_tips)
    ImageView img_call_tips;
    @BindView(R.id.tv_accept_engagement)
    TextView tvAcceptEngagement;
    @BindView(R.id.tv_accept_livetogether)
    TextView tvAcceptLivetogether;
    @BindView(R.id.tv_accept_divorce)
    TextView tvAcceptDivorce;
    @BindView(R.id.tips_tv)
    TextView tv_tips;

    //接电话相关数据
    private String anchorUid;
    private String userUid;
    private String callId;
    private String applyWait;
    private String roomType;
    /**
     * Set on refuse so that cancelCall ignores any cancel event that arrives for this call
     * afterwards.
     */
    private boolean refused;
    private String userTypeCode;
    private String nickName;
    private String avatarUrl;
    private String note;
    /**
     * Uid of the party other than the current user, picked in getBundleData. It feeds the tags
     * request, the ID label and the accepted-call record.
     */
    private String otherUid;
    private String userType;
    private String sex;//性别
    private String level;// 等级
    /**
     * Read with "0" as the default when nothing is stored; only the value "1" hides the recharge
     * tip in refreshCallTips.
     */
    private String roomOpenCamera;// 打开摄像头

    /**
     * Required intent extra: getBundleData dereferences it without a null check, so starting this
     * screen without "liveCallBean" throws.
     */
    private LiveCallBean liveCallBean;

    @Override
    protected void getBundleData() {
        super.getBundleData();
        liveCallBean = (LiveCallBean) getIntent().getSerializableExtra("liveCallBean");
        roomOpenCamera = PreferenceHelper.getInstance().getString("room_open_camera", "0");
        userType = UserPrefs.getInstance().getString("userType", "");
        otherUid = liveCallBean.getFromUser().getUid();
        avatarUrl = liveCallBean.getFromUser().getAvatar();
        // Appends a query asking the image server for a copy resized to height 150; it is used
        // only for the head image in initData.
        avatarUrl+="?x-oss-process=image/resize,h_150";
        userTypeCode = liveCallBean.getFromUser().getUser_type();
        nickName = liveCallBean.getFromUser().getNickname();
        roomType = liveCallBean.getData().getRoomType();
        callId = liveCallBean.getData().getCallId();
        applyWait = liveCallBean.getData().getApplyWait();
        anchorUid = liveCallBean.getData().getAnchor_uid();
        userUid = liveCallBean.getData().getUser_uid();
        note = liveCallBean.getData().getNote();
        level = liveCallBean.getFromUser().getLevel();
        // Nickname, avatar and level above always come from fromUser, while sex and otherUid below
        // follow the branch. So when the current user placed the call, the callee's sex is paired
        // with the caller's level.
        String user_uid = UserPrefs.getInstance().getString("user_uid", "");
        //来电发起方是自己时取对方的信息
        if (TextUtils.equals(user_uid, liveCallBean.getFromUser().getUid())) {
            sex = liveCallBean.getToUser().getSex();
            otherUid = liveCallBean.getToUser().getUid();
        } else {
            sex = liveCallBean.getFromUser().getSex();
            otherUid = liveCallBean.getFromUser().getUid();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ringing starts as soon as the screen is created, and onDestroy releases the same
        // singleton player.
        CallRingtoneUtils.getInstance().playCallRingtone();//播放来电音乐
        // Posted sticky, so the marker instance stays in the bus until onDestroy removes it by
        // class.
        EventBus.getDefault().postSticky(new CallEventSubscriber());
        // Must exist before the agree button is tapped, because onViewClicked uses it without a
        // null check.
        permissionUtils = new PermissionUtils(IncomingCallActivity.this);
    }

    /**
     * 判断是否需要显示充值提示
     */
    private void refreshCallTips(String user_uid) {
        // initData passes the local user's uid here. The recharge tip is shown only when all of
        // these hold: code "0", recharge_total null or not above zero, userType "1", and
        // roomOpenCamera not "1". Example: recharge_total "0", userType "1" and roomOpenCamera "0"
        // make it visible, while recharge_total "12.5" hides it whatever the other flags are.
        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", user_uid);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoBean>>(){}.getType();
                BaseBean<UserInfoBean> userinfoBeanBaseBean = jsonParser.fromJson((String) o, type);
                // Any code other than "0" leaves the tip with the visibility set by the layout.
                if ("0".equals(userinfoBeanBaseBean.getCode())){
                    UserInfoBean userInfoBean = userinfoBeanBaseBean.getData();
                    if (userInfoBean.getRecharge_total() != null){
                        if (Double.parseDouble(userInfoBean.getRecharge_total()) > 0){
                            img_call_tips.setVisibility(View.GONE);
                        }else{
                            if (userType.equals("1")){
                                if (TextUtils.equals("1",roomOpenCamera)){
                                    img_call_tips.setVisibility(View.GONE);
                                }else{
                                    img_call_tips.setVisibility(View.VISIBLE);
                                }
                            }else{
                                img_call_tips.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        // A missing recharge total is treated the same as a zero total.
                        if (userType.equals("1")){
                            if (TextUtils.equals("1",roomOpenCamera)){
                                img_call_tips.setVisibility(View.GONE);
                            }else {
                                img_call_tips.setVisibility(View.VISIBLE);
                            }
                        }else{
                            img_call_tips.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // On failure the tip keeps its layout default.
            @Override
            public void onFail(Object o) {

            }
        },"post",params,"api/User.Info/getInfo");
    }

    /* 更新主播标签 */
    private void updateAnchorTags(String uid) {
        // Fetches the other party's profile from the same endpoint and shows one tag for each
        // preference the profile accepts.
        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", uid);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> userInfoBeanBaseBean = jsonParser.fromJson((String) o, type);
                if ("0".equals(userInfoBeanBaseBean.getCode())) {
                    UserInfoBean userInfoBean = userInfoBeanBaseBean.getData();
                    String livetogether = userInfoBean.getDating();//离异
                    String accept_premarital_cohabitation = userInfoBean.getPremarital_cohabitation();//接受婚前同居
                    String accept_appointment = userInfoBean.getAccept_appointment();//接受同城约会
                    // The row is hidden only when all three values are empty. Otherwise each tag
                    // shows only for its exact value, so a non-empty value with other text keeps
                    // the row visible with none of its tags shown.
                    if (TextUtils.isEmpty(accept_appointment) && TextUtils.isEmpty(accept_premarital_cohabitation) && TextUtils.isEmpty(livetogether)) {
                        llAnchorTag.setVisibility(View.GONE);
                    } else {
                        llAnchorTag.setVisibility(View.VISIBLE);
                        tvAcceptEngagement.setVisibility("接受".equals(accept_appointment) ? View.VISIBLE : View.GONE);
                        tvAcceptLivetogether.setVisibility("接受".equals(accept_premarital_cohabitation) ? View.VISIBLE : View.GONE);
                        tvAcceptDivorce.setVisibility("离异".equals(livetogether) ? View.VISIBLE : View.GONE);
                    }

                }
            }

            // Failure leaves the tag row as the layout set it.
            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/User.Info/getInfo");
    }

    @Override
    public void initData() {
        // Relies on getBundleData having already filled nickName, avatarUrl, note, level, sex,
        // otherUid and userType.
        super.initData();
        String user_uid = UserPrefs.getInstance().getString("user_uid", "");
        // The recharge tip is based on the local user's own profile, and the tags below on the
        // other party's profile.
        refreshCallTips(user_uid);
        //主播标签
        updateAnchorTags(otherUid);
        //昵称
        nickNameTv.setText(nickName);
        //头像
        ImageLoader.with(this).load(avatarUrl)
                .placeholder(R.mipmap.default_head)
                .into(headImg);
        tv_tips.setText(note);
        // The guide stays hidden once minimize or callGuide has saved the call_guide flag.
        if (PreferenceHelper.getInstance().getBoolean("call_guide", false)) {
            img_call_guide.setVisibility(View.GONE);
        }
        // For userType "2" both the guide and the minimize button are hidden, whatever the flag
        // says.
        if (userType.equals("2")) {
            img_call_guide.setVisibility(View.GONE);
            img_call_video_minimize.setVisibility(View.GONE);
        }
        // The background is chosen from sex and level together; an empty level leaves the label as
        // the layout set it.
        if (!TextUtils.isEmpty(level)) {
            tv_level.setText(level);
            tv_level.setBackgroundResource(LevelUtils.getLevelImage(sex, level));
        }
        if (!TextUtils.isEmpty(otherUid)) {
            tv_id.setText("ID:" + otherUid);
        }
    }

    /**
     * Settings.canDrawOverlays needs API 23. Tapping minimize dismisses the guide for good, then
     * opens the overlay permission screen only when overlays are not yet allowed.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick(R.id.img_call_video_minimize)
    public void minimize() {
        //最小化
        PreferenceHelper.getInstance().putBoolean("call_guide", true);
        img_call_guide.setVisibility(View.GONE);
        if (!Settings.canDrawOverlays(IncomingCallActivity.this)) {
            Toast.makeText(IncomingCallActivity.this, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
            Intent intent2 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            // Request code 0 is the value onActivityResult checks for.
            startActivityForResult(intent2, 0);
        }
    }

    /**
     * Handles the return from the overlay permission screen started with request code 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (Settings.canDrawOverlays(IncomingCallActivity.this)) {
                //有悬浮窗权限
            } else {
                //无悬浮窗权限
            }
        }
    }

    /**
     * Either branch hides the guide; only the first tap also saves the call_guide flag, which
     * initData reads to keep the guide hidden on later calls.
     */
    @OnClick(R.id.img_call_guide)
    public void callGuide() {
        if (!PreferenceHelper.getInstance().getBoolean("call_guide", false)) {
            PreferenceHelper.getInstance().putBoolean("call_guide", true);
            img_call_guide.setVisibility(View.GONE);
        } else {
            img_call_guide.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.agree_tv, R.id.refuse_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agree_tv:
                // Accepting waits for the video permissions; if they are denied, no request is
                // sent and the screen stays open.
                permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void success() {
                        agreeCall2();
                    }

                    @Override
                    public void fail() {

                    }
                });
                break;
            case R.id.refuse_tv:
                // Set before the request so that a cancel for this call arriving later is ignored
                // by cancelCall.
                refused = true;
                LogUtil.debug("onViewClicked()", callId + "=callId");
                // The refusal is sent without waiting for a reply, and both callbacks ignore the
                // result.
                HttpClient2.getInstance().request(new HttpCallback2() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onFail(Object o) {
                    }
                }, "post", buildCallIdParams(), "api/room.Live/homeRefuse");

                // 播放挂断电话的提示音
                CallRingtoneUtils.getInstance().playHangUp(completionListener);
                // Closes at once, without waiting for the hang-up tone to end.
                finish();
                break;
        }
    }

    /**
     * Shared by the refuse path and cancelCall: closes the screen when the hang-up tone has
     * finished playing.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            finish();
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Stores the current focus state under "is_hasfocus" each time it changes.
        PreferenceHelper.getInstance().putBoolean("is_hasfocus", hasFocus);
        LogUtil.debug("onWindowFocusChanged()", hasFocus + "=hasFocus");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ringtone player started in onCreate and drops both sticky events by class,
        // so that subscribers registering later do not receive them.
        CallRingtoneUtils.getInstance().releaseMediaPlayer();
        EventBus.getDefault().removeStickyEvent(LiveCallAnswerActivity.CloseActivityTag.class);
        EventBus.getDefault().removeStickyEvent(CallEventSubscriber.class);
    }

    /**
     * Used only by the refuse request; agreeCall2 builds the same map itself.
     */
    private HashMap<String, Object> buildCallIdParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("call_id", callId);
        return params;
    }

    /**
     * The reply code picks the outcome. "0" records the call, posts "close_activity" on the bus
     * and caches the code. "1026" or "1027" cache the code and show the server message, and any
     * other code only shows the message. All three close the screen, but a network failure only
     * shows a toast and leaves the screen open so the user can tap accept again.
     */
    private void agreeCall2() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("call_id", callId);
        LogUtil.debug("agreeCall()", "mCallId=" + callId);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                BaseBean bean = jsonParser.fromJson((String) o, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    onCallAgreed();
                    //通知关闭其他接听界面
                    EventBus.getDefault().post("close_activity");
                    /**
                     * 缓存返回码
                     */
                    PreferenceHelper.getInstance().putString("find_call_ond_day_code", bean.getCode());
                    finish();

                } else if ("1026".equals(bean.getCode()) || "1027".equals(bean.getCode())) {
                    PreferenceHelper.getInstance().putString("find_call_ond_day_code", bean.getCode());//1026、1027 缓存返回码
                    ToastUtils.showToast(IncomingCallActivity.this, bean.getMsg());
                    finish();
                } else {
                    ToastUtils.showToast(IncomingCallActivity.this, bean.getMsg());
                    finish();
                }
            }

            @Override
            public void onFail(Object o) {
                ToastUtils.showToast(IncomingCallActivity.this, "请检查网络并重试！");
            }
        }, "post", params, "api/Room.Live/homeAgree");
    }

    private void onCallAgreed() {
        saveCallRecords();
    }

    /**
     * Holds the time of the last accepted call, not of the last reset. Both timestamps are static,
     * so they start at 0 in each process and saveCallRecords overwrites them on every call.
     */
    private static long lastDayTimestamp;
    private static long lastHourTimestamp;

    /**
     * Static lists shared across instances, saved to preferences as call_time_list and
     * call_id_list after each change.
     */
    static List<Long> callTimeList = new ArrayList<>();
    static List<String> callIdList = new ArrayList<>();

    /**
     * The lists and timestamps are shared by every call screen, so each accepted call adds to
     * what the earlier ones stored; only the first call in the app's run takes the reset branch.
     */
    public void saveCallRecords() {
        // Both windows slide: the timestamps move to currentTime on every call, so a reset needs a
        // gap of a full 24 hours, or one hour, since the previous accepted call. Example: calls at
        // 10:00, 10:50 and 11:40 never reset the hour list, because each gap is only 50 minutes.
        long currentTime = System.currentTimeMillis();
        // A. 记录接听过的用户ID
        if (currentTime - lastDayTimestamp >= 24 * 60 * 60 * 1000) {
            // 距上次记录已满24小时，则重置数据
            callIdList.clear();
            callIdList.add(otherUid);
            PreferenceHelper.getInstance().putList("call_id_list", callIdList);
        } else {
            // Within the day window each uid is added once, so the list holds distinct uids
            // accepted since the last 24-hour gap.
            if (!callIdList.contains(otherUid)) {
                callIdList.add(otherUid);
                PreferenceHelper.getInstance().putList("call_id_list", callIdList);
            }
        }
        lastDayTimestamp = currentTime;

        // B. 记录接听时间，一小时内最多记录5次
        if (currentTime - lastHourTimestamp >= 60 * 60 * 1000) {
            // 距上次记录已满一小时，则重置数据
            callTimeList.clear();
            callTimeList.add(currentTime);
            PreferenceHelper.getInstance().putList("call_time_list", callTimeList);
        } else {
            // At most five times are kept per hour window. A sixth call inside the window is not
            // recorded, yet it still moves lastHourTimestamp forward.
            if (callTimeList.size() < 5) {
                callTimeList.add(currentTime);
                PreferenceHelper.getInstance().putList("call_time_list", callTimeList);
            }
        }
        lastHourTimestamp = currentTime;
    }

    /**
     * Empty marker type: onCreate posts an instance sticky, and onDestroy removes it by class.
     */
    public class CallEventSubscriber {
    }

    /**
     * Runs on the main thread for socket cancel events. It acts only if the user has not refused,
     * the event's call id equals callId and the type is "home.cancel". It then plays the hang-up
     * tone, after which completionListener closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelCall(SocketBaseBean<CallCancelBean> socketBeanBase) {
        if (!refused) {
            String type = socketBeanBase.getType();
            if (socketBeanBase.getData().getData().getCallId().equals(callId)) {
                if (type.equals("home.cancel")) {
                    CallRingtoneUtils.getInstance().playHangUp(completionListener);
                }
            }
        }
    }
   /**
    * Created in onCreate and used by the agree button's permission request.
    */
   PermissionUtils permissionUtils ;
    @Override
    public int initContentView() {
        // Layout whose views fill the @BindView fields above.
        return R.layout.activity_fill_call;
    }
}
