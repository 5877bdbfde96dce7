/*
 * Runs the waiting screen for a live match or a call search, including its animations, timers and
 * the requests that apply for or cancel a match. onCreate builds the animations, then starts a
 * looping dot label and the match timeout. initView plays a zoom intro whose end listener reveals
 * the wave, avatar slot and cancel control, and can lock cancelling for a time read from
 * preferences. When the timeout expires, a reusable dialog offers continue or exit and exits by
 * itself after CONTINUE_MATCH_TIME seconds. A non-empty findCallType switches every continue and
 * cancel path from the match endpoints to the call endpoints. EventBus events end the wait:
 * MatchSuccessInfo hands off to a live room, MatchVideoBean opens MatchVideoActivity, and two
 * sticky call events simply close the screen, while onDestroy cancels every timer and the handler
 * queue.
 */
package app.chat;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.ApplyMatchResultBean;
import com.norbetor.ie.bean.MatchCountBean;
import com.norbetor.ie.bean.MatchSuccessInfo;
import com.norbetor.ie.bean.MatchVideoBean;
import com.norbetor.ie.bean.UserBaseBean;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.utils.CallRingtoneUtils;
import com.norbetor.ie.utils.CleanLeakUtils;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.PushCallUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.utils.UserInfoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import de.hdodenhof.circleimageview.CircleImageView;
import app.dialog.ConfirmDialog;
import app.dialog.MatchDialog;
import app.dialog.WaveView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchingActivity extends BaseActivity {

    /**
     * Seconds the timeout dialog counts down before it exits on its own; the same value fills the
     * dialog's first countdown text, so the first label and the timer agree at 10.
     */
    public static final int CONTINUE_MATCH_TIME = 10;

    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;
    @BindView(R.id.wave_view)
    WaveView waveView;
    @BindView(R.id.current_match_rank_tv)
    TextView tvCurrentMatchRank;
    @BindView(R.id.animation_img)
    ImageView imgScan;
    @BindView(R.id.cancel_img)
    ImageView imgCancel;
    @BindView(R.id.tv_loading_status)
    TextView tvLoadingStatus;
    @BindView(R.id.tv_loading_status_new)
    TextView tvLoadingStatusNew;
    /**
     * Full-area background that the intro zoom runs on; initView picks its drawable from
     * overseasAnchor.
     */
    @BindView(R.id.view)
    View view;
    /**
     * Avatar slot that the intro end listener reveals; on a match it receives the other party's
     * picture.
     */
    @BindView(R.id.head_img)
    CircleImageView imgMatchUserHead;
    @BindView(R.id.tips_tv)
    TextView tvTips;
    @BindView(R.id.tv_loading_dot)
    TextView tvLoadingDot;
    @BindView(R.id.tv_loading_dot_new)
    TextView tvLoadingDotNew;
    @BindView(R.id.tv_call_camera_tip)
    TextView tvCallCameraTip;

    private ConfirmDialog matchHelper;
    private Handler handler;
    private RotateAnimation rotateAnimation;
    private ScaleAnimation exitScaleAnimation;
    /**
     * Set by matchSuccess and read by EnterRoomTask through the handler, so it is assigned before
     * that task is posted.
     */
    private MatchSuccessInfo matchInfo;
    private int roomType;
    /**
     * Taken from the intent with a default of true; when false, the cancel control starts disabled
     * and a tips countdown runs until the lock time runs out.
     */
    private boolean canCancel;
    /**
     * Created on the first timeout and reused after that, so its listeners are attached only once
     * per screen.
     */
    private MatchDialog cancelDialog;
    private CountDownTimer autoDismissTimer;
    private String overseasAnchor; // "1": 跨国, 其他: 国内
    /**
     * When non-empty, the screen searches on behalf of a call: continue, exit and cancel use the
     * call endpoints and findCallId.
     */
    private String findCallType;
    private String findCallId;


    private PermissionUtils permissionHelper;

    /**
     * Parsed as whole seconds from the "matchTimeOut" preference; only the first parse sizes
     * matchTimeoutTimer, because that timer is built once.
     */
    private int matchTimeoutSeconds;

    private String matchRank;

    private ValueAnimator dotAnimator;
    /**
     * Three frames cycled by dotAnimator; updateDotAnimation maps the animator's four values onto
     * them.
     */
    private String[] dotFrames = {" . ", " . . ", " . . ."};
    /**
     * Seconds left in the cancel lock; each tick lowers it by one instead of deriving it from
     * millisUntilFinished.
     */
    private int applyCancelRemaining;

    private CountDownTimer applyCancelTimer;
    private CountDownTimer matchTimeoutTimer;

    public String CTAG = "MatchingActivity0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built ahead of super.onCreate so that exitScaleAnimation and rotateAnimation exist
        // before any lifecycle hook can use them; initView starts the first, and its end listener
        // starts the second.
        initAnimations();
        super.onCreate(savedInstanceState);
        PushCallUtils.getInstance(this).stopWindow();


        // Handler used only to post EnterRoomTask; onDestroy empties its queue, so a pending room
        // entry never starts after the screen is gone.
        handler = new Handler();

        matchHelper = new ConfirmDialog(this);
        permissionHelper = new PermissionUtils(this);

        // "1" fills the loading format with the foreign text, and any other value, null included,
        // with the domestic text; the branch reads overseasAnchor and tvLoadingStatus, so both
        // must be set once super.onCreate returns.
        if ("1".equals(overseasAnchor)) {
            String foreignText = getResources().getString(R.string.apply_foreign_text);
            String format = String.format(getResources().getString(R.string.apply_match_loading_text), foreignText);

            tvLoadingStatus.setText(format);
        } else {
            String chinaText = getResources().getString(R.string.apply_china_text);
            String format = String.format(getResources().getString(R.string.apply_match_loading_text), chinaText);
            tvLoadingStatus.setText(format);
        }

        // 开启匹配倒计时
        startDotAnimation();
        // The timeout counts from screen creation; on expiry the cancel dialog appears, and a
        // successful continue arms it again.
        startMatchTimeout();
    }

    /**
     * The animator is built on the first call and reused after that; ofInt(0, 3) over 1500 ms with
     * infinite repeat emits the values 0 through 3 in each cycle.
     */
    private void startDotAnimation() {
        if (dotAnimator == null) {
            dotAnimator = ValueAnimator.ofInt(0, 3).setDuration(1500);
            dotAnimator.setRepeatCount(ValueAnimator.INFINITE);
            dotAnimator.addUpdateListener(this::updateDotAnimation);
        }
        dotAnimator.start();
    }

    private void updateDotAnimation(ValueAnimator animator) {
        int index = (int) animator.getAnimatedValue();
        // The modulo keeps the top value in range: values 0, 1, 2 and 3 map to frames 0, 1, 2 and
        // 0. Both labels get the same frame, so the old and new layouts stay in step.
        tvLoadingDot.setText(dotFrames[index % dotFrames.length]);
        tvLoadingDotNew.setText(dotFrames[index % dotFrames.length]);
    }

    @Override
    public void initData() {
        super.initData();
        // The rank request is sent first, but the call-search text below is set at once; a later
        // successful rank reply can still replace that text.
        loadMatchRank();

        if (!TextUtils.isEmpty(findCallType)) {
            tvCurrentMatchRank.setText("正在为您寻找宝藏金主...");
        }

    }


    private void loadMatchRank() {
        HashMap<String, String> param = new HashMap<>();
        // The room type is sent as "0" whatever roomType the intent carried.
        param.put("room_type", "0");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean<MatchCountBean> bean = new JsonParser().parse((String) data,
                        new TypeToken<BaseBean<MatchCountBean>>() {
                        }.getType());
                // Only code "0" with data updates the field; an empty rank or "-1" leaves the
                // label unchanged.
                if ("0".equals(bean.getCode()) && bean.getData() != null) {
                    matchRank = bean.getData().getMatch_rank();
                    if (!TextUtils.isEmpty(matchRank) && !"-1".equals(matchRank)) {
                        tvCurrentMatchRank.setText(getString(R.string.current_match_rank, matchRank));
                    }
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", param, "api/Room.Live/matchRank");
    }

    @Override
    protected void onDestroy() {
        // Each timer and the animator is cancelled and nulled so no tick or frame reaches the
        // views after destruction; removeCallbacksAndMessages(null) drops an EnterRoomTask that is
        // still queued.
        super.onDestroy();

        if (dotAnimator != null) {
            dotAnimator.cancel();
            dotAnimator = null;
        }


        if (applyCancelTimer != null) {
            applyCancelTimer.cancel();
            applyCancelTimer = null;
        }
        if (matchTimeoutTimer != null) {
            matchTimeoutTimer.cancel();
            matchTimeoutTimer = null;
        }

        if (autoDismissTimer != null) {
            autoDismissTimer.cancel();
            autoDismissTimer = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        //调用工具类
        CleanLeakUtils.fixInputMethodManagerLeak(this);
        CallRingtoneUtils.getInstance().releaseMediaPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The wave runs only while the screen is in the foreground; onPause stops it, and the
        // intro end listener and matchSuccess also start or stop it.
        waveView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();

        waveView.stop();

    }

    @Override
    protected void getBundleData() {
        super.getBundleData();

        // Missing extras give roomType 0 and canCancel true. Absent string extras stay null, which
        // the later "1".equals and TextUtils.isEmpty checks treat as domestic and as a plain
        // match.
        roomType = getIntent().getIntExtra("roomType", 0);
        canCancel = getIntent().getBooleanExtra("canCancel", true);
        overseasAnchor = getIntent().getStringExtra("isOverseaAnchor");
        findCallType = getIntent().getStringExtra("find_call_type");
        findCallId = getIntent().getStringExtra("find_call_id");
    }

    @Override
    public int initContentView() {
        return R.layout.matching_activity;
    }

    @Override
    public void initView() {
        super.initView();
        view.startAnimation(exitScaleAnimation);
        RelativeLayout.LayoutParams imgScanLayoutParams = (RelativeLayout.LayoutParams) imgScan.getLayoutParams();
        // The scan image is made square, with a side equal to the screen width minus 120 dp, which
        // leaves 60 dp on each side.
        imgScanLayoutParams.width = ScreenUtils2.getScreenWidth(MatchingActivity.this) - DpPxConversion.getInstance().dp2px(MatchingActivity.this, 120);
        imgScanLayoutParams.height = imgScanLayoutParams.width;
        imgScan.setLayoutParams(imgScanLayoutParams);

        RelativeLayout.LayoutParams waveViewLayoutParams = (RelativeLayout.LayoutParams) waveView.getLayoutParams();

        waveView.setDuration(10000);
        waveView.setSpeed(600);
        // Division binds before subtraction, so only the 172 dp pixel value is halved. For
        // example, with a 1920 px height and dp2px returning 516, the radius is 1920 - 258 = 1662.
        waveView.setMaxRadius(ScreenUtils2.getScreenHeight(MatchingActivity.this) - DpPxConversion.getInstance().dp2px(MatchingActivity.this, 172) / 2);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(ContextCompat.getColor(MatchingActivity.this, R.color.color_4297DAFF));
        // Follows the same overseasAnchor rule as the loading text in onCreate.
        if ("1".equals(overseasAnchor)) {
            view.setBackground(ContextCompat.getDrawable(MatchingActivity.this, R.drawable.foreign_wave_bg));
        } else {
            view.setBackground(ContextCompat.getDrawable(MatchingActivity.this, R.drawable.wave_bg));
        }
        waveView.setInterpolator(new DecelerateInterpolator());

        // Fetches the profile for the stored user_uid and shows its avatar in ivUserHead.
        loadUserInfo();


    }

    private void initAnimations() {
        rotateAnimation = new RotateAnimation(0, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        // One full turn every 800 ms at constant speed around the view centre; fillAfter keeps the
        // last frame.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        // Grows the view twentyfold from its centre over 600 ms. fillAfter holds the enlarged
        // state, and the end listener swaps the intro layout for the waiting layout.
        exitScaleAnimation = new ScaleAnimation(
                1f, 20f,
                1f, 20f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        exitScaleAnimation.setInterpolator(new LinearInterpolator());
        exitScaleAnimation.setDuration(600);
        exitScaleAnimation.setFillAfter(true);

        exitScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // On end, reveals the wave, the matched-avatar slot, the new status text, the
                // camera tip and the cancel control, and hides the original status and dot labels.
                waveView.setVisibility(View.VISIBLE);

                imgScan.setVisibility(View.GONE);
                imgMatchUserHead.setVisibility(View.VISIBLE);
                tvLoadingStatusNew.setVisibility(View.VISIBLE);
                tvCallCameraTip.setVisibility(View.VISIBLE);
                imgCancel.setVisibility(View.VISIBLE);

                tvLoadingStatus.setVisibility(View.GONE);
                tvLoadingDot.setVisibility(View.GONE);


                // When cancelling is locked, the tips show and the button stays disabled until
                // startApplyCancelTimer finishes or fails to parse its time.
                if (!canCancel) {
                    tvTips.setVisibility(View.VISIBLE);
                    imgCancel.setEnabled(false);
                    startApplyCancelTimer();
                }

                imgScan.startAnimation(rotateAnimation);
                waveView.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void startApplyCancelTimer() {
        try {
            // The preference holds whole seconds as text; the empty default or any non-number
            // throws NumberFormatException, so the catch below unlocks the cancel button at once.
            applyCancelRemaining = Integer.parseInt(PreferenceHelper.getInstance().getString("applyCancelTime", ""));
            // The timer is built only once, so a second call reuses the first duration even though
            // applyCancelRemaining is read again.
            if (applyCancelTimer == null) {
                applyCancelTimer = new CountDownTimer(applyCancelRemaining * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // CountDownTimer fires its first tick right at start, so with 5 stored the
                        // label counts down from 4, one step per second, until onFinish unlocks
                        // the button.
                        applyCancelRemaining--;
                        tvTips.setText(getString(R.string.cancel_time_tips, applyCancelRemaining));
                    }

                    @Override
                    public void onFinish() {
                        resetCancelState();
                    }
                };
            }
            applyCancelTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // fallback: 如果无法解析，则直接激活取消按钮
            imgCancel.setEnabled(true);
        }

    }

    private void startMatchTimeout() {
        try {
            // Same parsing rule as the cancel lock; when parsing fails, this call arms no timeout,
            // and the dialog cannot appear through it.
            matchTimeoutSeconds = Integer.parseInt(PreferenceHelper.getInstance().getString("matchTimeOut", ""));

            if (matchTimeoutTimer == null) {
                // Built once; later calls from applyMatch restart it with the duration parsed the
                // first time.
                matchTimeoutTimer = new CountDownTimer(matchTimeoutSeconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // onTick does nothing; only expiry matters here.
                        onMatchTimeout();
                    }
                };
            }
            matchTimeoutTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMatchTimeout() {
        // 弹出取消匹配对话框
        showCancelDialog();
    }

    private void showCancelDialog() {
        // Skips showing a dialog on a screen that is already closing.
        if (isFinishing()) return;
        // On later timeouts the same instance is shown again, still holding the countdown text
        // from its last tick until the new timer's first tick replaces it.
        if (cancelDialog == null) {
            cancelDialog = new MatchDialog(MatchingActivity.this);
            cancelDialog.setContinueText((CharSequence) "继续偶遇");
            // 设置默认提示文本
            setCancelDialogText(R.string.tv_user_countdown_message_text, R.string.str_user_exit_by_seconds);

            cancelDialog.setOnContinueClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On a plain search, continue applies for a match again; on a call search it
                    // goes through startCall.
                    if (TextUtils.isEmpty(findCallType))
                        applyMatch(true);
                    else
                        startCall();
                }
            });

            cancelDialog.setOnExitClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog is dismissed before the network call. cancelApplyMatch also
                    // branches on findCallType, so both arms end in cancelMatch or cancelCall.
                    cancelDialog.dismiss();
                    LogUtil.debug("onClick()", "finfCall=" + findCallType);

                    if (TextUtils.isEmpty(findCallType))
                        cancelApplyMatch();
                    else
                        cancelCall();
                }
            });
        }
        cancelDialog.show();
        // Each show also arms the auto-exit; the continue paths cancel it once their request
        // succeeds.
        startAutoDismissTimer();
    }

    /**
     * 取消通话
     */
    private void cancelCall() {
        // Sends findCallId to the call-cancel endpoint. Only code "0" closes the screen; other
        // codes show the server message and keep the user here, and a network failure only hides
        // the loading dialog.
        showLoadingDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("call_id", findCallId);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                BaseBean bean = new JsonParser().parseObject((String) data, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
            }
        }, "post", param, "api/Room.Live/homeCancel");
    }

    /**
     * 接受
     */
    private void startCall() {

        // The request is sent only once video permission is granted; on denial nothing happens,
        // and the dialog's countdown keeps running.
        permissionHelper.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                showLoadingDialog();
                // The call request carries no parameters.
                HashMap<String, String> param = new HashMap<>();

                HttpClient2.getInstance().request(new HttpCallback2() {
                    @Override
                    public void onSuccess(Object data) {

                        hideLoadingDialog();

                        BaseBean bean = new JsonParser().parseObject((String) data, BaseBean.class);
                        // Success only dismisses the dialog and stops the auto-exit; the screen
                        // stays open.
                        if ("0".equals(bean.getCode())) {
                            if (cancelDialog != null){
                                cancelDialog.dismiss();
                            }
                            if (autoDismissTimer != null) {
                                autoDismissTimer.cancel();
                            }
                        } else {
                            ToastUtils.showToast(MatchingActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Object data) {
                        hideLoadingDialog();
                    }
                }, "post", param, "api/Room.Live/homeCall");
            }

            @Override
            public void fail() {

            }
        });

    }

    private void setCancelDialogText(int msg, int content) {
        cancelDialog.setMessage(getString(msg));
        // Formats the countdown string with CONTINUE_MATCH_TIME, so 10 shows before the first
        // tick.
        cancelDialog.setCountdownText(getString(content, CONTINUE_MATCH_TIME));
    }

    /**
     * 开启自动退出匹配页计时器
     */
    private void startAutoDismissTimer() {
        // Built once and reused, so a dialog shown again restarts the full 10 seconds.
        if (autoDismissTimer == null) {
            autoDismissTimer = new CountDownTimer(CONTINUE_MATCH_TIME * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates: 9,980 ms left shows 9.
                    int seconds = (int) (millisUntilFinished / 1000);
                    cancelDialog.setCountdownText(getString(R.string.str_user_exit_by_seconds, seconds));
                }

                @Override
                public void onFinish() {
                    // Expiry takes the same path as pressing exit.
                    cancelDialog.dismiss();
                    if (TextUtils.isEmpty(findCallType))
                        cancelApplyMatch();
                    else
                        cancelCall();
                }
            };
        }
        autoDismissTimer.start();
    }

    private void resetCancelState() {
        tvTips.setVisibility(View.GONE);
        imgCancel.setEnabled(true);
    }

    /**
     * Bound to the cancel button, and also reached from back press, the dialog exit and the
     * auto-exit timer; a call search cancels the call, and any other search cancels the match.
     */
    @OnClick(R.id.cancel_img)
    public void cancelApplyMatch() {
        if (TextUtils.isEmpty(findCallType))
            cancelMatch();
        else
            cancelCall();
    }

    private void cancelMatch() {
        showLoadingDialog();
        // The cancel request carries no parameters; only code "0" finishes the screen.
        HashMap<String, String> param = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                BaseBean bean = new JsonParser().parseObject((String) data, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }


            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
            }
        }, "post", param, "api/room.Live/cancelMatch");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchSuccess(MatchSuccessInfo matchInfo) {
        Log.e("dev", "tst_MatchingActivity");

        CallRingtoneUtils.getInstance().playTurnOn();
        this.matchInfo = matchInfo;

        // Disabling cancel also blocks the back-press path, because onBackPressed checks
        // isEnabled, so the hand-off cannot be aborted.
        imgCancel.setEnabled(false);

        imgScan.clearAnimation();
        waveView.stop();

        UserBaseBean fromUser = matchInfo.getFromUser();
        UserBaseBean toUser = matchInfo.getToUser();

        UserPrefs.getInstance().getString("userType", "");

        //方便显示头像
        if (fromUser != null && toUser != null) {
            // The partner avatar loads only when both users are present; it uses toUser's avatar
            // with an image-resize query appended.
            ImageLoader.with(this)
                    .load(toUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                    .placeholder(R.mipmap.default_head)
                    .into(imgMatchUserHead);
        }


        EnterRoomTask enterRoomTask = new EnterRoomTask();
        // Posting instead of running inline lets the current event finish first; the task then
        // runs from the handler queue, unless onDestroy has cleared it.
        handler.post(enterRoomTask);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while cancelling is locked or after a match. super is not called here,
        // so back never closes the screen by itself.
        if (imgCancel.isEnabled()) {
            cancelApplyMatch();
        }
    }

    private class EnterRoomTask implements Runnable {

        @Override
        public void run() {
            Intent intent = new Intent();

            // roomType 0 picks the screen by anchor or user and requires matchInfo.getData() to be
            // non-null for the log call. Every other room type goes to VideoLiveActivity.
            if (roomType == 0) {
                if (UserInfoUtils.getInstance().isAnchor()) {
                    Log.e("TAG", "我是主播");
                    intent.setClass(MatchingActivity.this, LiveVideoAnchorActivity.class);
                    HttpClient2.getInstance().reportLog("100", "主播准备进入房间6:" + matchInfo.getType(), matchInfo.getData().getRoomId());
                } else {
                    Log.e("TAG", "我是用户");
                    intent.setClass(MatchingActivity.this, VideoLiveActivity.class);
                    HttpClient2.getInstance().reportLog("100", "用户准备进入房间6:" + matchInfo.getType(), matchInfo.getData().getRoomId());
                }
            } else {
                intent.setClass(MatchingActivity.this, VideoLiveActivity.class);
            }

            // The match data and cancel flag go to the next screen; finish then removes this one,
            // so going back does not return to a finished search.
            intent.putExtra("matchInfo", matchInfo);
            intent.putExtra("canCancel", canCancel);
            Log.e("TAG", "从Matchingctivity进来的");
            startActivity(intent);
            finish();
        }
    }


    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean<UserInfoBean> bean = new JsonParser().parse((String) data, new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType());
                // Non-zero codes and failures leave ivUserHead as it was.
                if ("0".equals(bean.getCode())) {
                    UserInfoBean info = bean.getData();
                    setUserInfo(info);
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", buildUserInfoParams(), "api/User.Info/getInfo");
    }

    private HashMap<String, String> buildUserInfoParams() {
        // Empty when the user_uid preference is unset.
        String to_uid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", to_uid);
        return params;
    }


    private void setUserInfo(UserInfoBean info) {
        // The profile is stored through UserInfoUtils before the avatar is shown.
        UserInfoUtils.getInstance().saveUserInfo(info);
        ImageLoader.with(this)
                .load(info.getAvatar())
                .placeholder(R.mipmap.default_head)
                .into(ivUserHead);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMatchCount(MatchCountBean matchCountBean) {
        // Any MatchCountBean event triggers a fresh rank request; the event's own values are not
        // used.
        loadMatchRank();
    }

    @Subscribe(sticky = true)
    public void receivedUserLiveCall(LiveCallAnswerActivity.CloseActivityTag callBegin) {
        this.finish();
        // A sticky event posted before this screen registered is still delivered to it; removing
        // the event after finishing keeps it from closing a later subscriber of the same type.
        EventBus.getDefault().removeStickyEvent(LiveCallAnswerActivity.CloseActivityTag.class);
    }

    @Subscribe(sticky = true)
    public void receivedUserLiveCall(IncomingCallActivity.CallEventSubscriber callBegin) {
        this.finish();
        // Same handling for the incoming-call event type.
        EventBus.getDefault().removeStickyEvent(IncomingCallActivity.CallEventSubscriber.class);
    }

    private void applyMatch(boolean is_really) {

        // In silent mode (false), no loading dialog is shown and the reply body is ignored.
        if (is_really)
            showLoadingDialog();


        HashMap<String, String> param = new HashMap<>();
        param.put("room_type", String.valueOf(roomType));
        // May be null when the intent had no isOverseaAnchor extra.
        param.put("overseas_anchors", overseasAnchor);
        // The match type defaults to "0" when the preference is unset.
        param.put("match_type", UserPrefs.getInstance().getString("match_anchor_type", "0"));
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                if (is_really) {
                    hideLoadingDialog();
                    BaseBean<ApplyMatchResultBean> bean = new JsonParser().parse((String) data, new TypeToken<BaseBean<ApplyMatchResultBean>>() {
                    }.getType());
                    if ("0".equals(bean.getCode())) {

                        // A successful re-apply closes the dialog, arms the match timeout again
                        // and stops the auto-exit countdown.
                        cancelDialog.dismiss();

                        startMatchTimeout();
                        if (autoDismissTimer != null) {
                            autoDismissTimer.cancel();
                        }
                    } else {
                        ToastUtils.showToast(MatchingActivity.this, bean.getMsg());
                    }
                }


            }


            @Override
            public void onFail(Object data) {
                // Runs on failure even in silent mode, where no loading dialog was shown.
                hideLoadingDialog();
            }
        }, "post", param, "api/Room.Live/applyMatch");
    }

    // TAG: 重连socket
    @Override
    public void onSocketReConnect() {
        super.onSocketReConnect();


        // After the socket reconnects, the match request is sent again silently, with no dialog
        // and no handling of the reply.
        applyMatch(false);

    }

    @Subscribe
    public void matchVideoSuccess(MatchVideoBean matchVideoBean) {
        // Opens MatchVideoActivity with the bean and closes this screen; unlike matchSuccess, it
        // ignores the cancel state and skips the handler.
        Intent intent = new Intent(this, MatchVideoActivity.class);
        intent.putExtra("matchInfo", matchVideoBean);
        startActivity(intent);
        finish();
    }

}
