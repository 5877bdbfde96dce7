/*
 * Runs the waiting screen shown while a match or a home call is pending. It plays the scan, wave
 * and dot animations, polls the queue rank, and arms a timeout that opens a dialog offering to
 * retry or leave. findCallType chooses the mode: when it is empty, retry and cancel use the
 * applyMatch and cancelMatch endpoints, and when it is set they use homeCall and homeCancel.
 * EventBus events drive the exits: a match-success event posts EnterRoomTask to open the room
 * screen, while confirm-cancel and close events finish the screen. Three CountDownTimer fields and
 * a Handler are shared across these paths, and onDestroy cancels all of them.
 */
package app.chat;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.ActivityStack;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.dk.floatingview.FloatingWindowManager;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.ApplyMatchResultBean;
import com.norbetor.ie.bean.LiveCallBean;
import com.norbetor.ie.bean.MatchCountBean;
import com.norbetor.ie.bean.MatchSuccessInfo;
import com.norbetor.ie.bean.MatchVideoBean;
import com.norbetor.ie.bean.SocketBaseBean;
import com.norbetor.ie.bean.UserBaseBean;
import com.norbetor.ie.bean.socket_bean.MatchConfirmBean;
import com.norbetor.ie.bean.socket_bean.MatchConfirmCancelBean;
import com.norbetor.ie.utils.CallRingtoneUtils;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.PushCallUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ig.AppContext;
import de.hdodenhof.circleimageview.CircleImageView;
import app.dialog.WaveView;
import app.dialog.MatchDialog;
import app.dialog.ConfirmDialog;

/**
 * Extends BaseActivity and overrides its getBundleData, initView and initData hooks; the bound
 * views come from the layout returned by initContentView.
 */
public class MatchingAnchorActivity extends BaseActivity {

    @BindView(R.id.packup_img)
    TextView imgPackup;
    @BindView(R.id.cancel_img)
    TextView imgCancel;
    @BindView(R.id.wave_view)
    WaveView waveView;
    @BindView(R.id.head_img)
    CircleImageView imgMatchUserHead;
    @BindView(R.id.animation_img)
    ImageView imgScan;
    @BindView(R.id.tips_tv)
    TextView tvTips;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.current_match_rank_tv)
    TextView tvCurrentMatchRank;
    @BindView(R.id.tv_loading_status)
    TextView tvLoadingStatus;
    @BindView(R.id.tv_loading_dot)
    TextView tvLoadingDot;

    /**
     * Counts down the period in which cancelling is blocked; it is created once and then reused.
     */
    private CountDownTimer applyCancelTimer;
    private ScaleAnimation scaleAnimation;
    private RotateAnimation rotateAnimation;
    /**
     * Seconds left in the no-cancel period. It is read from preferences, and each tick lowers it
     * by one for the tip text.
     */
    private int cancelCountdown;
    /**
     * Set by matchSuccess and read by EnterRoomTask, which passes it to the next screen.
     */
    private MatchSuccessInfo matchSuccessInfo;
    /**
     * Calls onMatchTimeout when the waiting period ends, and is restarted after each successful
     * retry.
     */
    private CountDownTimer matchTimeoutTimer;
    private Handler handler;
    /**
     * Seconds parsed from the matchTimeOut or homeCallTimeOut preference, depending on
     * findCallType.
     */
    private int matchTimeOut;
    /**
     * Runs the countdown shown on the continue dialog's cancel label; when it finishes, the screen
     * leaves the queue.
     */
    private CountDownTimer homeCallTimer;
    private int roomType;
    /**
     * When false, the cancel button stays disabled until applyCancelTimer ends; the value is also
     * passed on to the room screen.
     */
    private boolean canCancel;
    /**
     * The userType preference read with an empty default; only "2" skips the loading status and
     * dots.
     */
    private String localUserType;
    private String isOverseaAnchor;
    private ConfirmDialog callStateHelper;
    private PermissionUtils permissionUtils;
    /**
     * Created on the first timeout and reused for every later timeout.
     */
    private MatchDialog continueDialog;
    private ValueAnimator dotAnimator;
    /**
     * Seconds the user has to decide on the continue dialog before the screen leaves the queue by
     * itself.
     */
    public static final int CONTINUE_MATCH_TIME = 10;
    private String userType;
    private String matchRank;
    private String findCallId;
    /**
     * When non-empty, the screen is in home-call mode: retry and cancel go through homeCall and
     * homeCancel instead of the match endpoints.
     */
    private String findCallType;
    private String[] dotFrames = new String[]{" . ", " . . ", " . . ."};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate so that both animations exist before any later step, such as
        // initView, starts them.
        initAnimations();
        super.onCreate(savedInstanceState);
        PushCallUtils.getInstance(this).stopWindow();
        callStateHelper = new ConfirmDialog(this);
        handler = new Handler();
        // Read separately from userType and with an empty default instead of "1"; any value other
        // than "2" gets the loading text and dots.
        localUserType = UserPrefs.getInstance().getString("userType", "");
        permissionUtils = new PermissionUtils(this);
        if (!localUserType.equals("2")) {
            // isOverseaAnchor is read here, so getBundleData must already have filled it. Only "1"
            // selects the foreign wording.
            if ("1".equals(isOverseaAnchor)) {
                String matchingText = String.format(getResources().getString(R.string.apply_match_loading_text), getResources().getString(R.string.apply_foreign_text));
                tvLoadingStatus.setText(matchingText);
            } else {
                String matchingText = String.format(getResources().getString(R.string.apply_match_loading_text), getResources().getString(R.string.apply_china_text));
                tvLoadingStatus.setText(matchingText);
            }
            startDotAnimation();
        }
        // The timeout starts at once and does not wait for the intro scale animation.
        startMatchTimeout();
    }

    /**
     * Cycles the dot text. ofInt(0, 3) over 1500 ms yields 0, 1, 2 and briefly 3, and 3 % 3 wraps
     * to the first frame, so the text goes one, two, three dots and back. The animator is built
     * once and only restarted on later calls.
     */
    private void startDotAnimation() {
        if (dotAnimator == null) {
            dotAnimator = ValueAnimator.ofInt(0, 3).setDuration(1500);
            dotAnimator.setRepeatCount(ValueAnimator.INFINITE);
            dotAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int index = (int) animator.getAnimatedValue();
                    tvLoadingDot.setText(dotFrames[index % dotFrames.length]);
                }
            });
        }
        dotAnimator.start();
    }

    @Override
    public void initData() {
        super.initData();
        // The rank reply arrives asynchronously, so if it carries a rank, its text replaces the
        // text set just below.
        requestMatchRank();
        if (!TextUtils.isEmpty(findCallType)) {
            tvCurrentMatchRank.setText("正在为您寻找宝藏金主...");
        }
    }

    /**
     * Asks the server for the queue rank with room_type fixed at "0". Only a code of "0" with a
     * rank that is neither empty nor "-1" changes the rank label to the calling text. Any other
     * reply, or a failure, leaves the label unchanged.
     */
    private void requestMatchRank() {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_type", "0");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<MatchCountBean>>() {
                }.getType();
                BaseBean<MatchCountBean> baseBean = jsonParser.fromJson((String) response, type);
                if ("0".equals(baseBean.getCode())) {
                    if (baseBean.getData() != null) {
                        MatchCountBean matchCountBean = baseBean.getData();
                        matchRank = matchCountBean.getMatch_rank();
                        if (!TextUtils.isEmpty(matchRank) && !"-1".equals(matchRank)) {
                            tvCurrentMatchRank.setText("正在呼叫中");
                        }
                    }
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", params, "api/Room.Live/matchRank");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every animator, timer, dialog and the handler is stopped here, so that no tick or posted
        // EnterRoomTask runs against a destroyed screen.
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
        if (homeCallTimer != null) {
            homeCallTimer.cancel();
            homeCallTimer = null;
        }
        if (continueDialog != null && continueDialog.isShowing()) {
            continueDialog.dismiss();
        }
        if (callStateHelper != null) {
            if (callStateHelper.isShowing()) {
                callStateHelper.dismiss();
            }
        }
        if (handler != null) {
            // A null token drops every pending message, including a queued EnterRoomTask.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        CallRingtoneUtils.getInstance().releaseMediaPlayer();
        System.out.println("主播排队结束");
        // Pairs with addActivity in onStart.
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public boolean isValid() {
        return !isDestroyed() && !isFinishing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the waves each time the screen returns to the foreground; onPause stops them
        // again.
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
        // Missing extras fall back to roomType 0 and canCancel true. The two find_call extras stay
        // null when absent, which means match mode.
        roomType = getIntent().getIntExtra("roomType", 0);
        canCancel = getIntent().getBooleanExtra("canCancel", true);
        isOverseaAnchor = getIntent().getStringExtra("isOverseaAnchor");
        // Defaults to "1", unlike the empty default used for localUserType in onCreate.
        userType = UserPrefs.getInstance().getString("userType", "1");
        findCallType = getIntent().getStringExtra("find_call_type");
        findCallId = getIntent().getStringExtra("find_call_id");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys written here must match the ones read back in onRestoreInstanceState.
        outState.putInt("roomType", roomType);
        outState.putBoolean("canCancel", canCancel);
        outState.putString("isOverseaAnchor", isOverseaAnchor);
        outState.putString("userType", userType);
        outState.putString("finfCall", findCallType);
        outState.putString("callUid", findCallId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the six values back under the same keys onSaveInstanceState wrote, including
        // finfCall and callUid.
        roomType = savedInstanceState.getInt("roomType");
        canCancel = savedInstanceState.getBoolean("canCancel");
        isOverseaAnchor = savedInstanceState.getString("isOverseaAnchor");
        userType = savedInstanceState.getString("userType");
        findCallType = savedInstanceState.getString("finfCall");
        findCallId = savedInstanceState.getString("callUid");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Starts the zoom of the background view; the end listener set in initAnimations then
        // reveals the scan views.
        view.startAnimation(scaleAnimation);
        RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) imgScan.getLayoutParams();
        // The scan image and the wave view are square boxes, each as wide as the screen minus 120
        // dp. On a 1080 px screen at density 3, 120 dp is 360 px, which gives a 720 px box.
        viewLayoutParams.width = ScreenUtils2.getScreenWidth(this) - DpPxConversion.getInstance().dp2px(this, 120);
        viewLayoutParams.height = viewLayoutParams.width;
        imgScan.setLayoutParams(viewLayoutParams);
        RelativeLayout.LayoutParams waveViewLayoutParams = (RelativeLayout.LayoutParams) waveView.getLayoutParams();
        waveViewLayoutParams.width = ScreenUtils2.getScreenWidth(this) - DpPxConversion.getInstance().dp2px(this, 120);
        waveViewLayoutParams.height = waveViewLayoutParams.width;
        waveView.setLayoutParams(waveViewLayoutParams);
        waveView.setDuration(3000);
        waveView.setSpeed(700);
        // The max radius is half the screen width minus 60 dp, which equals half the box. In the
        // example above that is 540 - 180 = 360 px, so the waves fill but do not exceed the box.
        waveView.setMaxRadius(ScreenUtils2.getScreenWidth(this) / 2 - DpPxConversion.getInstance().dp2px(this, 60));
        waveView.setStyle(Paint.Style.FILL);
        // Alpha 0x4c on white gives translucent white waves.
        waveView.setColor(Color.parseColor("#4cffffff"));
        //是否是海外匹配
        if ("1".equals(isOverseaAnchor)) {
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.foreign_wave_bg));
        } else {
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.wave_bg));
        }

        waveView.setInterpolator(new DecelerateInterpolator());
        // Only userType "2" shows the rank label.
        if ("2".equals(userType)) {
            tvCurrentMatchRank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化匹配动画
     */
    private void initAnimations() {
        // Turns one full circle every 800 ms around the centre, repeating forever at a linear
        // rate. It starts on imgScan once the scale animation ends, and matchSuccess clears it.
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        //创建放大动画
        scaleAnimation = new ScaleAnimation(1, 20, 1, 20,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A linear 600 ms zoom from 1x to 20x around the centre.
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setDuration(600);
        //设置动画结束之后保持动画状态
        scaleAnimation.setFillAfter(true);
        //设置动画监听器
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The scan views appear only after the zoom, so nothing shows during the intro.
                waveView.setVisibility(View.VISIBLE);
                imgScan.setVisibility(View.VISIBLE);
                imgMatchUserHead.setVisibility(View.VISIBLE);

                imgCancel.setVisibility(View.VISIBLE);
                //用户加载状态
                if (!localUserType.equals("2")) {
                    tvLoadingStatus.setVisibility(View.VISIBLE);
                    tvLoadingDot.setVisibility(View.VISIBLE);
                }
                //不允许取消匹配时显示倒计时提示
                if (!canCancel) {
                    tvTips.setVisibility(View.VISIBLE);
                    imgCancel.setEnabled(false);
                    // hideCancelTip re-enables cancel when this timer finishes; if the preference
                    // cannot be parsed, cancel is re-enabled at once.
                    startApplyCancelTimer();
                }
                // Rotation and waves start only now, after their views become visible.
                imgScan.startAnimation(rotateAnimation);
                waveView.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 启动申请取消倒计时
     */
    private void startApplyCancelTimer() {
        try {
            // Reads applyCancelTime as seconds. An empty or non-numeric value throws
            // NumberFormatException, which lands in the catch and re-enables cancel. With "5" the
            // timer spans 5000 ms, and each tick lowers the count by one before showing it.
            cancelCountdown = Integer.parseInt(PreferenceHelper.getInstance().getString("applyCancelTime", ""));
            if (applyCancelTimer == null) {
                // The timer is created once, so its length comes from the first call; later calls
                // only reset cancelCountdown and restart it.
                applyCancelTimer = new CountDownTimer(cancelCountdown * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        cancelCountdown -= 1;
                        tvTips.setText(getString(R.string.cancel_time_tips, cancelCountdown));
                    }

                    @Override
                    public void onFinish() {
                        hideCancelTip();
                    }
                };
            }
            applyCancelTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
            imgCancel.setEnabled(true);
        }
    }


    private void startMatchTimeout() {
        try {
            // Match mode reads matchTimeOut and home-call mode reads homeCallTimeOut. If parsing
            // fails, the catch swallows the error and the timer does not start, so no continue
            // dialog follows.
            matchTimeOut = Integer.parseInt(TextUtils.isEmpty(findCallType) ? PreferenceHelper.getInstance().getString("matchTimeOut", "") : PreferenceHelper.getInstance().getString("homeCallTimeOut", ""));
            // Built once: the duration from the first successful parse is kept on every later
            // restart.
            if (matchTimeoutTimer == null) {
                matchTimeoutTimer = new CountDownTimer(matchTimeOut * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        //do nothing
                    }

                    @Override
                    public void onFinish() {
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
        showContinueDialog();
    }

    private void showContinueDialog() {
        // The timer can fire after the screen has started finishing, when a dialog can no longer
        // be shown; in that case nothing happens.
        if (!isValid()) {
            return;
        }
        if (continueDialog == null) {
            continueDialog = new MatchDialog(this);
            continueDialog.setConfirmText("继续偶遇");
            // Must come after the dialog is created, because setDialogTexts writes into
            // continueDialog. The cancel label starts at 10 seconds.
            setDialogTexts(R.string.tv_user_countdown_message_text, R.string.str_user_exit_by_seconds);
            continueDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm retries in the current mode. A successful retry dismisses the
                    // dialog, restarts the match timeout and cancels homeCallTimer.
                    if (TextUtils.isEmpty(findCallType))
                        applyMatch(true);
                    else homeCall();
                }
            });
            continueDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    continueDialog.dismiss();
                    LogUtil.debug("onClick()", "finfCall=" + findCallType);
                    // Cancel closes the dialog first and then leaves the queue in the current
                    // mode.
                    if (TextUtils.isEmpty(findCallType)) cancelApplyMatch();
                    else homeCancel();
                }
            });
        }
        continueDialog.show();
        // Starts or restarts the 10-second auto-leave countdown each time the dialog shows.
        startHomeCallTimer();
    }

    /**
     * 取消呼叫
     */
    private void homeCancel() {
        // Posts call_id to homeCancel. Code "0" closes the floating window and finishes the
        // screen, any other code shows the server message and keeps the screen, and a failure only
        // hides the loading dialog.
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("call_id", findCallId);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) response, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    FloatingWindowManager.getInstance().dismiss();
                    finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }
        }, "post", params, "api/Room.Live/homeCancel");
    }

    /**
     * 继续呼叫
     */
    private void homeCall() {
        // The request is sent only after video permission is granted; if it is refused, nothing
        // happens and the dialog stays as it is.
        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                showLoadingDialog();
                HttpClient2.getInstance().request(new HttpCallback2() {
                    @Override
                    public void onSuccess(Object response) {
                        hideLoadingDialog();
                        JsonParser jsonParser = new JsonParser();
                        BaseBean baseBean = jsonParser.fromJson((String) response, BaseBean.class);
                        if ("0".equals(baseBean.getCode())) {
                            if (continueDialog != null) continueDialog.dismiss();
                            // Restarting the timeout arms the next continue dialog, and cancelling
                            // homeCallTimer stops the auto-leave.
                            startMatchTimeout();
                            if (homeCallTimer != null) homeCallTimer.cancel();
                        } else {
                            ToastUtils.showToast(MatchingAnchorActivity.this, baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Object error) {
                        hideLoadingDialog();
                    }
                }, "post", new HashMap<>(), "api/Room.Live/homeCall");
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Sets the dialog message and formats the cancel label with CONTINUE_MATCH_TIME as its seconds
     * argument.
     */
    private void setDialogTexts(int messageResId, int buttonResId) {
        continueDialog.setMessage(getString(messageResId));
        continueDialog.setCancelText(getString(buttonResId, CONTINUE_MATCH_TIME));
    }

    private void startHomeCallTimer() {
        if (homeCallTimer == null) {
            homeCallTimer = new CountDownTimer(CONTINUE_MATCH_TIME * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, truncated: 9400 ms shows 9.
                    int seconds = (int) (millisUntilFinished / 1000);
                    // userType "2" gets the anchor wording; every other type gets the user
                    // wording.
                    if (userType.equals("2")) {
                        continueDialog.setCancelText(getString(R.string.str_anchor_exit_by_seconds, seconds));
                    } else {
                        continueDialog.setCancelText(getString(R.string.str_user_exit_by_seconds, seconds));
                    }
                }

                @Override
                public void onFinish() {
                    // The dialog is dismissed only while the screen is alive, but the leave
                    // request is sent either way.
                    if (isValid() && continueDialog != null) {
                        continueDialog.dismiss();
                    }
                    if (TextUtils.isEmpty(findCallType)) cancelApplyMatch();
                    else homeCancel();
                }
            };
        }
        homeCallTimer.start();
    }


    /**
     * 隐藏不可取消提示
     */
    private void hideCancelTip() {
        // Ends the no-cancel period: the tip hides, and both the cancel button and the back key
        // work again.
        tvTips.setVisibility(View.GONE);
        imgCancel.setEnabled(true);
    }

    /**
     * 取消匹配
     */
    @OnClick(R.id.cancel_img)
    public void cancelApplyMatch() {
        // Match mode posts cancelMatch with no parameters, and home-call mode hands off to
        // homeCancel. The outcome follows the same rules: code "0" closes the floating window and
        // finishes, and other codes show a toast.
        if (TextUtils.isEmpty(findCallType)) {
            showLoadingDialog();
            HashMap<String, String> params = new HashMap<>();
            HttpClient2.getInstance().request(new HttpCallback2() {
                @Override
                public void onSuccess(Object response) {
                    hideLoadingDialog();
                    JsonParser jsonParser = new JsonParser();
                    BaseBean baseBean = jsonParser.fromJson((String) response, BaseBean.class);
                    if ("0".equals(baseBean.getCode())) {
                        FloatingWindowManager.getInstance().dismiss();
                        finish();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }

                @Override
                public void onFail(Object error) {
                    hideLoadingDialog();
                }
            }, "post", params, "api/room.Live/cancelMatch");
        } else homeCancel();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registers with ActivityStack on every start; puApplyMatch and onDestroy remove the
        // entry.
        ActivityStack.getInstance().addActivity(this);
    }

    /**
     * 收起到小窗
     */
    @OnClick(R.id.packup_img)
    public void puApplyMatch() {
        // Shrinks to the floating window and sends the whole task to the background without
        // finishing, so the queue request and the timers keep running.
        FloatingWindowManager.getInstance().show();
        //清除堆栈信息
        ActivityStack.getInstance().removeActivity(this);
        //隐藏应用程序
        this.moveTaskToBack(true);
        this.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }

    /**
     * 匹配成功
     *
     * @param info 匹配成功后的消息，包含主播、用户信息以及房间信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchSuccess(MatchSuccessInfo info) {

        Log.e("dev", "tst_MatchingAnchorActivity");

        Log.e("TAG", "matching");
        // A match ends the waiting state: the floating window closes, a sound plays, and cancel is
        // disabled, which also blocks the back key.
        FloatingWindowManager.getInstance().dismiss();
        CallRingtoneUtils.getInstance().playTurnOn();
        matchSuccessInfo = info;
        //匹配成功后不能取消匹配
        imgCancel.setEnabled(false);
        //停止旋转动画
        imgScan.clearAnimation();
        //匹配成功后停止波纹效果
        waveView.stop();
        UserBaseBean leftUser = info.getFromUser();
        UserBaseBean rightUser = info.getToUser();
        // Read again from preferences. userType "2" shows the from user's avatar and other types
        // show the to user's; nothing loads unless both users are present.
        String userType = UserPrefs.getInstance().getString("userType", "");
        if (leftUser != null && rightUser != null) {
            if ("2".equals(userType)) {
                // Appends an image resize query that asks for a height of 150 px.
                ImageLoader.with(this).load(leftUser.getAvatar() + "?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).into(imgMatchUserHead);
            } else {
                ImageLoader.with(this).load(rightUser.getAvatar() + "?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).into(imgMatchUserHead);
            }
        }
        EnterRoomTask task = new EnterRoomTask();
        // Posted to the handler so that navigation runs after this event handler returns;
        // onDestroy removes it if it is still pending.
        handler.post(task);
    }

    @Override
    public void onBackPressed() {

        // Back acts as cancel only while the cancel button is enabled, so it is ignored during the
        // no-cancel countdown and after a match.
        if (imgCancel.isEnabled()) {
            cancelApplyMatch();
        }
    }

    /**
     * 匹配人数数量
     *
     * @param matchCountBean 匹配人数实体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMatchCount(MatchCountBean matchCountBean) {
        // Every count event simply triggers a fresh rank request; the event's own data is not
        // read.
        requestMatchRank();
    }

    /**
     * 匹配确认
     *
     * @param bean 匹配确认实体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchConfirm(SocketBaseBean<MatchConfirmBean> bean) {
        //匹配确认
        if (bean.getType().equals("match.confirm")) {
            // Only events typed match.confirm act: a tip sound plays, and the confirm prompt gets
            // its time and id from the nested data.
            CallRingtoneUtils.getInstance().playMatchSuccessTip();
            AppContext.showMatchConfirm(bean.getData().getData().getConfirm_match_time(), bean.getData().getData().getConfirm_id());
        }
    }

    /**
     * 取消匹配确认
     *
     * @param bean 取消匹配确认实体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchConfirmCancel(SocketBaseBean<MatchConfirmCancelBean> bean) {
        //取消匹配确认
        if (bean.getType().equals("match.confirm_cancel")) {
            // A confirm_cancel event stops and releases the ringtone, closes the floating window
            // and the dialog, shows the server note and ends the screen.
            FloatingWindowManager.getInstance().dismiss();
            CallRingtoneUtils.getInstance().stop();
            CallRingtoneUtils.getInstance().releaseMediaPlayer();
            if (callStateHelper != null) callStateHelper.dismiss();
            Toast.makeText(this, bean.getData().getData().getNote(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 接收到用户推送的呼我
     *
     * @param bean LiveCallBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedUserLiveCall(LiveCallBean bean) {
        if (bean.getLiveCall().equals("live.call")) {
            // Only call ids shorter than 10 characters stop the ringtone and leave the queue
            // through cancelApplyMatch.
            if (bean.getData().getCallId().length() < 10) {
                CallRingtoneUtils.getInstance().stop();
                CallRingtoneUtils.getInstance().releaseMediaPlayer();
                cancelApplyMatch();
                if (callStateHelper != null) {
                    callStateHelper.dismiss();
                }
            }
        }
    }

    @Subscribe(sticky = true)
    public void receivedUserLiveCall(LiveCallAnswerActivity.CloseActivityTag pushBean) {
        // A sticky event, so a close tag posted before this screen registered is still delivered;
        // removing it after finishing keeps it from being delivered again.
        FloatingWindowManager.getInstance().dismiss();
        finish();
        EventBus.getDefault().removeStickyEvent(LiveCallAnswerActivity.CloseActivityTag.class);
    }

    @Subscribe(sticky = true)
    public void receivedUserLiveCall(IncomingCallActivity.CallEventSubscriber pushBean) {
        // Handles the incoming-call event the same way as the close tag above.
        FloatingWindowManager.getInstance().dismiss();
        finish();
        EventBus.getDefault().removeStickyEvent(IncomingCallActivity.CallEventSubscriber.class);
    }

    //申请匹配
    private void applyMatch(boolean showLoading) {
        // showLoading is true for dialog retries and false for the silent resend after a socket
        // reconnect.
        if (showLoading) showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("room_type", String.valueOf(roomType));
        params.put("overseas_anchors", isOverseaAnchor);
        // Only userType "1" adds match_type, taken from match_anchor_type with "0" as the default.
        if (userType.equals("1")) {
            String matchType = UserPrefs.getInstance().getString("match_anchor_type", "0");
            params.put("match_type", matchType);
        }
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                // The reply is read only when showLoading is true, so a reconnect resend ignores
                // its response. On code "0" the dialog closes, the timeout restarts and the
                // auto-leave stops.
                if (showLoading) {
                    hideLoadingDialog();
                    JsonParser jsonParser = new JsonParser();
                    Type type = new TypeToken<BaseBean<ApplyMatchResultBean>>() {
                    }.getType();
                    BaseBean<ApplyMatchResultBean> baseBean = jsonParser.fromJson((String) response, type);
                    if ("0".equals(baseBean.getCode())) {
                        if (continueDialog != null) {
                            if (isValid()) continueDialog.dismiss();
                        }
                        startMatchTimeout();
                        if (homeCallTimer != null) homeCallTimer.cancel();
                    } else {
                        ToastUtils.showToast(MatchingAnchorActivity.this, baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }
        }, "post", params, "api/Room.Live/applyMatch");
    }

    @Override
    public void onSocketReConnect() {
        super.onSocketReConnect();
        // After a socket reconnect, the match request is sent again without a loading dialog.
        applyMatch(false);
    }


    @Override
    public int initContentView() {
        return R.layout.matching_anchor_activity;
    }

    /**
     * Chooses the room screen and hands over the match data. With roomType 0, an anchor goes to
     * LiveVideoAnchorActivity and a user goes to VideoLiveActivity, each with a log report; any
     * other roomType goes to LiveVideoAnchorActivity with no log. The waiting screen finishes
     * after starting the new one.
     */
    private class EnterRoomTask implements Runnable {
        @Override
        public void run() {
            Intent intent = new Intent();
            if (roomType == 0) {
                if (UserInfoUtils.getInstance().isAnchor()) {//进入到主播视频直播间
                    Log.e("TAG", "我是主播");
                    intent.setClass(MatchingAnchorActivity.this, LiveVideoAnchorActivity.class);
                    // The log carries the match type and room id from matchSuccessInfo, which
                    // matchSuccess sets before posting this task.
                    HttpClient2.getInstance().reportLog("100", "主播准备进入房间5:" + matchSuccessInfo.getType(), matchSuccessInfo.getData().getRoomId());
                } else {//进入到用户视频直播间
                    Log.e("TAG", "我是用户");
                    intent.setClass(MatchingAnchorActivity.this, VideoLiveActivity.class);
                    HttpClient2.getInstance().reportLog("100", "用户准备进入房间5:" + matchSuccessInfo.getType(), matchSuccessInfo.getData().getRoomId());
                }
            } else {
                intent.setClass(MatchingAnchorActivity.this, LiveVideoAnchorActivity.class);
            }
            intent.putExtra("matchInfo", matchSuccessInfo);
            intent.putExtra("canCancel", canCancel);
            startActivity(intent);
            finish();
        }

    }


    /**
     * A video match event opens MatchVideoActivity with the event as matchInfo and closes this
     * screen, bypassing EnterRoomTask.
     */
    @Subscribe
    public void matchVideoSuccess(MatchVideoBean matchVideoBean) {
        Intent intent = new Intent(this, MatchVideoActivity.class);
        intent.putExtra("matchInfo", matchVideoBean);
        startActivity(intent);
        finish();
    }
}
