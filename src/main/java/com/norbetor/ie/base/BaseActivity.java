/*
 * Base activity that the app's screens extend. It locks portrait orientation and sets the
 * secure-window flag, inflates the subclass layout, and then adds a shared overlay to the window's
 * decor view. The overlay holds a danmaku view, a reconnect tip, a chat-message banner and an
 * incoming-video-call banner. EventBus is registered as the last step of onCreate and unregistered
 * in onDestroy; its main-thread subscribers drive that overlay and open the recharge, sign-in,
 * task and reward dialogs from socket and server events. Lifecycle callbacks forward to empty
 * hooks that subclasses override, and call banners are hidden across every BaseActivity held in
 * ActivityStack.
 */
package com.norbetor.ie.base;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.TextDrawableUtils;
import cn.norbetor.ie.ActivityState;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.ActivityStack;
import cn.norbetor.ie.ReviewModeUtils;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.ChargeObjBean;
import com.common.sns.bean.FirstChargeObjBean;
import com.dk.floatingview.FloatingWindowManager;
import com.norbetor.ie.R;
import com.norbetor.ie.bean.ChargeFirstInfoBean;
import com.norbetor.ie.bean.ChargePackageBean;
import com.norbetor.ie.bean.EventBusBean;
import com.norbetor.ie.bean.GiftFreeBean;
import com.norbetor.ie.bean.LiveCallBaseBean;
import com.norbetor.ie.bean.LiveCallBean;
import com.norbetor.ie.bean.LotteryBroadCast;
import com.norbetor.ie.bean.MessageSocketBean;
import com.norbetor.ie.bean.PopupBean;
import com.norbetor.ie.bean.ReadPckBean;
import com.norbetor.ie.bean.SignInBean;
import com.norbetor.ie.bean.SocketBaseBean;
import com.norbetor.ie.bean.SocketGroupInviteBean;
import com.norbetor.ie.bean.SocketStatus;
import com.norbetor.ie.bean.VideoCallBroadCast;
import com.norbetor.ie.dialog.AnchorTaskDialog;
import com.norbetor.ie.dialog.AuthDialog;
import com.norbetor.ie.dialog.InviteGroupDialog;
import com.norbetor.ie.dialog.SignInV2Dialog;
import com.norbetor.ie.dialog.TaskDialog;
import com.norbetor.ie.presenter.DanmuPresenter;
import com.norbetor.ie.utils.BroadCastDanmuControl;
import com.norbetor.ie.utils.CallRingtoneUtils;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.StatusBarUtil;
import com.norbetor.ie.utils.TimeUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.utils.UserInfoUtils;
import com.noober.background.BackgroundLibrary;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.chat.FriendChatActivity2;
import de.hdodenhof.circleimageview.CircleImageView;
import app.dialog.FirstRechargeDialog;
import app.dialog.ConfirmDialog;
import app.dialog.SwipeGestureDetector;
import app.dialog.LoadingDialog;
import app.dialog.PermissionDialog;
import app.dialog.RechargeDialog2;
import swb.ig.AppContext;
import swb.ig.common.view.text.CustomTextView;

/**
 * @description: (所有Activiyt引继承该基类)
 */

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created on first use by showLoadingDialog and then reused. Dismissed in finish and in
     * onDestroy.
     */
    private LoadingDialog loadingDialog;
    /**
     * Rebuilt for each successful insufficientBalance event, replacing the previous instance.
     * Dismissed and nulled in onDestroy.
     */
    private RechargeDialog2 dialog;
    /**
     * Rebuilt for each accepted insufficientBalanceFirst event. Its dismiss listener calls
     * onFirstRechargeDismiss.
     */
    private FirstRechargeDialog firstRechargeDialog;
    /**
     * Bound from the overlay in addBaseLayout. It is cleared in onStop, and released and nulled in
     * onDestroy.
     */
    private DanmakuView danmakuView;
    /**
     * Created in onCreate and set to null after a successful sign-in request. getSignInList
     * recreates it when it is null.
     */
    private SignInV2Dialog signInV2Dialog;
    /**
     * Gate shared by both broadcast subscribers. When a subclass sets it false through
     * setShowDanmu, incoming broadcasts are dropped, not queued.
     */
    private boolean isShowDanmu = true;
    /**
     * Feeds lottery broadcasts into danmakuView. It is built with the application context.
     */
    private BroadCastDanmuControl broadCastDanmuControl;
    /**
     * One shared confirm dialog used for the monthly-card, coupon, tip, gift and red-pack popups.
     * It is created in onCreate.
     */
    private ConfirmDialog baseDialog;

    /**
     * Holds the simple name of the concrete subclass at runtime, not "BaseActivity".
     */
    public String TAG = this.getClass().getSimpleName();

    /**
     * The chat-banner views are bound in addBaseLayout and stay null before it runs, so code
     * reading them earlier must null-check.
     */
    private LinearLayout ll_chat_msg;
    private CircleImageView img_msg_head;
    private CustomTextView tv_msg_name;
    private CustomTextView tv_msg_content;
    private TextView tv_check_chat;

    /**
     * The incoming-call banner views are also bound in addBaseLayout. rl_video_base's visibility
     * is what marks a call banner as showing.
     */
    private TextView tv_video_nickname;
    private TextView tv_video_message;
    private TextView tv_tag_free;
    private TextView tv_accept_tag1;
    private TextView tv_accept_tag2;
    private ImageView img_video_head;
    private ImageView img_video_answer;
    private ImageView img_hang_up;
    private RelativeLayout rl_video_base;
    /**
     * The last call pushed into the banner. onPause reads its call id to refuse the call when the
     * screen is left.
     */
    private LiveCallBean liveCallBean;

    /**
     * The shake animator on the answer button. It is cancelled before a new one is created and
     * whenever the call banner is hidden, so it never keeps running against a hidden view.
     */
    private ObjectAnimator anim;
    /**
     * The handler is created lazily on the main thread. The runnable is the pending auto-hide for
     * the chat banner and is replaced for each new message.
     */
    private Handler chatMsgHandler;
    private Runnable chatMsgHideRunnable;
    private CustomTextView tv_msg_content_hint;
    /**
     * Asks for the camera and microphone permissions before an incoming call is answered.
     */
    private PermissionUtils permissionUtils;
    //覆盖在界面上的公共层：弹幕、断线提示、消息与来电弹窗
    private View baseView;
    /**
     * The container inside the overlay that DanmuPresenter draws into.
     */
    private RelativeLayout rlly_content;
    /**
     * Reconnect tip text and icon, toggled together by updateServiceStatus.
     */
    private TextView tvTips;
    private ImageView imgTips;

    private InviteGroupDialog inviteGroupDialog = new InviteGroupDialog(this);
    private PermissionDialog permissionApplyDialog;

    /**
     * Renders video-call broadcasts into rlly_content. Released in onDestroy.
     */
    private DanmuPresenter danmuPresenter;

    /**
     * The subclass returns its layout resource id. It is called exactly once, from onCreate,
     * before ButterKnife binds views.
     */
    public abstract int initContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Debug builds clear FLAG_SECURE so screenshots work. Other builds add it, which blocks
        // screenshots and screen recording of this window. onResume applies the same rule again.
        if (AppContext.isDebug){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // These helpers are built before any subclass hook runs, so the hooks and the event
        // handlers can use them.
        permissionUtils = new PermissionUtils(this);
        baseDialog = new ConfirmDialog(this);
        signInV2Dialog = new SignInV2Dialog(this);
        // Registering here lets stopCallVideo reach every open BaseActivity. The entry is removed
        // again in onDestroy.
        ActivityStack.getInstance().addActivity(this);
        // Runs before super.onCreate and setContentView, so a subclass can do window setup that
        // has to come before the layout exists.
        layoutBefore();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        // Called before setContentView so that the library's view hook applies to the layout
        // inflated below.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);

        // The subclass layout is inflated first. The overlay is added later, so it stacks above
        // this content.
        setContentView(initContentView());

        StatusBarUtil.immersive(this);
        // Content is laid out under the status bar, and the status bar icons are drawn dark for
        // light backgrounds.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Order matters here. Bundle data is read first, ButterKnife binds views next, so initView
        // sees bound views, and initData runs after them.
        getBundleData();
        ButterKnife.bind(this);
        initView();
        initData();
        // Added after the subclass hooks, so the overlay sits on top of the content in the decor
        // view.
        addBaseLayout();

        //注册事件总线
        EventBus.getDefault().register(this);//登记事件
    }

    // 把公共层base_layout添加到顶层View上
    private void addBaseLayout() {
        // The null check makes this run only once per activity, even if it is called again.
        if (baseView == null) {
            // With no parent, the root's layout params from XML are dropped. addView on the decor
            // view then applies default params, so the overlay fills the window.
            baseView = getLayoutInflater().inflate(R.layout.base_layout, null);
            rlly_content = baseView.findViewById(R.id.rlly_content);
            danmakuView = baseView.findViewById(R.id.danmakuView);
            // Lottery danmaku are fed through this control into the overlay's danmakuView.
            broadCastDanmuControl = new BroadCastDanmuControl(getApplicationContext(),danmakuView);
            danmuPresenter = new DanmuPresenter(this, rlly_content);
            tvTips = baseView.findViewById(R.id.tips_tv);
            imgTips = baseView.findViewById(R.id.tips_img);

            ll_chat_msg = baseView.findViewById(R.id.ll_chat_msg);
            img_msg_head = baseView.findViewById(R.id.img_msg_head);
            tv_msg_name = baseView.findViewById(R.id.tv_msg_name);
            tv_msg_content = baseView.findViewById(R.id.tv_msg_content);
            tv_msg_content_hint = baseView.findViewById(R.id.tv_msg_content_hint);
            tv_check_chat = baseView.findViewById(R.id.tv_check_chat);

            rl_video_base = baseView.findViewById(R.id.rl_video_base);
            img_video_head = baseView.findViewById(R.id.img_video_head);
            tv_video_nickname = baseView.findViewById(R.id.tv_video_nickname);
            tv_video_message = baseView.findViewById(R.id.tv_video_message);
            tv_tag_free = baseView.findViewById(R.id.tv_tag_free);
            tv_accept_tag1 = baseView.findViewById(R.id.tv_accept_tag1);
            tv_accept_tag2 = baseView.findViewById(R.id.tv_accept_tag2);
            img_video_answer = baseView.findViewById(R.id.img_video_answer);
            img_hang_up = baseView.findViewById(R.id.img_hang_up);

            // The decor view is the window's top-level view. Adding the overlay there keeps it
            // above whatever the subclass puts in its content area.
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView();//获取顶层View的句柄
            rootView.addView(baseView);
        }
    }


    /**
     * Receives socket message events on the main thread. Only "message.send" events can produce a
     * banner, and several filters can stop them first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void friendMessage(SocketBaseBean<MessageSocketBean> messageBean) {
        LogUtil.debug("friendMessage()", "messageBean" + messageBean.getType());

        String uid = null;
        String toUid = null;
        // The customer-service uid saved in preferences. Messages to or from it never raise a
        // banner.
        String customeService = PreferenceHelper.getInstance().getString("customeService", "");

        // Any other event type falls through and is ignored.
        if (messageBean.getType().equals("message.send")) {
            uid = messageBean.getData().getFromUser().getUid();
            toUid = messageBean.getData().getToUser().getUid();
            //排除客服消息
            if (customeService.equals(uid) || customeService.equals(toUid)) {
                return;
            }
            MessageSocketBean messageSocketBean = messageBean.getData();
            // CTAG is a key-value entry kept in ActivityStack that names the current screen. The
            // two video-matching screens suppress banners.
            String CTAG = ActivityStack.getInstance().getValue("CTAG");
            //如果是聊天匹配界面，拒绝弹窗
            if ("VideoLiveWithFaceUActivity0".equalsIgnoreCase(CTAG) || "VideoLiveWithFaceUAnchorActivity0".equalsIgnoreCase(CTAG)) {
                return;
            }
            //如果有新手引导操作的就不用去做提示
            if (!PreferenceHelper.getInstance().getBoolean("is_guide_home_novice", true)
                    && !uid.equals(UserPrefs.getInstance().getString("user_uid", ""))
                    && !ReviewModeUtils.isReviewMode()
                    && TextUtils.isEmpty(messageBean.getData().getData().getRoom_id())) {

                System.out.println("特殊提示禁止------->" + messageBean.getData().getData().getType());

                // These inner message sub-types are tips that are never shown as a banner, even
                // when every earlier condition passes.
                if (messageBean.getData().getData().getType().equals("addresstip")
                        || messageBean.getData().getData().getType().equals("msgtip")
                        || messageBean.getData().getData().getType().equals("viptip")
                        || messageBean.getData().getData().getType().equals("cointip")
                        || messageBean.getData().getData().getType().equals("handtip")
                        || messageBean.getData().getData().getType().equals("photoauthtip")
                        || messageBean.getData().getData().getType().equals("withdrawtip")) {
                    return;
                }
                // Only ordinary chat messages that passed every filter above reach the banner.
                pushToastUtils(messageSocketBean);
            }
        }

    }

    /**
     * Fills and slides in the incoming-call banner of this activity. The loop runs the setup once
     * for each stack entry whose class name equals the current top activity's, always against this
     * instance's views.
     */
    @SuppressLint("WrongConstant")
    public void pushCallVideo(final LiveCallBean liveCallBean) {

        Stack<Activity> stack = ActivityStack.getInstance().getStack();

        if (stack != null) {
            for (int i = 0; i < stack.size(); i++) {

                Activity activity = stack.get(i);

                if (activity.getLocalClassName().equals(ActivityStack.getInstance().getCurrentActivity().getLocalClassName())) {
                    // Hides the chat banner, so the chat and call banners never show at the same
                    // time.
                    ll_chat_msg.setVisibility(View.GONE);
                    // Kept so that onPause can refuse this call if the screen is left while
                    // ringing.
                    this.liveCallBean = liveCallBean;

                    ImageLoader.with(getApplicationContext()).load(liveCallBean.getFromUser().getAvatar()).into(img_video_head);
                    tv_video_nickname.setText(liveCallBean.getFromUser().getNickname());
                    tv_video_message.setText(liveCallBean.getData().getNote());
                    // A non-empty note tag shows the free label and colours the note pink.
                    // Otherwise the label is hidden and the note is grey.
                    if (liveCallBean.getData().getNote_tag() != null && !TextUtils.isEmpty(liveCallBean.getData().getNote_tag())) {
                        tv_tag_free.setVisibility(View.VISIBLE);
                        tv_video_message.setTextColor(getResources().getColor(R.color.color_FF2E6A));
                    } else {
                        tv_tag_free.setVisibility(View.GONE);
                        tv_video_message.setTextColor(getResources().getColor(R.color.color_A2A2A2));
                    }
                    List<String> call_tags = liveCallBean.getData().getCall_tags();
                    // Both tag labels need at least two tags. With only one tag, both are hidden,
                    // and tags after the second are ignored.
                    if (call_tags != null && call_tags.size() >= 2) {
                        tv_accept_tag1.setText(call_tags.get(0));
                        tv_accept_tag2.setText(call_tags.get(1));
                        tv_accept_tag1.setVisibility(View.VISIBLE);
                        tv_accept_tag2.setVisibility(View.VISIBLE);
                    } else {
                        tv_accept_tag1.setVisibility(View.GONE);
                        tv_accept_tag2.setVisibility(View.GONE);
                    }
                    // Cancels the previous animator before a new banner replaces it, so two
                    // animators never drive the same rotation.
                    if (anim != null) {
                        anim.cancel();
                    }
                    // Rocks the answer icon from -22° to 23° and back to -22° every 500 ms,
                    // linearly and without end, until it is cancelled.
                    anim = ObjectAnimator.ofFloat(img_video_answer, "rotation", -22, 23, -22);
                    anim.setDuration(500);
                    anim.setRepeatCount(ValueAnimator.INFINITE);
                    anim.setRepeatMode(ObjectAnimator.INFINITE);
                    anim.setInterpolator(new LinearInterpolator());
                    anim.start();

                    // Slides the banner in from 1.2 of its own height above its rest position. For
                    // a 200 px banner, it starts at -240 px and lands at 0 in 500 ms.
                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                            0.0f, Animation.RELATIVE_TO_SELF, -1.2f, Animation.RELATIVE_TO_SELF, 0.0f);
                    translateAnimation.setDuration(500);
                    rl_video_base.startAnimation(translateAnimation);
                    // Set to visible right after the animation starts. The visible state is what
                    // finishAllVideo, pushToastUtils and onPause check.
                    rl_video_base.setVisibility(View.VISIBLE);

                    // Answering first asks for video permissions. Once they are granted, a coin
                    // value of "0" uses the free endpoint and any other value uses the paid one. A
                    // denial does nothing, and the banner stays up.
                    img_video_answer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
                                @Override
                                public void success() {
                                    if (TextUtils.equals(liveCallBean.getData().getCoin(), "0")) {
                                        agreeFreeCall(liveCallBean.getData().getCallId());
                                    } else {
                                        agreeCall(liveCallBean.getData().getCallId());
                                    }
                                }

                                @Override
                                public void fail() {

                                }
                            });
                        }
                    });

                    // Hang-up passes type 0, so refuse plays the hang-up tone and hides the
                    // banners only when the tone finishes.
                    img_hang_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refuse(liveCallBean.getData().getCallId(),0);
                        }
                    });

                    // onScroll reports the previous minus the current position. Any positive
                    // distance means the finger moved up or left, which hides the call banner in
                    // every activity.
                    final SwipeGestureDetector mGestureDetector = new SwipeGestureDetector(getApplicationContext(), new GestureDetector.OnGestureListener() {
                        @Override
                        public boolean onDown(MotionEvent e) {
                            return false;
                        }

                        @Override
                        public void onShowPress(MotionEvent e) {

                        }

                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return false;
                        }

                        @Override
                        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                            if (distanceX > 0 || distanceY > 0) {
                                if (rl_video_base != null) {
                                    stopCallVideo();
                                }
                            }
                            return false;
                        }

                        @Override
                        public void onLongPress(MotionEvent e) {

                        }

                        @Override
                        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                            return false;
                        }
                    });

                    // Returning true consumes every touch on the banner, so the touches never
                    // reach the content underneath.
                    rl_video_base.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mGestureDetector.onTouchEvent(event);
                            return true;
                        }
                    });
                }

            }
        }
    }

    /**
     * Only type 201 opens the call banner. Every other type is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedLiveHomeCall(LiveCallBaseBean liveCallBaseBean) {
        if (liveCallBaseBean.getType() == 201) {
            pushCallVideo(liveCallBaseBean.getLiveCallBean());
        }
    }

    /**
     * Walks the whole ActivityStack. The activity whose class matches the current top one gets the
     * slide-out and the ringtone stop, and every other BaseActivity just has its banner hidden.
     */
    public void stopCallVideo(){
        Stack<Activity> stack = ActivityStack.getInstance().getStack();

        if (stack != null) {
            for (int i = 0; i < stack.size(); i++) {

                Activity activity = stack.get(i);

                if (activity.getLocalClassName().equals(ActivityStack.getInstance().getCurrentActivity().getLocalClassName())) {
                    if (activity instanceof BaseActivity){
                        ((BaseActivity)activity).finishAllVideo(true);
                    }
                }else {
                    if (activity instanceof BaseActivity){
                        ((BaseActivity)activity).finishAllVideo(false);
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless this activity's call banner is visible. The animator is cancelled in
     * both branches.
     */
    public void finishAllVideo(boolean slideOut){
        if (rl_video_base != null && rl_video_base.getVisibility() == View.VISIBLE){
            if (anim != null){
                anim.cancel();
            }
            // Only the foreground activity stops and releases the shared ringtone and animates.
            // Background ones hide instantly with no animation.
            if (slideOut){
                CallRingtoneUtils.getInstance().stop();//停止播放
                CallRingtoneUtils.getInstance().releaseMediaPlayer();//清除对象
                // Slides from the rest position up by 1.2 of the banner's height over 800 ms, the
                // reverse of the slide-in used by pushCallVideo.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.2f);
                animation.setDuration(800);
                rl_video_base.startAnimation(animation);
            }
            rl_video_base.setVisibility(View.GONE);
        }
    }

    /**
     * Accepts a paid call. Code "0" posts a "close_activity" string event, hides the call banners
     * everywhere, and shows the floating window for anchors. Any other code toasts the server's
     * message.
     */
    private void agreeCall(String call_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("call_id", call_id);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
                ToastUtils.showToast(getApplicationContext(),"请检查网络并重试！");
            }

            @Override
            public void onSuccess(Object object) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) object, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    EventBus.getDefault().post("close_activity");
                    stopCallVideo();
                    if (UserInfoUtils.getInstance().isAnchor()) {
                        FloatingWindowManager.getInstance().show();
                    }

                } else {
                    ToastUtils.showToast(getApplicationContext(),baseBean.getMsg());
                }
            }
        }, "post", params, "api/Room.Live/agree");

    }

    /**
     * Refuses the call on the server. Nothing happens if the request fails, so the banner stays
     * up. After success, type 0 waits for the hang-up tone before hiding, and any other type hides
     * at once.
     */
    public void refuse(String call_id, final int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("call_id", call_id);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {

            }

            @Override
            public void onSuccess(Object object) {
                if (type == 0){
                    // stopCallVideo runs from the completion callback, so the banner stays up for
                    // as long as the tone plays.
                    CallRingtoneUtils.getInstance().playHangUp(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopCallVideo();
                        }
                    });
                }else {
                    stopCallVideo();
                }
            }
        }, "post", params, "api/Room.Live/refuse");

    }

    /**
     * Accepts a free call. On success it does the same as agreeCall, and also stores the response
     * code under a preference key.
     */
    private void agreeFreeCall(String call_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("call_id", call_id);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
                ToastUtils.showToast(getApplicationContext(),"请检查网络并重试！");
            }

            @Override
            public void onSuccess(Object object) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) object, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    EventBus.getDefault().post("close_activity");
                    PreferenceHelper.getInstance().putString("find_call_ond_day_code",baseBean.getCode());
                    stopCallVideo();
                    if (UserInfoUtils.getInstance().isAnchor()) {
                        FloatingWindowManager.getInstance().show();
                    }
                } else if("1026".equals(baseBean.getCode()) || "1027".equals(baseBean.getCode())){
                    PreferenceHelper.getInstance().putString("find_call_ond_day_code",baseBean.getCode());
                    ToastUtils.showToast(getApplicationContext(),baseBean.getMsg());
                }else {
                    ToastUtils.showToast(getApplicationContext(),baseBean.getMsg());
                }
            }
        }, "post", params, "api/Room.Live/homeAgree");

    }

    /**
     * Shows the chat banner for one message, cancels any earlier auto-hide, and sets up the tap
     * and swipe handling.
     */
    private void pushToastUtils(final MessageSocketBean messageSocketBean) {
        Log.e("TAG","getVisibility = "+rl_video_base.getVisibility());
        //防止视频通话时消息框显示
        if (rl_video_base.getVisibility() == View.VISIBLE){
            return;
        }
        ImageLoader.with(getApplicationContext()).load(messageSocketBean.getFromUser().getAvatar()).thumbnail(0.5f).into(img_msg_head);
        tv_msg_name.setText(messageSocketBean.getFromUser().getNickname());
        // This exact placeholder text is replaced by a reward hint with an icon. Other messages
        // show their raw text.
        if (messageSocketBean.getData().getMsg().equals("<[回复消息得积分]>")){
            tv_msg_content.setText("[ 回复得积分");
            tv_msg_content_hint.setText(" ]");
            TextDrawableUtils.setDrawable(tv_msg_content, R.mipmap.icon_readpak_small);
        }else {
            tv_msg_content.setText(messageSocketBean.getData().getMsg());
            tv_msg_content_hint.setText("");
            // Clears the icon, because the same view is reused and would otherwise keep the icon
            // left by an earlier reward message.
            tv_msg_content.setCompoundDrawables(null, null, null, null);
        }
        // Uses the same slide-in as the call banner, from 1.2 of its height above, over 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.2f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(500);
        ll_chat_msg.startAnimation(translateAnimation);
        ll_chat_msg.setVisibility(View.VISIBLE);

        // The listener is replaced for each message, so a tap always opens the chat with the
        // latest sender.
        tv_check_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent friendIntent = new Intent(getApplicationContext(), FriendChatActivity2.class);
                friendIntent.putExtra("toUid", messageSocketBean.getFromUser().getUid());
                friendIntent.putExtra("to_nickname", messageSocketBean.getFromUser().getNickname());
                startActivity(friendIntent);
            }
        });

        // Created on the main thread, because this runs from a main-thread subscriber, so the hide
        // runnable touches views on the UI thread.
        if (chatMsgHandler == null) {
            chatMsgHandler = new Handler();
        }
        // Removing the old runnable first gives each new message a full five seconds, not the time
        // left over from the previous one.
        chatMsgHandler.removeCallbacks(chatMsgHideRunnable);
        chatMsgHideRunnable = new Runnable() {
            @Override
            public void run() {
                // The visibility check means that if a swipe or onPause has already hidden the
                // banner, it is not animated out a second time.
                if (ll_chat_msg.getVisibility() == View.VISIBLE){
                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                            0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.2f);
                    translateAnimation.setDuration(500);
                    ll_chat_msg.startAnimation(translateAnimation);
                    ll_chat_msg.setVisibility(View.GONE);
                }
            }
        };
        chatMsgHandler.postDelayed(chatMsgHideRunnable, 5000);

        // Same swipe rule as the call banner. A scroll up or left slides the chat banner out.
        final GestureDetector mGestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (distanceX > 0 || distanceY > 0){
                    if (ll_chat_msg != null){
                        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.2f);
                        translateAnimation.setDuration(500);
                        ll_chat_msg.startAnimation(translateAnimation);
                        ll_chat_msg.setVisibility(View.GONE);
                    }
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        // Consumes touches so they do not fall through to the content. tv_check_chat's own click
        // listener still handles taps on that child.
        ll_chat_msg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });

    }

    /**
     * Hook called before super.onCreate and before any layout exists.
     */
    public void layoutBefore() {
    }

    /**
     * Hook called after the layout is set, but before views are bound.
     */
    protected void getBundleData() {

    }

    /**
     * Hook called after ButterKnife has bound views.
     */
    public void initView() {
    }

    /**
     * Hook called after initView and before the overlay is added, so overlay views are still null
     * at this point.
     */
    public void initData() {

    }

    @Override
    public void finish() {
        // Dismissing here keeps a still-showing loading dialog from outliving the finishing
        // window.
        hideLoadingDialog();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // This activity is removed from the stack first, so the stopCallVideo call below only acts
        // on the activities that remain.
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
        // After this point no more bus events reach this instance.
        EventBus.getDefault().unregister(this);//取消登记

        // Releases the danmaku view's resources and drops the reference.
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (danmuPresenter != null) {
            danmuPresenter.release();
        }
        //隐藏来电弹窗
        stopCallVideo();
        // The subclass hook runs before the recharge dialogs are dismissed.
        initDestroy();
        //销毁充值弹窗
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        //销毁首冲弹窗
        if (firstRechargeDialog != null && isValid()) {
            firstRechargeDialog.dismiss();
            firstRechargeDialog = null;
        }

        // The shared activity-state flag is cleared on every destroy.
        ActivityState.isActive = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the page-start and resume calls in onResume. Pages are keyed by the
        // subclass's fully qualified class name.
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);

        // The subclass hook runs before the overlay banners are hidden.
        initPause();

        //消息框隐藏
        if (ll_chat_msg != null){
            ll_chat_msg.setVisibility(View.GONE);
        }
        // A ringing call is refused when the screen is left. With a known call it goes through
        // refuse type 1, and the banner stays up until the server replies; otherwise the ringtone
        // is stopped and the banner is hidden locally.
        if (rl_video_base != null && rl_video_base.getVisibility() == View.VISIBLE) {
            if (anim != null) {
                anim.cancel();
            }
            if (liveCallBean != null) {
                refuse(liveCallBean.getData().getCallId(), 1);
            } else {
                CallRingtoneUtils.getInstance().stop();//停止播放
                CallRingtoneUtils.getInstance().releaseMediaPlayer();//清除对象
                rl_video_base.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (danmakuView != null) {
            // Drops queued and on-screen danmaku, so an activity that comes back does not replay a
            // backlog.
            danmakuView.removeAllDanmakus(true);
        }
        // The subclass stop hook runs after the danmaku are cleared.
        initStop();
    }

    public void initDestroy() {

    }

    public void initStop() {
    }

    public void initPause() {

    }

    protected void onFirstRechargeDismiss() {
    }

    public void onSocketReConnect() {
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Applies the secure flag again on every resume, by the same debug rule used in onCreate.
        if (AppContext.isDebug){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);

        // The subclass hook runs after the analytics calls.
        initResume();
    }

    public void initResume() {

    }

    @Override
    protected void onStart() {
        super.onStart();

        // The subclass start hook runs after the framework's onStart.
        initStart();

    }

    public void initStart() {

    }

    /**
     * Only one loading dialog ever exists per activity. Calling this again while it is showing
     * changes nothing.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        // Does nothing when no dialog was ever created or the dialog is already hidden, so
        // callbacks can call it freely.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A failed upload ends the wait and says so. Upload callbacks come on OkHttp threads, so the
     * dialog and the toast are handled on the UI thread.
     */
    protected void showUploadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                ToastUtils.showToast(BaseActivity.this, R.string.upload_fail);
            }
        });
    }

    public boolean isValid() {
        // True only while the activity is neither finishing nor destroyed. Dialog-showing
        // subscribers check this before creating windows.
        return !isDestroyed() && !isFinishing();
    }

    /**
     * 禁止系统修改字体大小
     */
    @Override
    public Resources getResources() {
        // Runs on every resource lookup. The default Configuration has a fontScale of 1, so
        // sp-sized text is drawn at standard size whatever the system setting is.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }


    /**
     * 弹幕
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVideCallBroadcast(VideoCallBroadCast videoCallBroadCast) {
        // A broadcast is shown only while the activity is alive, danmaku are enabled and review
        // mode is off. Broadcasts that fail these checks are discarded.
        if (ScreenUtils2.isActivityAlive(this) && isShowDanmu
                && !ReviewModeUtils.isReviewMode()) {
            // Broadcast type "3" sets presenter type 1 and uses showDanmu2. Every other type sets
            // type 0 and uses showDanmu. The type is set before each show.
            if (videoCallBroadCast.getData().getBroadcast_type().equals("3")) {
                danmuPresenter.setType(1);
                danmuPresenter.showDanmu2(videoCallBroadCast);
            } else {
                danmuPresenter.setType(0);
                danmuPresenter.showDanmu(videoCallBroadCast);
            }
        }
    }

    /**
     * 转盘弹幕
     * @param videoCallBroadCast
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLotteryBroadcast(LotteryBroadCast videoCallBroadCast) {
        // Unlike video-call broadcasts, review mode does not block these.
        if (ScreenUtils2.isActivityAlive(this) && isShowDanmu) {
            broadCastDanmuControl.addDanmu(videoCallBroadCast);
        }
    }

    /**
     * Only affects broadcasts that arrive after the call. Danmaku already on screen are not
     * removed.
     */
    public void setShowDanmu(boolean b) {
        isShowDanmu = b;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateServiceStatus(SocketStatus socketStatus){
        // Status "1" hides the tip and calls onSocketReConnect. Any other value, including null,
        // shows the disconnected tip.
        if ("1".equals(socketStatus.getStatus())){//重连成功
            imgTips.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            onSocketReConnect();
        }else {
            imgTips.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 余额不足时弹出充值弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void insufficientBalance(ChargeObjBean chargeObjBean){
        // Parses the charge packages carried in the event. Code "0" opens a new recharge dialog.
        // Other codes are silently ignored.
        if (isValid() && ScreenUtils2.isActivityAlive(this)) {
            JsonParser jsonParser = new JsonParser();
            Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
            }.getType();
            BaseBean<ChargePackageBean> baseBean = jsonParser.fromJson((String) chargeObjBean.getObject(), type);
            if ("0".equals(baseBean.getCode())) {
                ChargePackageBean chargePackageBean = baseBean.getData();
                dialog = new RechargeDialog2(this, R.style.MyDialogStyle, chargePackageBean.getWxpayReferer(), chargePackageBean.getList());
                dialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void insufficientBalanceFirst(FirstChargeObjBean firstChargeObjBean) {
        // Both payloads, the first-charge info and the package list, must return code "0". If
        // either one fails, no dialog is shown.
        if (isValid() && ScreenUtils2.isActivityAlive(this)) {
            JsonParser jsonParser = new JsonParser();
            Type firstType = new TypeToken<BaseBean<ChargeFirstInfoBean>>() {
            }.getType();
            BaseBean<ChargeFirstInfoBean> firstBaseBean = jsonParser.fromJson((String) firstChargeObjBean.getObject(), firstType);

            JsonParser jsonParser2 = new JsonParser();
            Type listType = new TypeToken<BaseBean<ChargePackageBean>>() {
            }.getType();
            BaseBean<ChargePackageBean> baseBean = jsonParser2.fromJson((String) firstChargeObjBean.getChargeObjBean().getObject(), listType);
            if ("0".equals(firstBaseBean.getCode()) && "0".equals(baseBean.getCode())) {
                // The soft keyboard is hidden first, so it does not stay over the dialog.
                com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this);
                ChargeFirstInfoBean chargeFirstInfoBean = firstBaseBean.getData();
                firstRechargeDialog = new FirstRechargeDialog(R.style.MyDialogStyle, baseBean.getData().getWxpayReferer(),
                        chargeFirstInfoBean.getTime(), chargeFirstInfoBean.getNum(), chargeFirstInfoBean.getCoin(), firstChargeObjBean.getType());
                // A fragment-based dialog shown through the support fragment manager, with an
                // empty tag.
                firstRechargeDialog.show(getSupportFragmentManager(), "");
                firstRechargeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onFirstRechargeDismiss();
                    }
                });
            }
        }
    }

    /**
     * 事件总线处理二要素相关
     * @param content
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAuthDialog(String content){
        // EventBus delivers every posted String to this method, including this class's own
        // "close_activity" and "to_refresh_task_v4" posts. Only "show_auth_dialog" opens the
        // dialog.
        if (isValid() && ScreenUtils2.isActivityAlive(this) && !TextUtils.isEmpty(content)
                && TextUtils.equals("show_auth_dialog",content)) {
            AuthDialog authDialog = new AuthDialog(this);
            authDialog.showDialog();
        }
    }

    //群邀请通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inviteGroupMsg(SocketGroupInviteBean bean) {
    }

    /**
     * 系统弹窗dialog等等
     * @param content
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSystemDialog(PopupBean content) {
        // Needs a non-empty top-level type. popup_type then chooses a popup, and the top-level
        // type separately chooses a task dialog. Both groups are checked in the same event.
        if (isValid() && ScreenUtils2.isActivityAlive(this) && !TextUtils.isEmpty(content.getType())) {
            //弹窗类型
            String popupType = content.getData().getPopup_type();
            //月卡领取
            if (TextUtils.equals("monthly",popupType)){
                String monthly_time = content.getData().getMonthly_time();
                String monthly_money = content.getData().getMonthly_money();
                if (baseDialog != null){
                    // Confirming the monthly-card dialog claims the reward through
                    // getMonthlySpecies.
                    baseDialog.showMonthlyDialog(monthly_money, monthly_time,() -> getMonthlySpecies());
                }
            }
            //视频卡领取
            if (TextUtils.equals("video_coupon",popupType)){
                // Fetches the coupon image first. The dialog opens only if that request returns
                // code "0".
                getListCoupon();
            }
            //消息卡领取
            if (TextUtils.equals("message_coupon",popupType)){
                String message_coupon_url = content.getData().getMessage_coupon_url();
                baseDialog.showMessageCouponDialog(message_coupon_url);
            }
            //登录礼物领取
            if (TextUtils.equals("login_gift",popupType)){
                // Asks the server for the gift first. The gift dialog opens only on code "0".
                getGiftShow();
            }
            //消息提示弹窗
            if (TextUtils.equals("message_tip",popupType)){
                if (baseDialog != null){
                    baseDialog.showMessageTipDialog();
                }
            }
            //每日签到弹窗
            if (TextUtils.equals("signed",popupType)){
                // Loads the sign-in state first. Whether a dialog appears is decided in
                // getSignInList.
                getSignInList();
            }
            //去打招呼弹窗
            if (TextUtils.equals("send_hi",popupType)){
                if (baseDialog != null){
                    baseDialog.showSendHiDialog();
                }
            }
            //实人认证
            if (TextUtils.equals("certification",popupType)){
                AuthDialog authDialog = new AuthDialog(this);
                authDialog.showDialog();
            }
            String v4CallBackType = content.getType();
            System.out.println("vvvvvvvvvv4444444444-------->"+v4CallBackType);
            //V4通话任务进度弹窗
            if (TextUtils.equals("task.call",v4CallBackType)){
                TaskDialog taskDialog = new TaskDialog(this);
                String all_num = content.getData().getData().getTotal_num();
                String current_num = content.getData().getData().getCurrent_num();
                taskDialog.setType(3);
                taskDialog.setCurrent_num(current_num);
                taskDialog.setAll_num(all_num);
                taskDialog.showDialog();
            }
            //V4主播端任务提示弹窗
            if (TextUtils.equals("task.tip",v4CallBackType)){
                AnchorTaskDialog anchorTaskDialog = new AnchorTaskDialog(this);
                anchorTaskDialog.showDialog();
            }
            //用户端任务弹窗
            if (TextUtils.equals("task.popup",v4CallBackType)){
                // An empty sub-type returns from the whole method. Because this branch only runs
                // for "task.popup", no later check is skipped.
                String taskType = content.getData().getData().getType();
                if (TextUtils.isEmpty(taskType)){
                    return;
                }
                //taskv4_man_info
                if (TextUtils.equals("taskv4_man_info",taskType)){
                    // The info task uses TaskDialog type 2 with the prize amount.
                    TaskDialog taskDialog = new TaskDialog(this);
                    String prize_num = content.getData().getData().getPrize_num();
                    taskDialog.setType(2);
                    taskDialog.setMoney(prize_num);
                    taskDialog.showDialog();
                }
                //taskv4_man_avatar
                if (TextUtils.equals("taskv4_man_avatar",taskType)){
                    // The avatar task uses TaskDialog type 1 with the prize amount.
                    TaskDialog taskDialog = new TaskDialog(this);
                    String prize_num = content.getData().getData().getPrize_num();
                    taskDialog.setType(1);
                    taskDialog.setMoney(prize_num);
                    taskDialog.showDialog();
                }
            }
            //V4任务给奖
            if (TextUtils.equals("task.prize",v4CallBackType)){
                // prize_type chooses the reward dialog. The inner type is captured so that
                // claiming the coin or points reward can send it to give.
                String prize_type = content.getData().getData().getPrize_type();
                String type = content.getData().getData().getType();
                if (TextUtils.equals("message_coupon",prize_type)){
                    //消息卡
                    GiftFreeBean messageCard = new GiftFreeBean();
                    messageCard.setGift_icon(content.getData().getData().getPrize_icon());
                    messageCard.setGift_num(content.getData().getData().getPrize_num());
                    messageCard.setGift_name("消息卡");
                    // The title wraps the server's task title in quotation marks after a
                    // congratulation phrase.
                    messageCard.setTitle("恭喜完成  “"+content.getData().getData().getTitle()+"“ 任务");
                    messageCard.setType(content.getData().getData().getPrize_type());
                    if (baseDialog != null){
                        baseDialog.showGiftDialog(messageCard);
                    }
                }
                if (TextUtils.equals("video_coupon",prize_type)){
                    //视频卡
                    GiftFreeBean messageCard = new GiftFreeBean();
                    messageCard.setGift_icon(content.getData().getData().getPrize_icon());
                    messageCard.setGift_num(content.getData().getData().getPrize_num());
                    messageCard.setGift_name("视频卡");
                    messageCard.setTitle("恭喜完成  “"+content.getData().getData().getTitle()+"“ 任务");
                    messageCard.setType(content.getData().getData().getPrize_type());
                    if (baseDialog != null){
                        baseDialog.showGiftDialog(messageCard);
                    }
                }
                if (TextUtils.equals("coin",prize_type)){
                    //金币
                    ReadPckBean readPckBean = new ReadPckBean();
                    readPckBean.setReward_unit("金币");
                    readPckBean.setReward_title(content.getData().getData().getTitle());
                    readPckBean.setReward_note("已存入账户，可以发消息、视频通话~");
                    readPckBean.setReward(content.getData().getData().getPrize_num());
                    // Tapping the red pack claims the reward through give, using the task type
                    // captured above.
                    baseDialog.showRedPackDialog(readPckBean, new ConfirmDialog.RedPackListener() {
                        @Override
                        public void clickRedPack() {
                            give(type);
                        }
                    });
                }
                if (TextUtils.equals("points",prize_type)){
                    //积分
                    ReadPckBean readPckBean = new ReadPckBean();
                    // Points are shown with a currency unit and a note that they can be withdrawn
                    // as cash.
                    readPckBean.setReward_unit("元");
                    readPckBean.setReward_title(content.getData().getData().getTitle());
                    readPckBean.setReward_note("已存入账户，可以作为现金奖励提现噢~");
                    readPckBean.setReward(content.getData().getData().getPrize_num());
                    baseDialog.showRedPackDialog(readPckBean, new ConfirmDialog.RedPackListener() {
                        @Override
                        public void clickRedPack() {
                            give(type);
                        }
                    });
                }
            }
        }
    }

    /**
     *获取优惠券
     */
    private void getListCoupon() {
        // Requests the coupon with no parameters. A failed request does nothing.
        HashMap<String, Object> params = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {

            }

            @Override
            public void onSuccess(Object object) {
                Log.e("TAG", object.toString());
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> baseBean = jsonParser.fromJson((String) object, type);
                switch (baseBean.getCode()) {
                    case "0":
                        try {
                            // The data was parsed as an untyped Object, so it is turned back into
                            // JSON text and its "img" field is read with org.json. If "img" is
                            // missing, the exception is logged and no dialog is shown.
                            JSONObject jsonObject = new JSONObject(jsonParser.toJson(baseBean.getData()));
                            String mImg = jsonObject.getString("img");
                            // The dialog's message callback is left empty, so the dialog only
                            // displays the image.
                            baseDialog.showCouponDialog(mImg, new ConfirmDialog.MessageCallback() {
                                @Override
                                public void getMessage(String string) {

                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        //失败埋点
                        HttpClient2.getInstance().reportEvent("videoCouponFail");
                        break;
                }
            }
        }, "post", params, "api/User.Info/registerCoupon");
    }

    /**
     * 领取月卡奖励
     */
    private void getMonthlySpecies() {
        // Claims the monthly reward with a GET. Whatever the code, the server's message is
        // toasted. A failed request is silent.
        HashMap<String, Object> params = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {

            }

            @Override
            public void onSuccess(Object object) {
                Log.e("TAG", object.toString());
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> bean = jsonParser.fromJson((String) object, type);
                ToastUtils.showToast(BaseActivity.this, bean.getMsg());
            }
        }, "get", params, "api/Wallet.Recharge/receiveMonthlySpecies");
    }

    /**
     * 获取签到v2
     */
    private void getSignInList() {
        // Loads the sign-in state. The dialog is shown only when code is "0" and today's sign-in
        // has not been made.
        HashMap<String, Object> params = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object object) {

            }

            @Override
            public void onSuccess(Object object) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<SignInBean>>() {
                }.getType();
                BaseBean<SignInBean> baseBean = jsonParser.fromJson((String) object, type);
                if ("0".equals(baseBean.getCode())) {
                    SignInBean signInBean = baseBean.getData();
                    // Recreated here because a successful getSignIn sets the field to null.
                    if (signInV2Dialog == null) {
                        signInV2Dialog = new SignInV2Dialog(BaseActivity.this);
                    }
                    if (!signInBean.isIs_day_sgin()) {
                        // With the remind flag set, the dialog appears on every such event.
                        // Otherwise it appears only on the app's first start of the day.
                        if (signInBean.isRemind_signin()){
                            signInV2Dialog.showDialog(new SignInV2Dialog.OnClickSignInListener() {
                                @Override
                                public void clickSignIn(SignInBean.SignInDayBean signInDayBean) {
                                    getSignIn();
                                }
                            }, new SignInV2Dialog.MessageListener() {
                                @Override
                                public void getMessage(String msg) {
                                    // The dialog's message listener passes its value on as the
                                    // status for setRemindSignin.
                                    setRemindSignin(msg);
                                }
                            });
                        }else {
                            if (TimeUtils.isTodayFirstStartApp(BaseActivity.this)) {
                                signInV2Dialog.showDialog(new SignInV2Dialog.OnClickSignInListener() {
                                    @Override
                                    public void clickSignIn(SignInBean.SignInDayBean signInDayBean) {
                                        getSignIn();
                                    }
                                }, new SignInV2Dialog.MessageListener() {
                                    @Override
                                    public void getMessage(String msg) {
                                        setRemindSignin(msg);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }, "post", params, "api/User.Info/signinListV2");
    }

    /**
     * 记住不在提醒签到
     */
    private void setRemindSignin(String type) {
        // Sends the reminder choice. Both the reply and any failure are ignored.
        HashMap<String, Object> params = new HashMap<>();
        params.put("status",type);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object object) {

            }

            @Override
            public void onSuccess(Object object) {

            }
        }, "post", params, "api/User.Info/setRemindSignin");
    }

    /**
     * 签到
     */
    private void getSignIn() {
        // On every reply, whatever its code, it reports the event, toasts the message, closes the
        // sign-in dialog and posts a refreshCouponCount bus event.
        HashMap<String, Object> params = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object object) {

            }

            @Override
            public void onSuccess(Object object) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> baseBean = jsonParser.fromJson((String) object, type);
                HttpClient2.getInstance().reportEvent("signedComplete");
                baseDialog.onSignedComplete();
                ToastUtils.showToast(BaseActivity.this, baseBean.getMsg());
                // Dismisses the dialog only while the activity is valid, then drops the reference
                // so getSignInList rebuilds it next time.
                if (signInV2Dialog != null && isValid()) {
                    signInV2Dialog.getDialog().dismiss();
                    signInV2Dialog = null;
                }
                //通知首页刷新优惠券
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setMessage("refreshCouponCount");
                EventBus.getDefault().post(eventBusBean);
            }
        }, "post", params, "api/User.Info/integral");
    }

    /**
     * 登录免费礼物弹窗
     */
    private void getGiftShow() {
        // Fetches the login gift with a GET. A null reply or a non-zero code shows nothing.
        HashMap<String, Object> params = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object object) {

            }

            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    JsonParser jsonParser = new JsonParser();
                    Type type = new TypeToken<BaseBean<GiftFreeBean>>() {
                    }.getType();
                    BaseBean<GiftFreeBean> baseBean = jsonParser.fromJson((String) object, type);
                    if ("0".equals(baseBean.getCode())) {
                        if (baseDialog != null) {
                            baseDialog.showLoginGift(baseBean.getData());
                        }
                    }
                }
            }
        }, "get", params, "api/user.info/loginGiftShow");
    }

    /**
     * Claims a task reward of the given type. The loading dialog is hidden on both success and
     * failure, and the server's message is toasted whatever the code.
     */
    private void give(String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                if (object != null) {
                    JsonParser jsonParser = new JsonParser();
                    Type type = new TypeToken<BaseBean<Object>>() {
                    }.getType();
                    BaseBean<Object> baseBean = jsonParser.fromJson((String) object, type);
                    if ("0".equals(baseBean.getCode())) {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                        // Code "0" also posts a "to_refresh_task_v4" string on the bus.
                        // showAuthDialog receives it too and ignores it.
                        EventBus.getDefault().post("to_refresh_task_v4");
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }
        }, "get", params, "api/User.Info/taskgivev4");
    }

}
