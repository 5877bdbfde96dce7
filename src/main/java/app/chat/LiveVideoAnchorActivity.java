/*
 * Runs one side of a one-to-one video call screen on top of the inherited call activity. It lays
 * out the local and remote camera views, runs the elapsed-time and remaining-time counters, shows
 * chat and bulletin messages, and handles the follow, gift, guard, beauty and keyboard controls.
 * userType "2" is the anchor side: it gets the anchor gift flag, starts the elapsed-time ticker on
 * connect and masks its view when the remote video is muted. userType "1" is the caller side, with
 * the camera mute, charge and unlock actions. Video placement works by rebuilding SurfaceViews
 * inside two FrameLayouts, while isSmallWindowLocal, smallWindowLocal and roomStatus record which
 * feed is small and which masking overlay applies. The timers share one lazily created uiHandler,
 * and a separate MessageHandler delivers delayed UI steps that it drops after onDestroy.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.CuardListAdapter;
import com.norbetor.ie.adapter.GameLiveIMAdapter;
import com.norbetor.ie.bean.AddAttentionEvent;
import com.norbetor.ie.bean.LiveIMMsg;
import com.norbetor.ie.bean.MaskingDataBean;
import com.norbetor.ie.bean.MatchSuccessInfo;
import com.norbetor.ie.bean.MessageSocketBean;
import com.norbetor.ie.bean.PopupBean;
import com.norbetor.ie.bean.SocketBaseBean;
import com.norbetor.ie.bean.UserBaseBean;
import com.norbetor.ie.bean.WxRecommendBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.GiftListUtils;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.SoftKeyBoardListener;
import com.norbetor.ie.utils.TimeUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.opensource.svgaplayer.SVGAImageView;

import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.VideoCanvas;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import de.hdodenhof.circleimageview.CircleImageView;
import app.dialog.GiftItemView;
import app.dialog.GiftImageView;
import app.dialog.LiveMessageListView;
import app.dialog.TimeRemainProgressBar;
import app.dialog.BeautyDialog;
import app.dialog.KeyboardDialog;
import app.dialog.OpenGuardDialog;

/**
 * 视频连线直播页面
 */
public class LiveVideoAnchorActivity extends LiveCallActivity implements KeyboardDialog.KeyboardDialogListener
{

    public static final String TAG = "HP";
    public  String headUrl;
    public String myNickName;
    private String userUid;
    private String userToken;
    private int backupCowPort;
    /**
     * Balance read once in getBundleData; stays 0 when the stored "coinNum" string is empty.
     */
    private int coinNum;
    /**
     * Null until one of the layout builders creates the remote view; switchVideo treats null as
     * "no remote layout yet" and ignores taps.
     */
    private SurfaceView remoteSurface;
    public String CTAG= "VideoLiveWithFaceUAnchorActivity0";

    @BindView(R.id.message_rv)
    LiveMessageListView lvMessage;	// IM消息列表

    /**
     * The same params objects are moved between localWindowLayout and remoteWindowLayout as the
     * feeds swap, so whichever layout holds localWindowParams is the small window and the other is
     * full screen.
     */
    private RelativeLayout.LayoutParams localWindowParams; // 小窗口
    private RelativeLayout.LayoutParams fullWindowParams;  // 全屏窗口

    private  int screenWidth;// 屏幕的宽
    private  int screenHeight;// 屏幕的高
    private int shrinkWidth;// 小窗口宽
    private int shrinkHeight;// 小窗口高
    private int shrinkMargin;// 小窗口右边距
    private int shrinkTopMargin;// 小窗口上边距
    /**
     * These four values are used only as dp inputs in startConnectTimeout; for example
     * beautyMaxRounds (10) becomes smallVideoHeight and beautyRedDefault (75) becomes
     * smallVideoWidth.
     */
    private int beautyMaxRounds = 10;
    private int beautyMediumRounds = 14;
    private int beautyRedDefault = 75;
    private int beautyColorDefault = 50;

    private BeautyDialog beautyDialog;
    private int keyboardOffset = 0;
    private KeyboardDialog keyboardDialog;
    private List<LiveIMMsg> imMessages; // IM消息数据
    private GameLiveIMAdapter imAdapter;
    private LiveIMMsg roomTipMsg;  // 房间提示消息
    private int smallVideoWidth;
    private int smallVideoHeight;
    private int mediumVideoWidth;
    private int mediumVideoHeight;
    /**
     * True while the local feed is in the small window: set after reportJoinChannel in
     * onStatusChanged and switchVideo, cleared after buildRoomParams.
     */
    private boolean isSmallWindowLocal = false;
    private boolean followingAnchor; // 是否已关注标志位
    /**
     * Last value from onRemoteVideoMuted; it blocks switchVideo, picks the avatar in
     * reportJoinChannel and decides the mask in onStatusChanged.
     */
    private boolean remoteVideoMuted;
    private TotalTimeRunnable totalTimeRunnable;
    /**
     * Elapsed call seconds shown by TotalTimeRunnable; onCallTimeUpdate overwrites it and each
     * tick adds one.
     */
    private int totalSeconds = 1;
    /**
     * Seconds left, counted down once a second by TimeRemainRunnable; the progress bar measures it
     * against a 300 second window.
     */
    private int remainSeconds;
    /**
     * Remote RTC uid recorded in onStatusChanged; it is 0 until then, and every remote canvas
     * built by the layout methods is bound to it.
     */
    private int remoteUserUid;
    private int frameRate = 1;
    private int videoWidth = 1280;
    private int videoHeight = 720;
    private int localUid = 0;
    private int remoteFrameCount = 0;
    private int localFrameCount = 0;
    private boolean destroyed;
    private float blurLevel = 0.5f;
    private float colorLevel = 0.5f;
    private float redLevel = 0.1f;
    private float sharpenLevel = 1f; // 锐度
    private float contrastLevel = 1f;   // 对比度
    private float lightLevel = 0.f;       // 曝光
    private float smoothLevel = 0.f;    // 滤镜程度
    private int videoQuality = 3;
    private float volumeLevel = 0.f;    // 音量调整
    private boolean autoFocus = true;   // 自动聚焦
    private boolean mirrorEnabled = true;   // 镜像
    private boolean flashEnabled = false;   // 闪光灯
    private int rotationAngle = 270;
    private CuardListAdapter guardAdapter;
    /**
     * 15 second timer that removes the bulletin message from the chat list; cancelled in
     * onDestroy.
     */
    private CountDownTimer remainCountDown;
    private TimeRemainRunnable timeRemainRunnable;
    /**
     * Created on first use by showRemainTime or postJoinRetry, on the looper of the calling
     * thread; it hosts both time runnables and FinishRunnable and is cleared in onDestroy.
     */
    private Handler uiHandler;
    /**
     * Posted 10 seconds after the remaining time reaches zero; each later tick with time left
     * removes it again.
     */
    private FinishRunnable finishRunnable;
    public List<LiveIMMsg> msgList = new ArrayList<>();;

    @BindView(R.id.count_down_avatar_img)
    CircleImageView countDwonAvatarImg;
    @BindView(R.id.user_count_down_avatar_layout)
    RelativeLayout rlCountDownLayout;
    @BindView(R.id.gift_item_view)
    GiftItemView giftItemView;          // 礼物消息View
    @BindView(R.id.large_gift_image_view)
    GiftImageView giftSurfaceView;      // 礼物动效view
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;          // 右侧展开的侧滑View
    @BindView(R.id.local_video_layout)
    FrameLayout localWindowLayout;
    @BindView(R.id.remote_video_layout)
    FrameLayout remoteWindowLayout;
    @BindView(R.id.video_shrink_layout)
    RelativeLayout rlLocalVideoShrink;	// 缩小的显示自己视频的位置
    @BindView(R.id.user_close_video_cb)
    CheckBox cbUserLocalVideo;
    @BindView(R.id.user_close_video_cb_hint)
    ProgressBar pbChangeProgress;
    @BindView(R.id.follow_btn) // 关注
    ImageView tvFollow;
    @BindView(R.id.close_img) //关闭按钮
    ImageView imgClose;
    @BindView(R.id.switch_camera_img)  // 切换摄像头
    ImageView imgSwitchCamera;
    @BindView(R.id.send_gift_img) // 礼物按钮
    ImageView imgSendGift;
    @BindView(R.id.keyboard_img) // 键盘按钮
    ImageView imgKeyBoard;
    @BindView(R.id.my_avatar_img) // 自己头像
    ImageView imgMyAvatar;
    @BindView(R.id.bottom_view) // 底部按钮
    LinearLayout llBottom;
    @BindView(R.id.rl_small_vague)  // 禁播模糊状态view
    RelativeLayout rlSmallVague;
    @BindView(R.id.side_slip_layout)
    RelativeLayout rlSideSlip;
    @BindView(R.id.nick_name_tv) // 用户昵称
    TextView tvNickName;
    @BindView(R.id.total_time_tv)
    TextView tvTotalTime; // 直播总时长
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.rl_btn_contain)
    LinearLayout rlBtnContain;         // 礼物、键盘按钮的父容器
    @BindView(R.id.meiyan_img)
    ImageView imgMeiyan; // 美颜
    @BindView(R.id.close_head)
    ImageView closeHead; // 禁播头像
    @BindView(R.id.expand_img)
    ImageView imgVideoExpand; // 摄像头放大按钮
    @BindView(R.id.time_reamin_progress_bar)
    TimeRemainProgressBar pbTimeRemain; // 剩余时间进度条
    @BindView(R.id.time_remain_tv)
    TextView tvTimeRemain;             // 剩余时间
    @BindView(R.id.gold_lack_tips_tv)
    TextView tvGoldLackTips;          // 金币不足提示
    @BindView(R.id.time_remain_layout)
    RelativeLayout rlTimeRemain;       // 时间剩余提示
    @BindView(R.id.close_video_cb)
    CheckBox cbLocalVideo;     // 摄像头开关
    @BindView(R.id.buy_wechat)
    TextView tvBuyWechat;
    @BindView(R.id.close_video_layout)
    RelativeLayout rlCloseLocakVideo;
    @BindView(R.id.local_video_mask_layout)
    RelativeLayout rlLocalVideoMask;
    @BindView(R.id.face_more_img)
    ImageView ivFaceMore;
    @BindView(R.id.iv_user_status)
    ImageView ivUserStatus;
    @BindView(R.id.btn_user_switch_camera)
    ImageView btnUserSwitchCamera;
    @BindView(R.id.btn_user_gift_send)
    ImageView btn_user_gift_send;
    @BindView(R.id.btn_user_mei_yan)
    ImageView btnUserMeiYan;
    @BindView(R.id.addview_container)
    RelativeLayout mAddViewContainer;
    @BindView(R.id.btn_test)
    ImageView btnTest;
    @BindView(R.id.btn_add_view)
    Button btnAddView;
    @BindView(R.id.bottom_right_layout)
    LinearLayout layoutBottomRight;
    @BindView(R.id.charge_tv)
    TextView tvCharge;           // 充值
    @BindView(R.id.img_svga)
    SVGAImageView img_svga;
    @BindView(R.id.img_gif)
    ImageView img_gif;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_arrow_tips)
    TextView tvArrowTips;
    @BindView(R.id.rv_guard_recycler)
    RecyclerView mRecyclerGuard;
    @BindView(R.id.tv_compete_guard)
    TextView tvCompeteGuard;
    @BindView(R.id.current_guard_head_img) // 当前守护头像
    ImageView currentGuardHead;
    @BindView(R.id.iv_open_guard)
    ImageView ivOpenGuard;
    private GLSurfaceView glSurface;

    /**
     * Carries delayed UI steps by message code: 10 restores the camera checkbox, 66 raises the
     * soft keyboard and 9 rebuilds the swapped layout.
     */
    private MessageHandler messageHandler = new MessageHandler(this);
        private class MessageHandler extends Handler {
            /**
             * The activity is held through a SoftReference, and handleMessage does nothing once it
             * is cleared.
             */
            private SoftReference<LiveVideoAnchorActivity> activityRef;

            public MessageHandler(LiveVideoAnchorActivity activity) {
                this.activityRef = new SoftReference<>(activity);
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // destroyed is set in onDestroy, so messages still queued from
                // sendEmptyMessageDelayed after that point are dropped here.
                if (activityRef.get() == null || activityRef.get().destroyed) {
                    return;

                }
                switch (msg.what) {
                    // Sent 2800 ms after a camera toggle in muteVideo; it swaps the progress
                    // spinner back to the checkbox.
                    case 10:
                        cbUserLocalVideo.setVisibility(View.VISIBLE);
                        pbChangeProgress.setVisibility(View.GONE);
                        break;
                    // Sent 150 ms after the keyboard dialog is shown, so the input method is
                    // toggled once the dialog window exists.
                    case 66:
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    // Rebuilds the layout with the local feed small and the remote feed full
                    // screen, using the uid stored in onStatusChanged.
                    case 9:
                        setupSwappedVideo(remoteUserUid);
                        break;
                }
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks a video call as running in shared preferences; onDestroy writes false again.
        PreferenceHelper.getInstance().put("isVideoLiveRunning", true);
        // Sets the tag "videoRoom" on the shared HTTP client used by every request in this class.
        HttpClient2.getInstance().setTag("videoRoom");
    }
    @Override
    public void adjustDialogMargin(int bottomMargin) {
        
    }
    @Override
    protected void getBundleData() {
        super.getBundleData();
        // Profile fields come from the user preference store with empty-string defaults, so
        // missing values give "" rather than null.
        myNickName = UserPrefs.getInstance().get("nickName", "");
        headUrl = UserPrefs.getInstance().get("user_avator", "");
        userUid = UserPrefs.getInstance().get("user_uid", "");
        userToken = UserPrefs.getInstance().get("user_token", "");
        backupCowPort = PreferenceHelper.getInstance().get("backUpCowPort", 7676);
        // 获取余额
        if (!TextUtils.isEmpty(UserPrefs.getInstance().get("coinNum", ""))
                && !UserPrefs.getInstance().get("coinNum", "").isEmpty()) {
            // Parsed as a double and truncated, so a stored "12.8" gives 12; a non-numeric string
            // makes Double.valueOf throw NumberFormatException.
            coinNum = Double.valueOf(UserPrefs.getInstance().get("coinNum", "")).intValue();
        }
        // mAnchorID is inherited and overwritten here from the "game_anchor_id" preference,
        // defaulting to "".
        mAnchorID = PreferenceHelper.getInstance().get("game_anchor_id", "");
    }
    @Override
    public int initContentView() {
        return R.layout.activity_video_live_with_faceu_anchor;
    }
    @Override
    public void initView() {
        super.initView();
        // The same flag is set true again in onResume and false in onPause, so it tracks whether
        // this screen is in the foreground.
        PreferenceHelper.getInstance().put("is_guide_home_novice", true);
        SoftKeyBoardListener.setListener(LiveVideoAnchorActivity.this, keyboardListener);
        // Sizes the side-slip panel to the full display and opens the drawer, so the overlay
        // starts visible.
        cancelCancelCountdown();
        initMessageList();
        glSurface = findViewById(R.id.gl_surface_view);
        // Builds fullWindowParams and localWindowParams, which onPostCreate and every layout
        // builder read, so this has to run before them.
        initWindowParams();
        // Converts the dp sizes held in the beauty* fields into the small and medium video sizes.
        startConnectTimeout();
        // userType is compared with equals on the instance, so this line throws if the base class
        // leaves it null; the anchor ("2") starts with the local mask shown.
        if (userType.equals("2")) {
            rlLocalVideoMask.setVisibility(View.VISIBLE);
        } else {
            rlLocalVideoMask.setVisibility(View.GONE);
        }


        // The test button only empties the add-view container; the container itself stays in
        // place.
        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddViewContainer.removeAllViews();
            }
        });
    }
    @Override
    public void initData() {
        // 横向守护列表
        guardAdapter = new CuardListAdapter();
        // Starts the horizontal guard list empty; this class itself never fills it.
        guardAdapter.setNewData(null);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerGuard.setLayoutManager(manager);
        mRecyclerGuard.setAdapter(guardAdapter);
        mRecyclerGuard.setHorizontalFadingEdgeEnabled(true);
        mRecyclerGuard.setFadingEdgeLength(30);
        // Stops parents such as the DrawerLayout from taking the horizontal drag, and returns
        // false so the RecyclerView still scrolls.
        mRecyclerGuard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerGuard.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Broadcasts the plain string "hidden_pause" on EventBus for whichever subscribers listen
        // for it.
        EventBus.getDefault().post("hidden_pause");
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 全屏显示本地视图渲染
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(fullWindowParams);
        SurfaceView videoSurface = new SurfaceView(getBaseContext());
        localWindowLayout.addView(videoSurface);
        // Every canvas in this class uses render mode value 1; passing the new surface rebinds the
        // local preview to it.
        mRtcEngine.setupLocalVideo(new VideoCanvas(videoSurface, 1, 0));
        videoSurface.setZOrderMediaOverlay(false);
        localWindowLayout.setClickable(false);
        // 读取美颜参数
        startBeautyLevels();
    }
    // 初始化IM列表
    private void initMessageList() {
        imMessages = new ArrayList<>();
        imAdapter = new GameLiveIMAdapter(this, imMessages);
        // The list starts at 100 dp high; the keyboard callbacks later switch it between 100 dp
        // and 190 dp.
        lvMessage.setListViewHeight(DpPxConversion.getInstance().dp2px(this, 100));
        lvMessage.setAdapter(imAdapter);
        lvMessage.setVerticalFadingEdgeEnabled(true);
        lvMessage.setFadingEdgeLength(60);
    }
    // 读取美颜参数
    private void startBeautyLevels() {
        // Each key falls back to the same value as the field's initializer when nothing is stored.
        redLevel = PreferenceHelper.getInstance().get("red_level", 0.1f);
        blurLevel = PreferenceHelper.getInstance().get("blur_level", 0.5f);
        colorLevel = PreferenceHelper.getInstance().get("color_level", 0.5f);
    }
    // 计算尺寸
    private void startConnectTimeout() {
        // Four dp-to-pixel conversions: smallVideoHeight from 10, mediumVideoWidth from 14,
        // smallVideoWidth from 75 and mediumVideoHeight from 50.
        smallVideoHeight = DpPxConversion.getInstance().dp2px(getApplicationContext(), beautyMaxRounds);
        mediumVideoWidth = DpPxConversion.getInstance().dp2px(getApplicationContext(), beautyMediumRounds);
        smallVideoWidth = DpPxConversion.getInstance().dp2px(getApplicationContext(), beautyRedDefault);
        mediumVideoHeight = DpPxConversion.getInstance().dp2px(getApplicationContext(), beautyColorDefault);
    }
    // 初始化小窗口和全屏窗口的布局参数
    private void initWindowParams() {
        // The small window is 107 x 172 dp, inset 16 dp from the right and 84 dp from the top.
        shrinkWidth = DpPxConversion.getInstance().dp2px(this, 107);
        shrinkHeight = DpPxConversion.getInstance().dp2px(this, 172);
        shrinkMargin = DpPxConversion.getInstance().dp2px(this, 16);
        shrinkTopMargin = DpPxConversion.getInstance().dp2px(this, 84);
        localWindowParams = new RelativeLayout.LayoutParams(shrinkWidth, shrinkHeight);
        localWindowParams.setMargins(0, shrinkTopMargin, shrinkMargin, 0);
        localWindowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The full-window params use the measured screen size in pixels and are also aligned
        // right, so the swap between sizes keeps a common right edge.
        Point point = ScreenUtils2.getScreenSize(this);
        screenWidth = point.x;
        screenHeight = point.y;
        fullWindowParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        fullWindowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }
    // 初始化右侧侧滑布局
    private void cancelCancelCountdown() {
        // The panel is sized from the default display's metrics, which can differ from the window
        // size when system bars take space.
        ViewGroup.LayoutParams layoutParams = rlSideSlip.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        layoutParams.width = width;
        layoutParams.height = height;
        rlSideSlip.setLayoutParams(layoutParams);
        // A transparent scrim keeps the video visible behind the panel while the drawer is open or
        // sliding.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        // An edge factor of 1 widens the drag zone to the full screen width, so a swipe can start
        // anywhere.
        widenDrawerEdge(this, drawerLayout, 1f);
        // Opened at creation, so the overlay with its controls is in place from the first frame.
        drawerLayout.openDrawer(Gravity.END);
        drawerLayout.setFocusableInTouchMode(false);
        // On each slide step the drawer view is moved to the front and layout is requested, so it
        // draws above the video layouts.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
            }
        });
    }
    // 初始化用户头像等信息
    @Override
    public void initUserView(UserBaseBean userBaseBean) {
        // The header avatar requests a resized variant (h_150), while the profile-close image
        // below loads the unmodified URL.
        ImageLoader.with(LiveVideoAnchorActivity.this).load(userBaseBean.getAvatar() +
                "?x-oss-process=image/resize,h_150")
                .placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(imgHead);
        ImageLoader.with(LiveVideoAnchorActivity.this).load(userBaseBean.getAvatar())
                .placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(closeHead);
        tvNickName.setText(userBaseBean.getNickname());
        tvId.setText(getString(R.string.id_number, userBaseBean.getUid()));
        matchSuccessInfo.getFromUser().getQuality_anchor();
    }
    // 初始化主播端View
    @Override
    public void initAnchorView() {
        tvTotalTime.setVisibility(View.VISIBLE);
        rlCloseLocakVideo.setVisibility(View.GONE);
        MatchSuccessInfo.DataBean data = matchSuccessInfo.getData();
        // The anchor side reads getRelation_attention_anchor; only the exact string "1" counts as
        // following, and null data means not following.
        if (data != null && TextUtils.equals("1", data.getRelation_attention_anchor())) { // 1 关注
            followingAnchor = true;
            tvFollow.setImageResource(R.mipmap.icon_live_attention);
        } else {
            followingAnchor = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }
    }
    // 初始化用户端View
    @Override
    public void initCallerView() {
        tvTotalTime.setVisibility(View.GONE);// 通话时长不展示
        rlCloseLocakVideo.setVisibility(View.VISIBLE);// 摄像头开关
        MatchSuccessInfo.DataBean data = matchSuccessInfo.getData();
        // The caller side reads getRelationAttention rather than the anchor field, with the same
        // "1" rule and null fallback.
        if (data != null && TextUtils.equals("1", data.getRelationAttention())) { // 1 关注
            followingAnchor = true;
            tvFollow.setImageResource(R.mipmap.icon_live_attention);
        } else {
            followingAnchor = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }
    }

    @Override
    public void setupCallView() {
        // 礼物绑定
        giftUtil.bindGiftView(giftItemView, giftSurfaceView, img_svga, img_gif);
        // 余额回调
        giftUtil.setCoinUpdateCallBack(new GiftListUtils.OnCoinUpdateCallBack() {
            @Override
            public void updateCoin(String num) {
            }
        });
    }
    // 剩余时间提示
    @Override
    public void showRemainWarning() {
        // isShown is also false when a parent is hidden, so the warning is set up once and skipped
        // while it is already on screen.
        if (!tvGoldLackTips.isShown()) {
            tvGoldLackTips.setVisibility(View.VISIBLE);
            rlTimeRemain.setVisibility(View.VISIBLE);
            // The anchor sees the ask-the-user-to-charge text plus the countdown; the caller sees
            // the low-gold text plus the charge button.
            if ("2".equals(userType)) {
                tvGoldLackTips.setText(R.string.remain_user_to_charge);
                tvTimeRemain.setVisibility(View.VISIBLE);
                tvCharge.setVisibility(View.GONE);
            } else {
                tvGoldLackTips.setText(R.string.your_gold_lack_tips);
                tvCharge.setVisibility(View.VISIBLE);
                tvTimeRemain.setVisibility(View.GONE);
            }
        }
    }
    // 显示剩余时间
    @Override
    public void showRemainTime(int time) {
        // Replaces the remaining time and restarts the ticker, creating the runnable and handler
        // on first use.
        remainSeconds = time;
        if (timeRemainRunnable == null) {
            timeRemainRunnable = new TimeRemainRunnable();
        }
        if (uiHandler == null) {
            uiHandler = new Handler();
        }
        // Removing pending ticks before posting shows the new value at once and leaves only one
        // tick queued.
        uiHandler.removeCallbacks(timeRemainRunnable);
        uiHandler.post(timeRemainRunnable);
    }
    // 开始计时
    @Override
    public void onCallTimeUpdate(int time) {
        // Takes the elapsed time from the caller of this method and restarts the ticker so
        // counting continues from that value.
        totalSeconds = time;
        postJoinRetry();
    }
    // 开始通话计时
    private void postJoinRetry() {
        if (totalTimeRunnable == null) {
            totalTimeRunnable = new TotalTimeRunnable();
        }
        if (uiHandler == null) {
            uiHandler = new Handler();
        }
        // Same restart pattern as showRemainTime: any pending tick is dropped before an immediate
        // post, so one chain of ticks runs.
        uiHandler.removeCallbacks(totalTimeRunnable);
        uiHandler.post(totalTimeRunnable);
    }
    @Override
    public void onRemoteVideoMuted(int uid, boolean muted) {
        System.out.println("onRemoteUserVideoMuted----------->"+muted);
        remoteVideoMuted = muted;
        // Only the anchor side changes its layout; on the caller side the flag is recorded and
        // used later by switchVideo and reportJoinChannel.
        if ("2".equals(userType)) {
            if (muted) {
                rlLocalVideoMask.setVisibility(View.VISIBLE);
                // When the remote stops sending video while the local feed is small, the local
                // feed is moved to full screen and the flag is cleared to match.
                if (isSmallWindowLocal) {
                    buildRoomParams();
                    isSmallWindowLocal = false;
                }
            } else {
                rlLocalVideoMask.setVisibility(View.GONE);
            }
        }
    }
    // 对方加入视频
    @Override
    public void onStatusChanged(int uid) {
        Log.e("fwj","达人端：对方加入视频");
        System.out.println("setupRemoteVideo----------->"+uid);
        // Stored so that later swaps and the camera toggle can rebuild the remote canvas without a
        // uid being passed in.
        remoteUserUid = uid;
        // The anchor puts the remote feed in the small window and shows its own mask only while
        // the remote video is muted; the visible-then-recheck sequence leaves the mask state
        // decided by remoteVideoMuted.
        if ("2".equals(userType)){
            rlLocalVideoMask.setVisibility(View.VISIBLE);
            if (remoteVideoMuted){
                rlLocalVideoMask.setVisibility(View.VISIBLE);
            }else {
                rlLocalVideoMask.setVisibility(View.GONE);
            }
            buildRoomParams();
            isSmallWindowLocal = false;
        }else {
            // The caller gets the opposite arrangement: remote full screen with its own camera in
            // the small window.
            reportJoinChannel(uid);
            isSmallWindowLocal = true;
        }
    }
    // 隐藏余额不足提示
    @Override
    public void startCallTimer() {
        // Hides the low-balance tips and stops the remaining-time ticker; the runnable is nulled
        // so the next showRemainTime creates a fresh one.
        tvGoldLackTips.setVisibility(View.GONE);
        rlTimeRemain.setVisibility(View.GONE);
        if (uiHandler != null && timeRemainRunnable != null) {
            uiHandler.removeCallbacks(timeRemainRunnable);
            timeRemainRunnable = null;
        }
    }
    @Override
    public void onRoomJoined() {
        super.onRoomJoined();
        // Adds the stored bulletin to the chat list before the role-specific button setup.
        joinRoom();
        // The buy button shows only when wxStatus is "2" and isBuyWx is false; its label depends
        // on role.
        if (TextUtils.equals("2", wxStatus) && !isBuyWx) {
            tvBuyWechat.setVisibility(View.VISIBLE); // 微信购买
        } else {
            tvBuyWechat.setVisibility(View.GONE);
        }
        if ("2".equals(userType)) {
            tvBuyWechat.setText("发送微信");
        } else {
            tvBuyWechat.setText("解锁微信");
        }
    }
    @Override
    public void onCallConnected() {
        super.onCallConnected();
        // Only the anchor starts the elapsed-time ticker here; the other side starts it through
        // onCallTimeUpdate.
        if ("2".equals(userType)) {
            postJoinRetry();
        }
    }
    // 公告栏
    private void joinRoom() {
        // An empty "roomTips" preference skips both the message and the timer.
        String bulletinTips = PreferenceHelper.getInstance().get("roomTips", "");
        if (!TextUtils.isEmpty(bulletinTips)) {
            roomTipMsg = new LiveIMMsg();
            // Type "3" marks the entry as a bulletin for the adapter; chat entries from
            // receiveTextMessage use "1".
            roomTipMsg.setType("3"); // 3 是公告提示
            roomTipMsg.setMessage(bulletinTips);
            imMessages.add(roomTipMsg);
            imAdapter.notifyDataSetChanged();
            // 15000 ms total with 1000 ms ticks; onTick does nothing, so only onFinish matters.
            remainCountDown = new CountDownTimer(15000, 1000) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    imMessages.remove(roomTipMsg);
                    imAdapter.notifyDataSetChanged();
                    // After the bulletin is removed, the list is hidden if nothing else is in it;
                    // the next incoming chat message shows it again.
                    if (imAdapter.isEmpty()) {
                        lvMessage.setVisibility(View.GONE);
                    }
                }
            };
            remainCountDown.start();
        }
    }
    // menu_bar
    @OnClick(R.id.face_more_img)
    public void playMoreStatus() {
        // Shows the beauty and switch-camera buttons in place of the "more" button; this method
        // has no path that hides them again.
        if (ivFaceMore.getVisibility() == View.VISIBLE) {
            imgMeiyan.setVisibility(View.VISIBLE);
            imgSwitchCamera.setVisibility(View.VISIBLE);
            ivFaceMore.setVisibility(View.GONE);
        }
    }
    // 小窗口view 2种显示方式
    @OnClick({R.id.addview_container, R.id.local_video_layout, R.id.remote_video_layout})
    public void switchVideo(View view) {
        // Ignored until a remote surface exists or while the remote video is muted, so a tap
        // cannot put a blank remote feed in the small window.
        if (remoteSurface == null || remoteVideoMuted){return;}
        if (isSmallWindowLocal) {
            buildRoomParams();
        }else {
            reportJoinChannel(remoteUserUid);
        }
        // isSmallWindowLocal must stay in step with the layout that was
        // just built.
        isSmallWindowLocal = !isSmallWindowLocal;
    }
    // 本地小窗口、远端全屏
    private void reportJoinChannel(int remoteUid) {
        Log.e("fwj","11111");
        // smallWindowLocal has the opposite sense of isSmallWindowLocal: it is false here, where
        // the local feed becomes small, and true in buildRoomParams.
        smallWindowLocal = false;
        // With masking status "1", the blur on the small window is hidden and the add-view overlay
        // is shown over the now full-screen remote feed.
        if (!TextUtils.isEmpty(roomStatus)&&roomStatus.equals("1")){
            rlSmallVague.setVisibility(View.GONE);
            mAddViewContainer.setVisibility(View.VISIBLE);
            btnAddView.setVisibility(View.VISIBLE);
            remoteWindowLayout.setClickable(false);
        }
        // 当前小窗口是面部视频
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(localWindowParams);
        SurfaceView localSurface = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurface);
        mRtcEngine.setupLocalVideo(new VideoCanvas(localSurface, 1, 0));
        // setZOrderMediaOverlay(true) draws the small local surface above the full-screen remote
        // surface, which keeps the default media layer.
        localSurface.setZOrderMediaOverlay(true);
        localWindowLayout.setClickable(true);
        // 远端画面全屏
        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(fullWindowParams);
        remoteSurface = new SurfaceView(getBaseContext());
        remoteWindowLayout.addView(remoteSurface);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurface, 1, remoteUid));
        remoteWindowLayout.setClickable(false);
        // With remote video muted the countdown avatar shows the user's own stored avatar;
        // otherwise it shows the add-view background.
        if (remoteVideoMuted){
            String localHead = UserPrefs.getInstance().get("user_avator", "");
            ImageLoader.with(LiveVideoAnchorActivity.this).load(localHead)
                    .placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(countDwonAvatarImg);
        }else {
            countDwonAvatarImg.setImageResource(R.mipmap.add_view_bg);
        }
        // The countdown layout follows the user's camera checkbox: checked (camera off) shows it.
        if (cbUserLocalVideo.isChecked()){
            rlCountDownLayout.setVisibility(View.VISIBLE);
        }else {
            rlCountDownLayout.setVisibility(View.GONE);
        }
        ivArrow.setVisibility(View.GONE);
        tvArrowTips.setVisibility(View.GONE);
        rlLocalVideoShrink.setVisibility(View.GONE);
    }
    /**
     * Builds the same local-small, remote-full arrangement as reportJoinChannel but leaves the
     * masking overlays, the avatar and smallWindowLocal untouched, and sets the remote surface's
     * z-order explicitly.
     */
    private void setupSwappedVideo(int remoteUid) {
        Log.e("fwj","222222");
        // 当前小窗口是面部视频
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(localWindowParams);
        SurfaceView localSurface = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurface);
        mRtcEngine.setupLocalVideo(new VideoCanvas(localSurface, 1, 0));
        localSurface.setZOrderMediaOverlay(true);
        localWindowLayout.setClickable(true);
        // 远端画面全屏
        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(fullWindowParams);
        remoteSurface = new SurfaceView(getBaseContext());
        remoteWindowLayout.addView(remoteSurface);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurface, 1, remoteUid));
        remoteSurface.setZOrderMediaOverlay(false);
        remoteWindowLayout.setClickable(false);
       if (cbUserLocalVideo.isChecked()){
            rlCountDownLayout.setVisibility(View.VISIBLE);
        }else {
            rlCountDownLayout.setVisibility(View.GONE);
        }
        ivArrow.setVisibility(View.GONE);
        tvArrowTips.setVisibility(View.GONE);
        rlLocalVideoShrink.setVisibility(View.GONE);
    }
    // 开关摄像头后重新布置视频窗口
    private void showMicState(int remoteUid,boolean isMicClick) {
        // Rebuilds local-small and remote-full after a camera toggle and loads the user's own
        // avatar into the countdown image; isMicClick then decides which surface draws on top.
        Log.e("fwj","333333");
        // 当前小窗口是面部视频
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(localWindowParams);
        SurfaceView localSurface = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurface);
        mRtcEngine.setupLocalVideo(new VideoCanvas(localSurface, 1, 0));
        localWindowLayout.setClickable(true);
        // 远端画面全屏
        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(fullWindowParams);
        remoteSurface = new SurfaceView(getBaseContext());
        remoteWindowLayout.addView(remoteSurface);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurface, 1, remoteUid));
        remoteWindowLayout.setClickable(false);
        String localHead = UserPrefs.getInstance().get("user_avator", "");
        ImageLoader.with(LiveVideoAnchorActivity.this).load(localHead)
                .placeholder(R.mipmap.live_avatar_bg).error(R.mipmap.live_avatar_bg).into(countDwonAvatarImg);
        // true (camera turned on) puts the small local surface on top; false raises the
        // full-screen remote surface, which then covers the small local one.
        if (isMicClick){
            localSurface.setZOrderMediaOverlay(true);
            remoteSurface.setZOrderMediaOverlay(false);
            rlLocalVideoShrink.setVisibility(View.GONE);
        }else {
            localSurface.setZOrderMediaOverlay(false);
            remoteSurface.setZOrderMediaOverlay(true);
        }
    }
    // 远端小窗口、本地全屏
    private void buildRoomParams() {
        Log.e("fwj","444444");
        // Marks that the remote feed is now in the small window; roomLiveMasking reads this to
        // choose which overlay to show.
        smallWindowLocal = true;
        // With masking status "1", the small remote window is blurred and the full-screen add-view
        // container is hidden.
        if (!TextUtils.isEmpty(roomStatus)&&roomStatus.equals("1")){
            rlSmallVague.setVisibility(View.VISIBLE);
            mAddViewContainer.setVisibility(View.GONE);
        }
        // 设置渲染
        remoteWindowLayout.removeAllViews();
        // The remote surface is made an overlay before being attached, so it draws above the
        // full-screen local surface created below.
        remoteSurface = new SurfaceView(getBaseContext());
        remoteSurface.setZOrderMediaOverlay(true);
        remoteWindowLayout.setLayoutParams(localWindowParams);
        remoteWindowLayout.addView(remoteSurface);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurface, 1, remoteUserUid));
        remoteWindowLayout.setClickable(true);
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(fullWindowParams);
        SurfaceView localSurface = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurface);
        mRtcEngine.setupLocalVideo(new VideoCanvas(localSurface, 1, 0));
        localSurface.setZOrderMediaOverlay(false);//底层
        localWindowLayout.setClickable(false);
    }
    /**
     * Set only by reportJoinChannel (false) and buildRoomParams (true); roomLiveMasking reads it.
     */
    private boolean smallWindowLocal = false;
    /**
     * Last masking status from roomLiveMasking; null before any masking event, which the layout
     * builders treat like a status other than "1".
     */
    private String roomStatus;
    @OnClick(R.id.follow_btn)
    public void changeAttention() {
        // Toggles the follow state through the server; the flag and icon change only after a reply
        // with code "0".
        if (followingAnchor) {
            reportRoomJoined();
        } else {
            initRtcEngine();
        }
    }
    // 关注
    public void initRtcEngine(){
        // Follow request: posts to_uid to the add endpoint; a code other than "0" shows the
        // server's message and a network failure shows a fixed error.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = new JsonParser().parse(((String) result), BaseBean.class);
                // Code "0" is the success value for every request in this class.
                if ("0".equals(baseBean.getCode())){
                    ToastUtils.showToast(getApplicationContext(), R.string.add_attention_success);
                    followingAnchor = true;
                    tvFollow.setImageResource(R.mipmap.icon_live_attention);
                }else {
                    ToastUtils.showToast(getApplicationContext(),baseBean.getMsg());
                }
            }
            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(getApplicationContext(), R.string.add_attention_fail);
            }
        },"post", reportHeartFail(), "api/User.Attention/add");
    }
    // 取消关注
    private void reportRoomJoined() {
        // Unfollow request: the same to_uid parameters against the delete endpoint; a network
        // failure leaves the state unchanged without a message.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                BaseBean greetBean = new JsonParser().parse(((String) result), BaseBean.class);
                if ("0".equals(greetBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_success);
                    followingAnchor = false;
                    tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_fail);
                }
            }
            @Override
            public void onFail(Object error) {
            }
        }, "post", reportHeartFail(), "api/User.Attention/del");
    }
    // 关注接口参数
    private HashMap<String, String> reportHeartFail() {
        HashMap<String, String> params = new HashMap<>();
        // toUid comes from the base class; both follow requests send only this one field.
        params.put("to_uid", toUid);
        return params;
    }
    @OnClick(R.id.close_head)
    public void onHeadClick() {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        // The profile screen gets toUid and a flag saying it was opened from the live room.
        intent.putExtra("toUid",toUid);//进入个人主页，需要透传toUid进去
        intent.putExtra("isStartByLiveRoom",true);
        startActivity(intent);
    }
    @OnClick(R.id.btn_user_gift_send)
    public void showLocalVideo(){
        // Clears the inherited isNewUserMySelft flag and moves the local feed to the small window
        // with the remote feed full screen.
        isNewUserMySelft = false;
        reportJoinChannel(remoteUserUid);
    }
    @OnClick(R.id.buy_wechat)
    public void recommendOrBuyWechat() {
        // The caller opens the unlock dialog; every other role, the anchor included, goes to
        // recommendWechat.
        if ("1".equals(userType)) {
            showWxDialog("解锁对方的微信");
        } else {
            recommendWechat();
        }
    }
    @OnClick(R.id.charge_tv)
    public void toCharge() {
        // Only the caller side can start charging; for the anchor the button is hidden in
        // showRemainWarning anyway.
        if ("1".equals(userType)) {
            showCharge();
        }
    }
    @OnClick(R.id.btn_user_mei_yan)
    public void playUserMoreStatus() {
        // Toggles the user-side beauty and switch-camera buttons together, using INVISIBLE so the
        // row keeps its layout space.
        if (btnUserMeiYan.getVisibility() == View.VISIBLE){
            btnUserMeiYan.setVisibility(View.INVISIBLE);
            btnUserSwitchCamera.setVisibility(View.INVISIBLE);
        }else {
            btnUserMeiYan.setVisibility(View.VISIBLE);
            btnUserSwitchCamera.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_arrow,R.id.tv_arrow_tips})
    public void playGame(){
        showGameDialog ();
    }
    @OnClick({R.id.btn_user_switch_camera,R.id.switch_camera_img})
    public void switchCamera(){
        // Switches between front and rear camera in the RTC engine; the local surfaces stay bound.
        mRtcEngine.switchCamera();
    }
    @OnClick(R.id.meiyan_img)
    public void addMeiyan() {
        // Shows the beauty dialog and hides the bottom bar and button row; on dismiss only the
        // button row is restored.
        reportJoinFail();
        llBottom.setVisibility(View.GONE);
        rlBtnContain.setVisibility(View.GONE);
    }
    // 显示美颜弹窗
    private void reportJoinFail() {
        // The dialog is made once and reused, so its listeners are attached a single time.
        if (beautyDialog == null) {
            beautyDialog = new BeautyDialog(LiveVideoAnchorActivity.this);
            beautyDialog.setBeautyListener(new BeautyDialog.OnBeautyChangeListener() {
                @Override
                public void onBeautyChanged(float smoothness, float lightening, float redness) {

                    // Each slider change is applied to the engine at once with fixed first and
                    // last arguments (1 and 0.3F); the values are not written back to the
                    // preferences that startBeautyLevels reads.
                    mRtcEngine.setBeautyEffectOptions(true, new BeautyOptions(1, lightening, smoothness, redness, 0.3F));
                }
            });
            // Restores the gift and keyboard buttons hidden by addMeiyan.
            beautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    rlBtnContain.setVisibility(View.VISIBLE);
                }
            });
        }
        beautyDialog.show();
    }
    @OnCheckedChanged({R.id.close_video_cb,R.id.user_close_video_cb})
    public void muteVideo(CompoundButton buttonView, boolean isChecked) {
        // Bound to both camera checkboxes; only the caller side actually stops or resumes its
        // local video stream.
        if (userType.equals("1")){
            if (isChecked) {
                ToastUtils.showToast(getApplicationContext(), "摄像头已关闭，对方无法看到");
                // Checked means camera off: the layout is rebuilt with the remote surface on top
                // and the countdown layout shown.
                showMicState(remoteUserUid,false);
                rlCountDownLayout.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(getApplicationContext(), "摄像头已开启，对方可以看到");
                showMicState(remoteUserUid,true);
                rlCountDownLayout.setVisibility(View.GONE);
            }
            // Muting happens after the relayout, so the new local canvas is already bound when the
            // stream state changes.
            mRtcEngine.muteLocalVideoStream(isChecked);
        }else {
            // On the anchor side a toggle only swaps the countdown overlay and image; the video
            // stream keeps running.
            if (isChecked){
                rlCountDownLayout.setVisibility(View.VISIBLE);
                countDwonAvatarImg.setImageResource(R.mipmap.add_view_bg);
            }else {
                rlCountDownLayout.setVisibility(View.GONE);
            }
        }
        // Hides the checkbox behind a spinner for 2800 ms so it cannot be toggled again at once;
        // message 10 brings it back.
        cbUserLocalVideo.setVisibility(View.GONE);
        pbChangeProgress.setVisibility(View.VISIBLE);
        messageHandler.sendEmptyMessageDelayed(10,2800);
    }
    @OnClick({R.id.send_gift_img,R.id.btn_user_gift_send})
    public void sendGift() {
        // The gift dialog is told whether this side is the anchor, using the same "2" role value
        // as elsewhere.
        boolean isAnchor = "2".equals(userType);
        giftUtil.showGiftsDialog(isAnchor);
        llBottom.setVisibility(View.GONE);
        lvMessage.setVisibility(View.GONE);
        rlBtnContain.setVisibility(View.GONE);
    }
    @Override
    public void onGiftDialogDismiss() {
        super.onGiftDialogDismiss();
        // Restores the chat list and button row hidden by sendGift; the bottom bar stays hidden.
        lvMessage.setVisibility(View.VISIBLE);
        rlBtnContain.setVisibility(View.VISIBLE);
    }
    @Override
    public void onSendGameDismiss() {

    }
    @OnClick(R.id.iv_open_guard)
    public void setOpenGuard(){
        // Each tap builds a new guard dialog from the match info and shows it through XPopup.
        OpenGuardDialog openGuardDialog = new OpenGuardDialog(this,matchSuccessInfo);
        openGuardDialog.setOnUpdateConnListener(new OpenGuardDialog.OnUpdateConnListener() {
            @Override
            public void onUpdateConn(String coinNum) {
                // A coin amount reported by the guard dialog is passed to giftUtil so the gift
                // panel's balance stays current.
                giftUtil.updateGoldNum(coinNum);
            }
        });
        new XPopup.Builder(this).asCustom(openGuardDialog).show();
    }
    @OnClick(R.id.tv_compete_guard)
    public void setCompeteGuard(){
        HashMap<String, String> params = new HashMap<>();
        // Sends mCurrentUid from the base class, not toUid as the follow requests do.
        params.put("to_uid", mCurrentUid);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = new JsonParser().parse(result.toString(), BaseBean.class);
                // Parses result.toString() rather than casting; only a non-zero code produces a
                // toast, success is silent.
                if (!baseBean.getCode().equals("0")){
                    ToastUtils.showToast(getApplicationContext(),baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", params, "api/Room.Guard/compete");
    }
    @OnClick({R.id.keyboard_img,R.id.my_avatar_img})
    public void openKeyBoard() {
        // The dialog is created once with this activity as its send listener, so handleJoinFailure
        // receives the text.
        if (keyboardDialog == null) {
            keyboardDialog = new KeyboardDialog(this);
            keyboardDialog.setKeyboardListener(this);
        }

        // The dialog is shown before its listeners are replaced below; each open installs fresh
        // dismiss and height listeners.
        loadChargePackage();
        // On dismiss the input method is hidden and the list goes back to its resting position at
        // 190 dp high.
        keyboardDialog.setDismissListener(new KeyboardDialog.KeyboardDismissListener() {
            @Override
            public void onKeyboardDismiss() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rlBtnContain.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
                // 17 is a raw pixel margin, while the list heights go through dp2px.
                params.bottomMargin = 17;
                lvMessage.setLayoutParams(params);
                lvMessage.setListViewHeight(DpPxConversion.getInstance().dp2px(LiveVideoAnchorActivity.this, 190));
            }
        });
        // Lifts the chat list above the keyboard while "is_show_game" is "1", which is also the
        // default.
        keyboardDialog.setHeightListener(new KeyboardDialog.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeight(int height) { // 键盘高度变化时调整消息列表位置
                if (PreferenceHelper.getInstance().get("is_show_game", "1").equals("1")) {
                    int d = DpPxConversion.getInstance().dp2px(LiveVideoAnchorActivity.this, 70);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
                    // For example, a keyboard height of 800 px with 70 dp converting to 210 px
                    // puts the list's bottom margin at 1010 px.
                    params.bottomMargin = height + d;
                    lvMessage.setLayoutParams(params);
                    lvMessage.setListViewHeight(DpPxConversion.getInstance().dp2px(LiveVideoAnchorActivity.this, 100));
                }
            }
        });
    }
    // 显示输入框弹窗并弹出键盘
    private void loadChargePackage() {
        // Only runs once openKeyBoard has created the dialog.
        if (keyboardDialog != null) {
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = keyboardDialog.getWindow().getAttributes();
            // Stretches the dialog window to the full display width before showing it.
            p.width = d.getWidth();
            keyboardDialog.getWindow().setAttributes(p);
            keyboardDialog.show();
            // The delay lets the dialog window appear before MessageHandler code 66 toggles the
            // soft input.
            messageHandler.sendEmptyMessageDelayed(66, 150);
        }
    }
    @OnClick({R.id.close_img,R.id.hang_up_cb_hint})
    public void leaveRoom() {
        // Leaving goes through the base class's tryQuit, used by both the close button and the
        // hang-up hint.
        tryQuit();
    }
    // 发送文字消息的参数
    private HashMap<String, String> showCloseTip(String tipString) {
        // Text message parameters: room, recipient and message body.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("to_uid", toUid);
        params.put("message", tipString);
        return params;
    }
    // 接受到IM消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTextMessage(SocketBaseBean<MessageSocketBean> baseBean) {
        MessageSocketBean socketBaseBean = baseBean.getData();
        MessageSocketBean.DataBean dataBean = socketBaseBean.getData();
        // Only messages for this room that are not of type "topic" are added; each becomes a type
        // "1" chat entry built from the sender's details.
        if (roomId.equals(dataBean.getRoom_id()) && !"topic".equals(dataBean.getType())) {
            LiveIMMsg liveIMMsg = new LiveIMMsg();
            String fromID = socketBaseBean.getFromUser().getUid();
            LogUtil.debug("receiveTextMessage()", dataBean.getRoom_id() + "=dataBean.getRoom_id()");
            LogUtil.debug("receiveTextMessage()", toUid + "=toUid");
            LogUtil.debug("receiveTextMessage()", fromID + "=fromId");
            liveIMMsg.setType("1");
            liveIMMsg.setIs_svip(socketBaseBean.getFromUser().getIs_svip());
            liveIMMsg.setIs_vip(socketBaseBean.getFromUser().getIs_vip());
            liveIMMsg.setLevel(socketBaseBean.getFromUser().getLevel());
            liveIMMsg.setUser_type(socketBaseBean.getFromUser().getUser_type());
            liveIMMsg.setName(socketBaseBean.getFromUser().getNickname());
            liveIMMsg.setMessage(dataBean.getMsg());
            imMessages.add(liveIMMsg);
            imAdapter.notifyDataSetChanged();
        }
        // The list is shown and scrolled for every event, filtered or not; with an empty list the
        // selection index is -1.
        if (!lvMessage.isShown()) {
            lvMessage.setVisibility(View.VISIBLE);
        }
        lvMessage.setSelection(imMessages.size() - 1);
    }
    // 接受到销售微信的通知消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWxSellMessage(WxRecommendBean wxRecommendBean) {
        // Any recommendation event opens the dialog with a fixed prompt; the event's contents are
        // not read.
        showWxDialog("对方向你发来她的个人微信");
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGetIntegral(PopupBean popupBean){
        // Requires a non-empty popup type and a "u_points" popup_type in its data; the anchor
        // points are stored and giftUtil refreshes from them.
        if (!TextUtils.isEmpty(popupBean.getType())&&TextUtils.equals("u_points",popupBean.getData().getPopup_type())){
            UserPrefs.getInstance().put("points",popupBean.getData().getAnchor_points());
            giftUtil.updateColdNum();
        }
    }
    // 扩展侧滑的宽度
    private void widenDrawerEdge(Activity activity, DrawerLayout drawerLayout, float edgeSizeAdjust) {

        // A null activity or drawer leaves the default drag edge.
        if (activity == null || drawerLayout == null) {
            return;
        }

        try {
            // DrawerLayout keeps its edge helpers in private fields, so the right-side helper and
            // its edge size are reached by reflection.
            Field mDraggerField = drawerLayout.getClass().getDeclaredField("mRightDragger");
            mDraggerField.setAccessible(true);
            ViewDragHelper vdh = (ViewDragHelper) mDraggerField.get(drawerLayout);
            Field mEdgeSizeField = vdh.getClass().getDeclaredField("mEdgeSize");
            mEdgeSizeField.setAccessible(true);
            // The current edge size is read first so the new value can never be smaller than it.
            int edgeSize = mEdgeSizeField.getInt(vdh);

            Point size = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(size);
            // For example, a 1080 px wide screen with an adjust factor of 1 sets the edge to
            // max(current, 1080), so a drag can begin anywhere.
            mEdgeSizeField.setInt(vdh, Math.max(edgeSize, (int) (size.x * edgeSizeAdjust)));
        } catch (NoSuchFieldException e) {
            // ignore
        } catch (IllegalArgumentException e) {
            // ignore
        } catch (IllegalAccessException e) {
            // ignore
        }
    }
    // 发送文字消息
    @Override
    public void handleJoinFailure(String string) {
        // Called by the keyboard dialog with the typed text; it posts the room, recipient and text
        // to the send endpoint.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = new JsonParser().parse(((String) result), BaseBean.class);
                if ("0".equals(baseBean.getCode()) ) {
                    // On success the dialog is told through onSendSuccess; server errors show
                    // their message and network failures are silent.
                    keyboardDialog.onSendSuccess();
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
            @Override
            public void onFail(Object error) {
            }
        }, "post", showCloseTip(string), "api/Room.message/sendText");
    }
    @Override
    public boolean isValid() {
        // Guards dialog dismissal in keyBoardHide against a finishing or destroyed activity.
        return !isDestroyed() && !isFinishing();
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceHelper.getInstance().put("is_guide_home_novice", true);
        // Applies the stored levels in the same argument positions the beauty dialog uses:
        // colorLevel as lightening, blurLevel as smoothness and redLevel as redness.
        Log.e("fwj", "达人端美颜开启：" + mRtcEngine.setBeautyEffectOptions(true, new BeautyOptions(1, colorLevel, blurLevel, redLevel, 0.3F)));
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceHelper.getInstance().put("is_guide_home_novice", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is set after super.onDestroy and checked by messageHandler for late messages.
        destroyed = true;
        // Posts the plain string "is_upload_log" on EventBus before the preference reset and
        // cleanup.
        EventBus.getDefault().post("is_upload_log");
        PreferenceHelper.getInstance().put("isVideoLiveRunning", false);
        com.norbetor.ie.utils.LogUtil.error(TAG, "onDestroy");
        // Stops the time runnables and the pending finish, then the bulletin timer, so none of
        // them touch views after destruction.
        buildPackageParams();
        unlockWechat();
    }
    // 移除所有回调
    private void buildPackageParams() {
        if (uiHandler != null) {
            // Passing null removes every runnable and message queued on this handler.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }
    // 取消公告倒计时
    private void unlockWechat() {
        if (remainCountDown != null) {
            // Nulled after cancel so a second call does nothing.
            remainCountDown.cancel();
            remainCountDown = null;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)//关注或者取消关注
    public void updateAddAttentionStatus(AddAttentionEvent event){
        // Keeps the icon and flag in step with follow changes made elsewhere, such as on the
        // profile screen.
        if (event.isHasAttention()){
            followingAnchor = true;
            tvFollow.setImageResource(R.mipmap.icon_live_attention);
        }else {
            followingAnchor = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomLiveMasking(MaskingDataBean maskingDataBean){
        LogUtil.debug( "roomLiveMasking()",maskingDataBean.getData().getStatus()+"maskingSocketBean.getStatus()");
        LogUtil.debug( "roomLiveMasking()",isSmallWindowLocal+"isSmallWindowLocal");
        // The status is stored in roomStatus, which the layout builders read again. Status "1"
        // shows the overlay for the current layout. Any other status hides both overlays.
        roomStatus = maskingDataBean.getData().getStatus();
        if (!TextUtils.isEmpty(maskingDataBean.getData().getStatus())&&maskingDataBean.getData().getStatus().equals("1")){
            // smallWindowLocal is true when the remote feed is in the small window, so the blur
            // goes over that window; otherwise the add-view container covers the full-screen
            // remote feed.
            if (smallWindowLocal){
                rlSmallVague.setVisibility(View.VISIBLE);
            }else {
                mAddViewContainer.setVisibility(View.VISIBLE);
            }
        }else {
            mAddViewContainer.setVisibility(View.GONE);
            rlSmallVague.setVisibility(View.GONE);
        }
    }

    private class FinishRunnable implements Runnable {
        @Override
        public void run() {
            // Ends the activity; TimeRemainRunnable posts this 10 seconds after the remaining time
            // reaches zero.
            finish();
        }
    }

    /**
     * Hides the controls while the system keyboard is up and moves the chat list back when it goes
     * down.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener keyboardListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() { // 键盘显示、隐藏时调整布局
        @Override
        public void keyBoardShow(int height) {
            // Stores the reported keyboard height; the bottom bar and button row stay hidden until
            // keyBoardHide restores the row.
            keyboardOffset = height;
            llBottom.setVisibility(View.GONE);
            rlBtnContain.setVisibility(View.GONE);
        }

        @Override
        public void keyBoardHide(int height) {
            rlBtnContain.setVisibility(View.VISIBLE);
            // The visible window frame is measured after the keyboard has gone, so delt is what
            // still covers the bottom of the screen.
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // For example, a root height of 2340 px with a visible bottom at 2214 px gives delt =
            // 126; if 70 dp is 210 px, the margin becomes 336 px.
            int delt = getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
            params.bottomMargin = 17;
            lvMessage.setLayoutParams(params);
            lvMessage.setListViewHeight(DpPxConversion.getInstance().dp2px(LiveVideoAnchorActivity.this, 190));
            // The input dialog is dismissed together with the keyboard, but only while the
            // activity is still valid.
            if (null != keyboardDialog && keyboardDialog.isShowing() && isValid()) {
                keyboardDialog.dismiss();
            }
            // When "is_show_game" is "1", this second margin replaces the 17 px resting margin set
            // just above, and the height goes back to 100 dp.
            if (PreferenceHelper.getInstance().get("is_show_game", "1").equals("1")) {
                int d = DpPxConversion.getInstance().dp2px(LiveVideoAnchorActivity.this, 70);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)
                        lvMessage.getLayoutParams();
                params2.bottomMargin = delt + d;
                lvMessage.setLayoutParams(params2);
                lvMessage.setListViewHeight(DpPxConversion.getInstance().dp2px(LiveVideoAnchorActivity.this, 100));
            }
        }
    };
    private class TimeRemainRunnable implements Runnable {

        @Override
        public void run() {
            // While time remains, each tick shows minutes and seconds and the elapsed share of a
            // 300 second window, then counts down by one.
            if (remainSeconds > 0) {
                int miniutes = remainSeconds / 60;
                int seconds = remainSeconds % 60;
                // For example, remainSeconds = 125 shows 2 and 5 and sets progress to (300 - 125)
                // / 300 * 100, about 58.3; values above 300 give a negative progress.
                float currentSeconds = (300 - remainSeconds) / 300f;
                float p = currentSeconds * 100f; // 1 to 100
                String remainTime = getString(R.string.time_remain, miniutes, seconds);
                pbTimeRemain.setProgress(p);
                pbTimeRemain.invalidate();
                if ("2".equals(userType)) {
                    tvTimeRemain.setText(remainTime);
                }
                // Decremented after display, so the value shown is the one held when the tick
                // began.
                --remainSeconds;
                // Removing itself first leaves at most one pending tick, even if the runnable was
                // also posted from showRemainTime.
                uiHandler.removeCallbacks(this);
                uiHandler.postDelayed(this, 1000);

                // If time is added after reaching zero, for example showRemainTime(60) within the
                // 10 second grace, the pending finish is cancelled here.
                if (finishRunnable != null) {
                    uiHandler.removeCallbacks(finishRunnable);
                }
            } else {
                // At zero the ticker does not reschedule; it posts a finish 10 seconds later
                // unless onDestroy has already cleared uiHandler.
                if (uiHandler != null) {
                    finishRunnable = new FinishRunnable();
                    uiHandler.postDelayed(finishRunnable, 10000);
                }
            }
        }
    }
    private class TotalTimeRunnable implements Runnable {
        @Override
        public void run() {
            // Formats the current elapsed seconds, shows them, then adds one, so a start value of
            // 1 shows first as one second.
            String time = TimeUtils.getInstance().secondsToHMS(totalSeconds);
            tvTotalTime.setText(time);
            ++totalSeconds;
            // Same self-removal pattern as TimeRemainRunnable; the chain stops only when onDestroy
            // clears the handler.
            uiHandler.removeCallbacks(this);
            uiHandler.postDelayed(this, 1000);
        }
    }
}
