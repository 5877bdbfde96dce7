/*
 * Runs a one-to-one video call screen. It shows the local camera and the remote stream in two
 * frame layouts, one full screen and one as a small corner window, and rebuilds both when the user
 * taps a window or turns the camera off. Chat lines arrive as EventBus socket events and are
 * appended to messageList. Outgoing text, follow state, guard actions, the first-recharge promo
 * and the rllyWeixin button each go through HttpClient2 posts. Two Runnables on uiHandler drive
 * the elapsed-call clock and the remaining-time countdown, and when the countdown reaches zero it
 * schedules the screen to close. The layout methods share remoteUserUid, smallWindowLocal,
 * inSmallWindowMode and liveStatus, and they rely on the layout params that cancelCancelCountdown
 * builds in initView.
 */
package app.chat;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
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
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.CuardListAdapter;
import com.norbetor.ie.adapter.GameLiveIMAdapter;
import com.norbetor.ie.bean.AddAttentionEvent;
import com.norbetor.ie.bean.ChargePackageBean;
import com.norbetor.ie.bean.LiveIMMsg;
import com.norbetor.ie.bean.MaskingDataBean;
import com.norbetor.ie.bean.MatchSuccessInfo;
import com.norbetor.ie.bean.MessageSocketBean;
import com.norbetor.ie.bean.PopupBean;
import com.norbetor.ie.bean.RoomShowChangePop;
import com.norbetor.ie.bean.SocketBaseBean;
import com.norbetor.ie.bean.UserBaseBean;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.bean.WeChatBean;
import com.norbetor.ie.bean.WxRecommendBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.PayUtils;
import com.norbetor.ie.utils.SoftKeyBoardListener;
import com.norbetor.ie.utils.TimeUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.opensource.svgaplayer.SVGAImageView;

import app.dialog.BeautyDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import app.dialog.ConfirmDialog;
import app.dialog.GiftImageView;
import app.dialog.GiftItemView;
import app.dialog.KeyboardDialog;
import app.dialog.LiveMessageListView;
import app.dialog.OpenGuardDialog;
import app.dialog.RechargeDialog2;
import app.dialog.TimeRemainProgressBar;

import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.VideoCanvas;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends LiveCallActivity, which supplies mRtcEngine, toUid, roomId, pageStop, giftUtil and
 * matchSuccessInfo as used here. Many of its callbacks (onStatusChanged, showRemainTime,
 * onCallTimeUpdate and others) are overridden below to drive the UI. openKeyBoard registers this
 * activity with KeyboardDialog through setListener.
 */
public class VideoLiveActivity extends LiveCallActivity implements KeyboardDialog.KeyboardDialogListener {

    /**
     * Log tag used by the onDestroy log line.
     */
    public static final String TAG = "HO";
    public String CTAG = "VideoLiveWithFaceUActivity0";
    @BindView(R.id.user_mute_video_cb)
    CheckBox cbUserMuteVideo;
    @BindView(R.id.btn_add_view)
    Button btnAddView;
    @BindView(R.id.remote_video_layout)
    FrameLayout remoteWindowLayout;
    @BindView(R.id.local_video_layout)
    FrameLayout localWindowLayout;
    @BindView(R.id.close_head)
    ImageView closeHead;
    @BindView(R.id.bottom_view)
    LinearLayout llBottom;
    @BindView(R.id.bottom_right_layout)
    LinearLayout layoutBottomRight;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.nick_name_tv)
    TextView tvNickName;
    @BindView(R.id.time_remain_layout)
    RelativeLayout rlTimeRemain;
    @BindView(R.id.total_time_tv)
    TextView tvTotalTime;
    @BindView(R.id.gold_lack_tips_tv)
    TextView tvGoldLackTips;
    @BindView(R.id.user_count_down_avatar_layout)
    RelativeLayout rlCountDownLayout;
    @BindView(R.id.time_reamin_progress_bar)
    TimeRemainProgressBar pbTimeRemain;
    @BindView(R.id.time_remain_tv)
    TextView tvTimeRemain;
    @BindView(R.id.ll_gold_lack_tips)
    LinearLayout llGoldLackTips;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.charge_tv)
    TextView tvCharge;
    @BindView(R.id.message_rv)
    LiveMessageListView lvMessage;
    @BindView(R.id.img_first_recharge)
    ImageView img_first_recharge;
    @BindView(R.id.input_layout)
    LinearLayout llInputLayout;
    @BindView(R.id.input_edt)
    EditText edtInput;
    @BindView(R.id.user_close_video_cb_hint)
    ProgressBar pbChangeProgress;
    @BindView(R.id.close_video_cb)
    CheckBox cbLocalVideo;
    @BindView(R.id.user_close_video_cb)
    CheckBox cbUserLocalVideo;
    @BindView(R.id.keyboard_img)
    ImageView imgKeyBoard;
    @BindView(R.id.close_img)
    ImageView imgClose;
    @BindView(R.id.meiyan_img)
    ImageView imgMeiyan;
    @BindView(R.id.face_more_img)
    ImageView ivFaceMore;
    @BindView(R.id.my_avatar_img)
    ImageView imgMyAvatar;
    @BindView(R.id.btn_user_mei_yan)
    ImageView btnUserMeiYan;
    @BindView(R.id.btn_user_switch_camera)
    ImageView btnUserSwitchCamera;
    @BindView(R.id.img_svga)
    SVGAImageView img_svga;
    @BindView(R.id.img_gif)
    ImageView img_gif;
    @BindView(R.id.send_gift_img)
    ImageView imgSendGift;
    @BindView(R.id.count_down_avatar_img)
    CircleImageView countDwonAvatarImg;
    @BindView(R.id.expand_img)
    ImageView imgVideoExpand;
    @BindView(R.id.switch_camera_img)
    ImageView imgSwitchCamera;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.gift_item_view)
    GiftItemView giftItemView;
    @BindView(R.id.large_gift_image_view)
    GiftImageView giftSurfaceView;
    @BindView(R.id.iv_user_status)
    ImageView ivUserStatus;
    @BindView(R.id.video_shrink_layout)
    RelativeLayout rlLocalVideoShrink;
    @BindView(R.id.local_video_mask_layout)
    RelativeLayout rlLocalVideoMask;
    @BindView(R.id.iv_open_guard)
    ImageView ivOpenGuard;
    @BindView(R.id.current_guard_head_img)
    ImageView currentGuardHead;
    @BindView(R.id.rv_guard_recycler)
    RecyclerView mRecyclerGuard;
    @BindView(R.id.tv_compete_guard)
    TextView tvCompeteGuard;
    @BindView(R.id.follow_btn)
    ImageView tvFollow;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.side_slip_layout)
    RelativeLayout rlSideSlip;
    @BindView(R.id.addview_container)
    RelativeLayout mAddViewContainer;
    @BindView(R.id.rlly_weixin)
    RelativeLayout rllyWeixin;
    @BindView(R.id.buy_wechat)
    TextView tvBuyWechat;
    @BindView(R.id.close_video_layout)
    RelativeLayout rlCloseLocakVideo;
    @BindView(R.id.tv_close_camera_tips)
    TextView tv_close_camera_tips;
    @BindView(R.id.rl_small_vague)
    RelativeLayout rlSmallVague;
    @BindView(R.id.tv_arrow_tips)
    TextView tvArrowTips;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.rl_recharge)
    RelativeLayout rl_recharge;
    @BindView(R.id.tv_recharge_time)
    TextView tv_recharge_time;
    @BindView(R.id.rl_btn_contain)
    RelativeLayout rlBtnContain;
    @BindView(R.id.btn_user_weixin_hide)
    ImageView btn_user_weixin_hide;

    /**
     * Avatar URL read from the user_avator preference in getBundleData. reportJoinChannel reads
     * that preference directly rather than this field.
     */
    public String headUrl;
    public String myNickName;
    public String tips;
    private String userToken;
    private String userUid;
    /**
     * Camera preference read in getBundleData with a default of "0". In reportJoinChannel, "1"
     * unmutes the local stream. Any other value checks cbUserLocalVideo, which fires muteVideo
     * with true and turns the camera off.
     */
    private String roomCameraOpen;
    private int backupPort;
    /**
     * Coin balance parsed through Double and then truncated, so a stored "12.9" becomes 12. A
     * non-numeric preference value throws NumberFormatException during getBundleData.
     */
    private int coinNum;
    /**
     * Latest masking status from roomLiveMasking. The layout builders check it for "1" to decide
     * which mask container to show after a swap. It stays null until the first masking event,
     * which the isEmpty guards handle.
     */
    private String liveStatus;

    private ConfirmDialog shareHelper;
    /**
     * The four dp margins are converted to pixels once, in cancelConnectTimeout.
     */
    private int smallMarginDp = 10;
    private int tinyMarginDp = 14;
    private int smallMarginPx;
    private int tinyMarginPx;
    private int mediumMarginDp = 75;
    private int largeMarginDp = 50;
    private int mediumMarginPx;
    private int largeMarginPx;
    private TextureView remoteTextureView;
    /**
     * Remote user id recorded by onStatusChanged. It stays 0 until the remote side joins, so a
     * swap before then binds the remote canvas to uid 0.
     */
    private int remoteUserUid;
    /**
     * Keyboard height last reported by keyBoardShow. It is stored even when the input layout is
     * hidden.
     */
    private int keyboardBottomMargin = 0;
    /**
     * True while the local preview is the small corner window and the remote view is full screen.
     * switchVideo flips it after each swap, and muteVideo resets it to true when it forces the
     * default layout back.
     */
    private boolean smallWindowLocal = true;
    private RelativeLayout.LayoutParams smallWindowLayoutParams;
    private RelativeLayout.LayoutParams fullScreenLayoutParams;
    /**
     * Set to 1 by the first successful tap in switchVideo.
     */
    private int videoSwitchState = 0;
    private WeChatBean weChatInfo;
    /**
     * Follow state of the other user. changeAttention reads it to choose between the follow and
     * unfollow requests, and every path that changes it also swaps the follow icon.
     */
    private boolean followingAnchor;
    private List<LiveIMMsg> messageList;
    private GameLiveIMAdapter messageAdapter;
    /**
     * The countdown task is dropped by startCallTimer so that the next showRemainTime creates a
     * fresh one.
     */
    private CallCountdownTask countdownTask;
    private CallTimerTask callTimerTask;
    /**
     * Pending delayed close scheduled when the countdown reaches zero. CallCountdownTask removes
     * it whenever the countdown is running again.
     */
    private FinishTask finishTask;
    /**
     * Seconds left in the paid call, decremented once per tick by CallCountdownTask.
     */
    private int remainSeconds;
    /**
     * Elapsed call seconds shown by CallTimerTask. onCallTimeUpdate overwrites it, and each tick
     * adds 1.
     */
    private int callSeconds = 1;
    /**
     * Created lazily by joinRoom or showRemainTime. releaseHandler clears it to null in onDestroy,
     * so both tasks stop posting.
     */
    private Handler uiHandler;
    private CountDownTimer videoSwitchTimer;
    private CountDownTimer videoHideTimer;
    /**
     * Remote video mute flag from onRemoteVideoMuted. switchVideo refuses to swap while it is
     * true, and reportJoinChannel uses it to choose the countdown avatar image.
     */
    private boolean remoteMuted;
    private UserBaseBean anchorUser;
    private int cameraType = 1;
    private int captureWidth = 1280;
    private int captureHeight = 720;
    private int previewTextureId = 0;
    private int previewFrameCount = 0;
    private int previewFaceCount = 0;
    private int cameraRotation = 270;
    /**
     * True only after reportJoinFail has made the remote view the small window. roomLiveMasking
     * uses it to choose rlSmallVague over mAddViewContainer.
     */
    private boolean inSmallWindowMode = false;
    public List<LiveIMMsg> msgList = new ArrayList<>();
    /**
     * Delivers the delayed layout and checkbox messages 10 and 11 that muteVideo sends.
     */
    private VideoHandler videoHandler = new VideoHandler(this);

    // 软键盘弹出/收起时调整输入框的下边距
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener keyBoardListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        // Applies the keyboard height as the bottom margin only when the input layout is on
        // screen. If the layout is shown later, it keeps whatever margin it had before.
        @Override
        public void keyBoardShow(int height) {
            keyboardBottomMargin = height;
            if (llInputLayout.isShown()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llInputLayout.getLayoutParams();
                layoutParams.bottomMargin = height;
                llInputLayout.setLayoutParams(layoutParams);
                edtInput.setCursorVisible(true);
            }
        }

        // Resets the bottom margin to 15dp whether or not the layout is visible. The reported
        // height is not used here.
        @Override
        public void keyBoardHide(int height) {
            int bottomMargin = DpPxConversion.getInstance().dp2px(VideoLiveActivity.this, 15);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llInputLayout.getLayoutParams();
            layoutParams.bottomMargin = bottomMargin;
            llInputLayout.setLayoutParams(layoutParams);
            edtInput.setCursorVisible(false);
        }
    };

    /**
     * Inner handler that holds the activity through a SoftReference. It drops every message once
     * the activity is gone or onDestroy has set destroyed, so delayed layout rebuilds never touch
     * a destroyed engine view.
     */
    private class VideoHandler extends Handler {
        private SoftReference<VideoLiveActivity> activityRef;
        public VideoHandler(VideoLiveActivity activity) {
            activityRef = new SoftReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null || activityRef.get().destroyed) {
                return;
            }
            // 11 rebuilds the layout with the remote view on top, 9 puts the remote view full
            // screen, and 10 ends the 2.5 s progress spinner that muteVideo shows. Case 10 then
            // falls into default, which only breaks.
            switch (msg.what) {
                case 11:
                    showMicState(remoteUserUid,false);
                    break;
                case 9:
                    showRemoteFullScreen(remoteUserUid);
                    break;
                case 10:
                    cbUserLocalVideo.setVisibility(View.VISIBLE);
                    pbChangeProgress.setVisibility(View.GONE);
                default:
                    break;
            }
        }
    }

    /**
     * Toggles follow state for the follow button. When already following it sends the unfollow
     * request (buildPackageParams); otherwise it sends the follow request (initRtcEngine).
     */
    @OnClick(R.id.follow_btn)
    public void changeAttention(){
        if (followingAnchor) {
            buildPackageParams();
        } else {
            initRtcEngine();
        }
    }

    /**
     * 添加关注
     */
    public void initRtcEngine() {
        // Posts to_uid to api/User.Attention/add. Only a response code of "0" sets followingAnchor
        // and the followed icon. Any other code shows the server message, and a transport failure
        // shows a fixed failure toast.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
                ToastUtils.showToast(getApplicationContext(), R.string.add_attention_fail);
            }

            @Override
            public void onSuccess(Object json) {
                JsonParser jsonHelper = new JsonParser();
                BaseBean bean = jsonHelper.fromJson((String) json,BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.add_attention_success);
                    followingAnchor = true;
                    tvFollow.setImageResource(R.mipmap.icon_live_attention);
                } else {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }
        }, "post", unlockWechat(), "api/User.Attention/add");
    }

    /**
     * 取消关注
     */
    private void buildPackageParams() {
        // Posts to_uid to api/User.Attention/del. On code "0" it clears followingAnchor and
        // restores the unfollowed icon. A transport failure is silent, so the icon keeps its old
        // state.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
            }

            @Override
            public void onSuccess(Object json) {
                JsonParser jsonHelper = new JsonParser();
                BaseBean bean = jsonHelper.fromJson((String) json,BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_success);
                    followingAnchor = false;
                    tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_fail);
                }
            }
        }, "post", unlockWechat(), "api/User.Attention/del");
    }

    /**
     * Builds the single-entry parameter map carrying toUid. Both follow requests share it.
     */
    private HashMap<String, String> unlockWechat() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * Opens PersonalCenterActivity for the other user, flagged as started from the live room, and
     * suppresses the transition animation with overridePendingTransition(0, 0).
     */
    @OnClick(R.id.head_img)
    public void onHeadClick() {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        intent.putExtra("toUid", toUid);
        intent.putExtra("isStartByLiveRoom", true);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Clears isNewUserMySelft before rebuilding, so reportJoinChannel hides the arrow and tip
     * instead of showing them again.
     */
    @OnClick(R.id.expand_img)
    public void showLocalVideo() {
        isNewUserMySelft = false;
        reportJoinChannel(remoteUserUid);
    }

    private GLSurfaceView glSurfaceView;
    private BeautyDialog beautyDialog;
    /**
     * Beauty slider values start at these defaults, and the BeautyDialog listener overwrites the
     * first three.
     */
    private float beautySmoothness = 0.5f;
    private float beautyLightness = 0.5f;
    private float beautyRedness = 0.1f;
    private float beautyFilterLevel = 1.0f;
    private float beautyStrength = 1.0f;
    private float beautyFaceSlim = 0.0f;
    private float beautyEyeBright = 0.0f;
    private int beautyLevel = 3;
    private float beautyOffset = 0.0f;
    private boolean beautyEnabled = true;
    private boolean filterEnabled = true;
    private CuardListAdapter guardAdapter;
    private boolean cameraFlipped = false;
    private PayUtils payUtils;
    private LiveIMMsg introMessage;
    private LiveIMMsg roomTipsMessage;
    /**
     * Set only in onDestroy. VideoHandler reads it to skip messages that arrive after teardown.
     */
    private boolean destroyed;
    /**
     * Result of the first-charge query. While it is false, the countdown opens the recharge
     * package dialog when exactly 120 seconds remain.
     */
    private boolean firstChargeDone;
    /**
     * PixelFormat.TRANSPARENT gives the window a translucent format so the SurfaceView layers
     * added later can be composed. The isVideoLiveRunning flag set here is cleared again in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        PreferenceHelper.getInstance().putBoolean("isVideoLiveRunning", true);
        Log.e("TAG", "我又进来了=HO");
    }

    @Override
    public int initContentView() {
        return R.layout.activity_video_live_with_faceu;
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        roomCameraOpen = PreferenceHelper.getInstance().getString("room_open_camera","0");
        myNickName = UserPrefs.getInstance().getString("nickName","");
        headUrl = UserPrefs.getInstance().getString("user_avator","");
        userUid = UserPrefs.getInstance().getString("user_uid","");
        userToken = UserPrefs.getInstance().getString("user_token", "");
        backupPort = PreferenceHelper.getInstance().getInt("backUpCowPort", 7676);
        // Example: a stored "250.0" parses to 250.0 and intValue gives 250.
        coinNum = Double.valueOf(UserPrefs.getInstance().getString("coinNum","0")).intValue();
        mAnchorID = PreferenceHelper.getInstance().getString("game_anchor_id","");
    }

    @Override
    public void initView() {
        super.initView();

        PreferenceHelper.getInstance().putBoolean("is_guide_home_novice",true);

        SoftKeyBoardListener.setListener(this, keyBoardListener);
        postJoinRetry();
        startConnectTimeout();//显示消息界面
        glSurfaceView = findViewById(R.id.gl_surface_view);
        // The audio-mute checkbox appears only when the stored gender is "1".
        if (TextUtils.equals("1", UserPrefs.getInstance().getString("gender",""))) {
            cbUserMuteVideo.setVisibility(View.VISIBLE);
        }else {
            cbUserMuteVideo.setVisibility(View.GONE);
        }

        // Builds smallWindowLayoutParams and fullScreenLayoutParams. Every layout rebuild below
        // depends on them.
        cancelCancelCountdown();
        cancelConnectTimeout();
        startCancelCountdown();
        shareHelper = new ConfirmDialog(this);
        // On the IME send action it posts the field text to the room message endpoint, and on code
        // "0" it hides the keyboard and clears the field. The listener returns true for every
        // action id, so the editor never falls back to its default handling.
        edtInput.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEND){
                HttpClient2.getInstance().request(new HttpCallback2() {
                    @Override
                    public void onFail(Object msg) {
                    }

                    @Override
                    public void onSuccess(Object json) {
                        JsonParser jsonHelper = new JsonParser();
                        BaseBean baseBean = jsonHelper.fromJson((String) json,BaseBean.class);
                        if ("0".equals(baseBean.getCode())) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            edtInput.setText("");
                        } else {
                            ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                        }
                    }
                }, "post", loadGameList(edtInput.getText().toString()), "api/Room.message/sendText");
            }
            return true;
        });
        buildRoomParams();
        reportRoomJoined();
        // Cancels any pending HttpClient2 request registered under the tag videoRoom.
        HttpClient2.getInstance().cancel("videoRoom");
    }

    /**
     * 首充信息
     */
    private void buildRoomParams() {
        HashMap<String, String> params = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
            }

            @Override
            public void onSuccess(Object data) {
                JsonParser jsonHelper = new JsonParser();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> bean = jsonHelper.fromJson((String) data, type);

                if (bean.getCode().equals("0")) {
                    firstChargeDone = true;
                    rl_recharge.setVisibility(View.VISIBLE);
                    tvCharge.setVisibility(View.GONE);
                    destroyRtcEngine();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonHelper.toJson(bean.getData()));
                        String small_picture = jsonObject.getString("small_picture");
                        String big_picture = jsonObject.getString("big_picture");
                        String first_charge_time = jsonObject.getString("first_charge_time");
                        rl_recharge.setTag(big_picture);
                        showCloseTip(first_charge_time);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    firstChargeDone = false;
                    rl_recharge.setVisibility(View.GONE);
                    tvCharge.setVisibility(View.GONE);
                }

            }
        }, "post", params, "api/User.Info/firstCharge");
    }


    @Override
    public void onRemoteVideoMuted(int uid, boolean muted) {
        remoteMuted = muted;
    }

    @Override
    public void onCallTimeUpdate(int callTime) {
        callSeconds = callTime;
        joinRoom();
    }


    @Override
    public void onRoomJoined() {
        super.onRoomJoined();
        loadUserInfo();
        rllyWeixin.setVisibility(View.VISIBLE);
        tvBuyWechat.setVisibility(View.GONE);
        loadWechatInfo();
    }

    @Override
    public void onStatusChanged(int uid) {
        remoteUserUid = uid;
        Log.e("ppppppp------>", "用户" + uid + "加入");
        reportJoinChannel(uid);
    }

    /**
     * Appends the stored roomTips preference as a type "3" chat line. An empty preference adds
     * nothing. loadUserInfo calls it after the intro message, so the tips always follow the intro.
     */
    private void reportHeartFail() {
        String roomTips = PreferenceHelper.getInstance().getString("roomTips","");
        if (!TextUtils.isEmpty(roomTips)){
            String data = roomTips;
            roomTipsMessage = new LiveIMMsg();
            roomTipsMessage.setType("3");
            roomTipsMessage.setMessage(data);
            messageList.add(roomTipsMessage);
            messageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Posts room_id to the first-charge endpoint. When is_ball is "1" it opens the recharge
     * confirmation, and it stores tips_msg in tips. A non-"0" code hides the rllyWeixin button.
     */
    private void reportRoomJoined() {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
            }

            @Override
            public void onSuccess(Object data) {
                JsonParser jsonHelper = new JsonParser();
                Type type = new TypeToken<BaseBean<RoomShowChangePop>>() {
                }.getType();
                BaseBean<RoomShowChangePop> bean = jsonHelper.fromJson((String) data, type);
                if ("0".equals(bean.getCode())) {

                    RoomShowChangePop roomPopChange = bean.getData();
                    if (TextUtils.equals(roomPopChange.getIs_ball(),"1")){
                        shareHelper.showRechargeConfirm();
                    }
                    tips = roomPopChange.getTips_msg();

                } else {
                    rllyWeixin.setVisibility(View.GONE);
                }
            }
        }, "post", params, "api/User.Info/firstCharge");
    }


    @OnClick(R.id.img_first_recharge)
    public void firstRecharge(){
        shareHelper.showRechargeConfirm();
    }

    @Override
    public void onCallConnected() {
        super.onCallConnected();
        Log.e("fwj", "主播加入成功~");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(fullScreenLayoutParams);
        SurfaceView localSurfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurfaceView);
        mRtcEngine.setupLocalVideo(new VideoCanvas(localSurfaceView, 1, 0));
        localWindowLayout.setClickable(false);
    }

    @Override
    protected void onFirstRechargeDismiss() {
        super.onFirstRechargeDismiss();
        finish();
    }

    @Override
    public void initData() {

        guardAdapter = new CuardListAdapter();
        guardAdapter.setNewData(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerGuard.setLayoutManager(linearLayoutManager);
        mRecyclerGuard.setAdapter(guardAdapter);
        mRecyclerGuard.setHorizontalFadingEdgeEnabled(true);
        mRecyclerGuard.setFadingEdgeLength(30);
        mRecyclerGuard.setOnTouchListener((view, motionEvent) -> {
            mRecyclerGuard.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        EventBus.getDefault().post("hidden_pause");
        payUtils = new PayUtils(this);
    }

    /**
     * Removing the task before posting it keeps only one tick chain alive, even when
     * onCallTimeUpdate fires repeatedly.
     */
    private void joinRoom() {
        if (callTimerTask == null) {
            callTimerTask = new CallTimerTask();
        }
        if (uiHandler == null) {
            uiHandler = new Handler();
        }
        uiHandler.removeCallbacks(callTimerTask);
        uiHandler.post(callTimerTask);
    }

    /**
     * Each tick formats callSeconds, shows it as "通话：" plus the time, adds 1 and reposts itself
     * one second later. While pageStop is true the counter is forced to 15 before display, so the
     * label stays at 15 seconds.
     */
    private class CallTimerTask implements Runnable {

        @Override
        public void run() {
            if (pageStop){
                callSeconds = 15;
            }
            String secondsStr = TimeUtils.getInstance().secondsToHMS(callSeconds);
            tvTotalTime.setText(String.format("通话：%s", secondsStr));
            callSeconds++;
            uiHandler.removeCallbacks(this);
            uiHandler.postDelayed(this, 1000);
        }
    }

    /**
     * Closes the screen only when pageStop is false. If the page is stopped when it runs, nothing
     * happens and it is not rescheduled.
     */
    private class FinishTask implements Runnable {

        @Override
        public void run() {
            if (!pageStop) {
                finish();
            }
        }
    }

    /**
     * Counts down one second per tick while remainSeconds is above 0. Progress assumes a
     * 300-second window: 150 remaining gives (300-150)/300*100 = 50, while 360 gives -20. At
     * exactly 120 with no first charge it requests recharge packages, which happens once per pass
     * because the value keeps decreasing. At 0 it stops reposting itself and schedules FinishTask
     * 10 s later, unless onDestroy has already nulled uiHandler.
     */
    private class CallCountdownTask implements Runnable {

        @Override
        public void run() {
            if (remainSeconds > 0) {
                int minutes = remainSeconds / 60;
                int seconds = remainSeconds % 60;
                float progress = (300 - remainSeconds) / 300.0f * 100.0f;
                getString(R.string.time_remain, minutes, seconds);
                String countdownText = String.format("通话倒计时%s秒", remainSeconds);
                pbTimeRemain.setProgress(progress);
                pbTimeRemain.invalidate();
                tvCountdown.setText(countdownText);
                if (!firstChargeDone && remainSeconds == 120) {
                    loadChargePackages();
                }
                remainSeconds--;
                uiHandler.removeCallbacks(this);
                uiHandler.postDelayed(this, 1000);
                // A renewed countdown, for example after a top-up calls showRemainTime again,
                // cancels a close that was already pending.
                if (finishTask != null) {
                    uiHandler.removeCallbacks(finishTask);
                }
            } else if (uiHandler != null) {
                // 倒计时结束后延迟关闭页面
                finishTask = new FinishTask();
                uiHandler.postDelayed(finishTask, 10000);
            }
        }
    }

    /**
     * Converts the 10, 14, 75 and 50 dp margins to pixels for the current density.
     */
    private void cancelConnectTimeout() {
        smallMarginPx = DpPxConversion.getInstance().dp2px(getApplicationContext(), smallMarginDp);
        tinyMarginPx = DpPxConversion.getInstance().dp2px(getApplicationContext(), tinyMarginDp);
        mediumMarginPx = DpPxConversion.getInstance().dp2px(getApplicationContext(), mediumMarginDp);
        largeMarginPx = DpPxConversion.getInstance().dp2px(getApplicationContext(), largeMarginDp);
    }

    private int smallWindowWidth;
    private int dpSmallWindowHeight;
    private int dpMarginLeft;
    private int dpSmallWindowTop;
    private int screenWidth;
    private int screenHeight;

    /**
     * Creates messageList and its adapter. It must run before reportHeartFail, addUserIntroMessage
     * or receiveTextMessage append to the list. The list height is fixed at 200dp and the fading
     * edge is 60px.
     */
    private void startConnectTimeout() {
        messageList = new ArrayList<>();
        messageAdapter = new GameLiveIMAdapter(this, messageList);
        lvMessage.setListViewHeight(DpPxConversion.getInstance().dp2px(this, 200));
        lvMessage.setAdapter(messageAdapter);
        lvMessage.setVerticalFadingEdgeEnabled(true);
        lvMessage.setFadingEdgeLength(60);
    }

    /**
     * The small window is 107x162dp, aligned to the parent's right edge, with an 84dp top margin
     * and a 16dp right margin. setMargins takes left, top, right, bottom, so dpMarginLeft is the
     * right margin. The full-screen params use the raw screen size from ScreenUtils2.
     */
    private void cancelCancelCountdown() {
        smallWindowWidth = DpPxConversion.getInstance().dp2px(this, 107);
        dpSmallWindowHeight = DpPxConversion.getInstance().dp2px(this, 162);
        dpMarginLeft = DpPxConversion.getInstance().dp2px(this, 16);
        dpSmallWindowTop = DpPxConversion.getInstance().dp2px(this, 84);
        smallWindowLayoutParams = new RelativeLayout.LayoutParams(smallWindowWidth, dpSmallWindowHeight);
        smallWindowLayoutParams.setMargins(0, dpSmallWindowTop, dpMarginLeft, 0);
        smallWindowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        Point point = ScreenUtils2.getScreenSize(this);
        screenWidth = point.x;
        screenHeight = point.y;
        fullScreenLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        fullScreenLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    /**
     * Builds the default call layout: the remote stream full screen, the local preview small and
     * raised above it, and the mask chosen from liveStatus. Calling setChecked(true) fires
     * muteVideo only if the box was not already checked.
     */
    private void reportJoinChannel(int remoteUid) {
        Log.e("fwj","111111");
        inSmallWindowMode = false;
        if (!TextUtils.isEmpty(liveStatus) && liveStatus.equals("1")) {
            rlSmallVague.setVisibility(View.GONE);
            mAddViewContainer.setVisibility(View.VISIBLE);
            btnAddView.setVisibility(View.VISIBLE);
            remoteWindowLayout.setClickable(false);
        }
        // Each rebuild discards the old views and creates a new SurfaceView and TextureView, then
        // rebinds them through setupLocalVideo and setupRemoteVideo. Moving an existing surface is
        // not relied on.
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(smallWindowLayoutParams);
        localWindowLayout.bringToFront();
        SurfaceView localSurfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurfaceView);
        mRtcEngine.setupLocalVideo(new VideoCanvas(localSurfaceView, 1, 0));
        localWindowLayout.setClickable(true);

        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(fullScreenLayoutParams);
        remoteTextureView = new TextureView(getBaseContext());
        remoteWindowLayout.addView(remoteTextureView);

        mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteTextureView, 1, remoteUid));
        remoteWindowLayout.setClickable(false);
        // When the remote video is muted, the countdown avatar shows the current user's own stored
        // avatar, with default_head while loading or on error. Otherwise it shows a fixed
        // background image.
        if (remoteMuted) {
            String avatar = UserPrefs.getInstance().getString("user_avator","");
            ImageLoader.with(this).load(avatar)
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head)
                    .into(countDwonAvatarImg);
        }else {
            countDwonAvatarImg.setImageResource(R.mipmap.add_view_bg3);
        }
        Log.e("fwj", "isNewUser:"+isNewUserMySelft);
        if (isNewUserMySelft){
            ivArrow.setVisibility(View.VISIBLE);
            tvArrowTips.setVisibility(View.VISIBLE);
            localSurfaceView.setVisibility(View.VISIBLE);
        }else {
            ivArrow.setVisibility(View.GONE);
            tvArrowTips.setVisibility(View.GONE);
            localSurfaceView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.equals("1",roomCameraOpen)){
            ToastUtils.showToast(getApplicationContext(), "摄像头已开启，对方可以看到");
            mRtcEngine.muteLocalVideoStream(false);

        }else {
            cbUserLocalVideo.setChecked(true);
        }
    }

    /**
     * Same remote-full, local-small rebuild as reportJoinChannel, but without mask, avatar or
     * camera-preference handling. It also hides the new-user arrow and the shrink layout.
     */
    private void showRemoteFullScreen(int remoteUid) {
        Log.e("fwj","222222");
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(smallWindowLayoutParams);
        localWindowLayout.bringToFront();

        SurfaceView localSurfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurfaceView);

        mRtcEngine.setupLocalVideo(new VideoCanvas(localSurfaceView, 1, 0));
        localWindowLayout.setClickable(true);

        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(fullScreenLayoutParams);
        remoteTextureView = new TextureView(getBaseContext());
        remoteWindowLayout.addView(remoteTextureView);

        mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteTextureView, 1, remoteUid));
        remoteWindowLayout.setClickable(false);
        ivArrow.setVisibility(View.GONE);
        tvArrowTips.setVisibility(View.GONE);
        rlLocalVideoShrink.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the default remote-full, local-small layout, then chooses the stacking order. With
     * isClickLeft true, the local window is raised and the shrink layout hidden. With false, the
     * full-screen remote layout is raised over the small local one, so the local preview is
     * covered while the camera is off.
     */
    private void showMicState(int remoteUid,boolean isClickLeft) {
        Log.e("fwj","555555");
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(smallWindowLayoutParams);

        SurfaceView localSurfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurfaceView);

        mRtcEngine.setupLocalVideo(new VideoCanvas(localSurfaceView, 1, 0));
        localWindowLayout.setClickable(true);

        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(fullScreenLayoutParams);
        remoteTextureView = new TextureView(getBaseContext());
        remoteWindowLayout.addView(remoteTextureView);

        mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteTextureView, 1, remoteUid));
        remoteWindowLayout.setClickable(false);

        if (isClickLeft){
            localWindowLayout.bringToFront();
            rlLocalVideoShrink.setVisibility(View.GONE);
        }else {
            remoteWindowLayout.bringToFront();
        }
    }

    /**
     * Swaps the windows: the remote stream becomes the small window raised on top, and the local
     * preview fills the screen. With liveStatus "1" the small mask rlSmallVague replaces
     * mAddViewContainer. Only the remote window stays clickable, so a tap on it swaps back.
     */
    private void reportJoinFail() {
        Log.e("fwj","444444");
        inSmallWindowMode = true;
        if (!TextUtils.isEmpty(liveStatus) && liveStatus.equals("1")) {
            rlSmallVague.setVisibility(View.VISIBLE);
            mAddViewContainer.setVisibility(View.GONE);
        }
        remoteWindowLayout.removeAllViews();
        remoteTextureView = new TextureView(getBaseContext());
        remoteWindowLayout.setLayoutParams(smallWindowLayoutParams);
        remoteWindowLayout.bringToFront();
        remoteWindowLayout.addView(remoteTextureView);

        mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteTextureView, 1, remoteUserUid));
        remoteWindowLayout.setClickable(true);

        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(fullScreenLayoutParams);
        SurfaceView localSurfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurfaceView);
        mRtcEngine.setupLocalVideo(new VideoCanvas(localSurfaceView, 1, 0));
        localWindowLayout.setClickable(false);
    }

    /**
     * Puts the remote view back full screen and the local view small. It also sets
     * inSmallWindowMode false, so a later masking event shows mAddViewContainer rather than
     * rlSmallVague.
     */
    private void loadChargePackage() {
        Log.e("fwj","333333");
        inSmallWindowMode = false;
        if (!TextUtils.isEmpty(liveStatus) && liveStatus.equals("1")) {
            rlSmallVague.setVisibility(View.GONE);
            mAddViewContainer.setVisibility(View.VISIBLE);
        }
        remoteWindowLayout.removeAllViews();

        remoteTextureView = new TextureView(getBaseContext());
        remoteWindowLayout.setLayoutParams(fullScreenLayoutParams);
        remoteWindowLayout.addView(remoteTextureView);

        mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteTextureView, 1, remoteUserUid));
        remoteWindowLayout.setClickable(false);

        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(smallWindowLayoutParams);
        // Raising the local window after the remote one has gone full screen keeps the small
        // preview visible above it.
        localWindowLayout.bringToFront();
        SurfaceView localSurfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurfaceView);
        mRtcEngine.setupLocalVideo(new VideoCanvas(localSurfaceView, 1, 0));
        localWindowLayout.setClickable(true);
    }


    @Override
    public void showRemainWarning() {
        if (!llGoldLackTips.isShown()) {
            llGoldLackTips.setVisibility(View.VISIBLE);
            tvGoldLackTips.setText(R.string.your_gold_lack_tips);
            tvCharge.setVisibility(View.GONE);
            tvTimeRemain.setVisibility(View.GONE);
            rlTimeRemain.setVisibility(View.GONE);
        }
    }

    @Override
    public void startCallTimer() {
        llGoldLackTips.setVisibility(View.GONE);
        rlTimeRemain.setVisibility(View.GONE);
        if (uiHandler != null && countdownTask != null) {
            uiHandler.removeCallbacks(countdownTask);
            countdownTask = null;
        }
    }

    @Override
    public void showRemainTime(int remainSeconds) {
        this.remainSeconds = remainSeconds;
        if (countdownTask == null) {
            countdownTask = new CallCountdownTask();
        }
        if (uiHandler == null) {
            uiHandler = new Handler();
        }
        uiHandler.removeCallbacks(countdownTask);
        uiHandler.post(countdownTask);
    }

    //充值
    private void loadChargePackages() {
            // Requests recharge packages with type 1 and 3 rows. On code "0" it saves the returned
            // coin balance, refreshes the gift panel's coin count if giftUtil exists, and opens
            // RechargeDialog2 with the package list. A transport failure only hides the loading
            // dialog.
            HttpClient2.getInstance().request(new HttpCallback2() {
                @Override
                public void onFail(Object msg) {
                    hideLoadingDialog();
                }

                @Override
                public void onSuccess(Object json) {
                    JsonParser jsonHelper = new JsonParser();
                    Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                    }.getType();
                    BaseBean<ChargePackageBean> bean = jsonHelper.fromJson((String) json, type);
                    if ("0".equals(bean.getCode())) {
                        ChargePackageBean data = bean.getData();
                        UserPrefs.getInstance().putString("coinNum",data.getCoin());
                        if (giftUtil != null) {
                            giftUtil.updateColdNum();
                        }
                        new RechargeDialog2(VideoLiveActivity.this, R.style.MyDialogStyle, "wxpayReferer", data.getList()).show();
                    }
                }
            }, "post", buildChargeParams(), "api/Wallet.Recharge/package_pd");

    }

    /**
     * Fixed query for the package list: type 1, request id 0, 3 rows.
     */
    private HashMap<String, String> buildChargeParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("_request_id", "0");
        params.put("_rows", "3");
        return params;
    }

    /**
     * 开启守护
     */
    @OnClick(R.id.iv_open_guard)
    public void setOpenGuard(){
        // Opens the guard dialog as an XPopup for the matched call. The dialog's update callback
        // passes the value it reports to giftUtil.updateGoldNum.
        OpenGuardDialog openGuardDialog = new OpenGuardDialog(this, matchSuccessInfo);
        openGuardDialog.setOnUpdateConnListener(connUrl -> giftUtil.updateGoldNum(connUrl));
        new XPopup.Builder(this)
                .asCustom(openGuardDialog)
                .show();
    }

    /**
     * 竞争守护
     */
    @OnClick(R.id.tv_compete_guard)
    public void setCompeteGuard(){
        // Posts mCurrentUid to the guard-compete endpoint. Success gives no feedback here; only a
        // non-"0" code shows the server message, and a transport failure is silent.
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid",mCurrentUid);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {

            }

            @Override
            public void onSuccess(Object json) {
                JsonParser jsonHelper = new JsonParser();
                BaseBean bean = jsonHelper.fromJson(json.toString(),BaseBean.class);
                if (!bean.getCode().equals("0")) {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }
        }, "post", params, "api/Room.Guard/compete");
    }


    private static void buildGameListParams(String honest) {

    }

    private void startCancelCountdown() {

    }

    /**
     * Shared by both camera checkboxes; checked means the camera is turned off. If the remote view
     * is currently small, it restores the default layout, resets smallWindowLocal, and 2.5 s later
     * raises the remote view over the local one through message 11. Otherwise it does that at
     * once. The checkbox is then hidden behind a spinner for 2.5 s, until message 10 restores it.
     */
    @OnCheckedChanged({R.id.close_video_cb, R.id.user_close_video_cb})
    public void muteVideo(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ToastUtils.showToast(getApplicationContext(), "摄像头已关闭，对方无法看到");
            if(!smallWindowLocal){
                loadChargePackage();
                smallWindowLocal = true;
                videoHandler.sendEmptyMessageDelayed(11,2500);
            }else {
                showMicState(remoteUserUid,false);
            }
            rlLocalVideoMask.setVisibility(View.VISIBLE);
            tv_close_camera_tips.setText("摄像头未开启");
        } else {

            ToastUtils.showToast(getApplicationContext(), "摄像头已开启，对方可以看到");
            showMicState(remoteUserUid,true);
            rlLocalVideoMask.setVisibility(View.INVISIBLE);
        }
        // The stream mute follows the checkbox state in both branches, after the layout has been
        // rebuilt.
        mRtcEngine.muteLocalVideoStream(isChecked);
        cbUserLocalVideo.setVisibility(View.GONE);
        pbChangeProgress.setVisibility(View.VISIBLE);
        videoHandler.sendEmptyMessageDelayed(10,2500);
    }

    @OnClick({R.id.switch_camera_img, R.id.btn_user_switch_camera})
    public void switchCamera() {
        mRtcEngine.switchCamera();

    }

    @OnClick({R.id.meiyan_img, R.id.btn_user_mei_yan})
    public void addMeiyan() {
        buildUnlockParams();
        llBottom.setVisibility(View.GONE);
        rlBtnContain.setVisibility(View.GONE);
    }

    /**
     * 显示美颜弹窗
     */
    private void buildUnlockParams() {
        // The dialog and its two listeners are created once and reused on later opens. Slider
        // changes are written into the beauty fields as they happen.
        if (beautyDialog == null) {
            beautyDialog = new BeautyDialog(this);
            beautyDialog.setBeautyListener(new BeautyDialog.OnBeautyChangeListener() {
                @Override
                public void onBeautyChanged(float smoothness, float lightness, float redness) {
                    // 实时更新美颜效果
                    beautySmoothness = smoothness;
                    beautyLightness = lightness;
                    beautyRedness = redness;
                }
            });
            beautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    rlBtnContain.setVisibility(View.VISIBLE);
                }
            });
        }
        beautyDialog.show();
    }

    @OnCheckedChanged(R.id.user_mute_video_cb)
    public void doMute(CompoundButton buttonView, boolean isChecked) {
        mRtcEngine.muteLocalAudioStream(isChecked);
    }

    @OnClick(R.id.rlly_weixin)
    public void showWechat() {
        if (weChatInfo != null) {
                shareHelper.showWechatConfirm(2,matchUser, weChatInfo);
        }
    }

    @OnClick({R.id.local_video_layout, R.id.remote_video_layout, R.id.rl_small_vague})
    public void switchVideo(View view) {
        if (pageStop){
            return;
        }
        if (remoteTextureView == null || remoteMuted) {
            Log.e("ssssssssss--------->","切换视频源000");
            return;
        }

        if (smallWindowLocal) {
            reportJoinFail();
        } else {
            loadChargePackage();
        }
        smallWindowLocal = !smallWindowLocal;
        videoSwitchState = 1;

    }

    @OnClick(R.id.btn_user_face_more)
    public void playUserMoreStatus() {
    }

    @OnClick(R.id.face_more_img)
    public void playMoreStatus() {
        if (ivFaceMore.getVisibility() == View.VISIBLE) {
            imgMeiyan.setVisibility(View.VISIBLE);
            imgSwitchCamera.setVisibility(View.VISIBLE);
            ivFaceMore.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.play_game_img, R.id.btn_user_play_game})
    public void playGame() {
        showGameDialog();
    }

    @Override
    public void onGiftDialogDismiss() {
        super.onGiftDialogDismiss();
        lvMessage.setVisibility(View.VISIBLE);
        rlBtnContain.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.send_gift_img, R.id.btn_user_gift})
    public void sendGift() {
        giftUtil.showGiftsDialog();
        llBottom.setVisibility(View.GONE);
        lvMessage.setVisibility(View.GONE);
        rlBtnContain.setVisibility(View.GONE);

    }

    @Override
    public void onSendGameDismiss() {

    }

    @OnClick(R.id.charge_tv)
    public void toCharge() {
        showCharge();
    }

    @Override
    public void adjustDialogMargin(int offset) {

    }

    @OnClick({R.id.keyboard_img, R.id.btn_user_text, R.id.tv_edit})
    public void openKeyBoard() {
        if(keyboardDialog == null){
            keyboardDialog = new KeyboardDialog(this);
            keyboardDialog.setListener(this);
        }
        showKeyboardDialog();
        keyboardDialog.setOnKeyboardShowListener(new KeyboardDialog.OnKeyboardShowListener() {
            @Override
            public void onKeyboardShow() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
                layoutParams.bottomMargin = 40; // 设置下边距（像素）
                lvMessage.setLayoutParams(layoutParams);
                lvMessage.setListViewHeight(DpPxConversion.getInstance().dp2px(VideoLiveActivity.this, 200));
            }
        });
    }

    private KeyboardDialog keyboardDialog;

    /**
     * Stretches the dialog to the full display width and requests the soft keyboard to be visible
     * when it appears.
     */
    private void showKeyboardDialog() {
        if (keyboardDialog!=null){
            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams p = keyboardDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            p.width = d.getWidth(); // 宽度填充
            keyboardDialog.getWindow().setAttributes(p);
            keyboardDialog.setCancelable(true);
            keyboardDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            keyboardDialog.show();
        }
    }

    @OnClick({R.id.close_img, R.id.btn_user_close})
    public void leaveRoom() {
        tryQuit();
    }

    /**
     * 消息提交参数
     */
    private HashMap<String, String> loadGameList(String honest) {
        // Builds the send-text parameters: room, recipient and the raw text in honest. Empty text
        // is posted as is.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("to_uid", toUid);
        params.put("message", honest);
        return params;
    }


    /**
     * Appends a type "1" chat line only when the event belongs to this room and its type is not
     * topic, copying the sender's VIP, level, user type and nickname. Even for filtered events the
     * list is shown and scrolled to the last row. With an empty list that position is -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTextMessage(SocketBaseBean<MessageSocketBean> socketBaseBean) {
        MessageSocketBean data = socketBaseBean.getData();
        MessageSocketBean.DataBean dataBean = data.getData();
        if (roomId.equals(dataBean.getRoom_id()) && !"topic".equals(dataBean.getType())) {//是发消息
            LiveIMMsg item = new LiveIMMsg();
            String from_id = data.getFromUser().getUid();
            LogUtil.debug("receiveTextMessage()",dataBean.getRoom_id()+"=dataBean.getRoom_id()");
            LogUtil.debug("receiveTextMessage()",toUid+"=toUid");
            LogUtil.debug("receiveTextMessage()",from_id+"=fromId");
            item.setType("1");
            item.setIs_svip(data.getFromUser().getIs_svip());
            item.setIs_vip(data.getFromUser().getIs_vip());
            item.setLevel(data.getFromUser().getLevel());
            item.setUser_type(data.getFromUser().getUser_type());
            item.setName(data.getFromUser().getNickname());
            item.setMessage(dataBean.getMsg());
            messageList.add(item);
            messageAdapter.notifyDataSetChanged();
        }
        if (!lvMessage.isShown()) {
            lvMessage.setVisibility(View.VISIBLE);
        }
        lvMessage.setSelection(messageList.size() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWxSellMessage(WxRecommendBean wxRecommendBean) {
        shareHelper.showWechatConfirm(2,matchUser, weChatInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGetIntegral(PopupBean wxRecommendBean) {
        if (!TextUtils.isEmpty(wxRecommendBean.getType()) &&
                TextUtils.equals("u_points",wxRecommendBean.getData().getPopup_type())){
            UserPrefs.getInstance().putString("points",wxRecommendBean.getData().getAnchor_points());

            giftUtil.updateColdNum();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceHelper.getInstance().putBoolean("is_guide_home_novice",true);
        if (!pageStop){
            //美颜
            mRtcEngine.setBeautyEffectOptions(true, new BeautyOptions());
        }
    }

    @Override
    public void onPause() {
        super.onPause();


        PreferenceHelper.getInstance().putBoolean("is_guide_home_novice",false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        EventBus.getDefault().post("is_upload_log");
        PreferenceHelper.getInstance().putBoolean("isVideoLiveRunning", false);
        LogUtil.error(TAG,"onDestroy");
        releaseHandler();
        cancelCountdownTimers();
        if (rechargeTimer!=null){
            rechargeTimer.cancel();
        }
        if (mAnimator!=null){
            mAnimator.cancel();
        }
    }

    /**
     * 释放后台消息
     */
    private void releaseHandler() {
        // A null token makes removeCallbacksAndMessages drop every pending Runnable and message.
        // Nulling the field stops the countdown from scheduling FinishTask afterwards.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    /**
     * Cancels and drops both CountDownTimer fields if set. Null fields are skipped.
     */
    private void cancelCountdownTimers() {
        if (videoSwitchTimer != null) {
            videoSwitchTimer.cancel();
            videoSwitchTimer = null;
        }
        if (videoHideTimer != null) {
            videoHideTimer.cancel();
            videoHideTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddAttentionStatus(AddAttentionEvent event) {
        if (event.isHasAttention()) {
            followingAnchor = true;
            tvFollow.setImageResource(R.mipmap.icon_live_attention);
        } else {
            followingAnchor = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomLiveMasking(MaskingDataBean maskingDataBean) {
        LogUtil.debug("roomLiveMasking()", maskingDataBean.getData().getStatus() + "maskingSocketBean.getStatus()");
        LogUtil.debug("roomLiveMasking()", smallWindowLocal + "isSmallWindowLocal");
        // The status is stored in liveStatus, which the layout builders read again. Status "1"
        // shows the mask that matches the current layout. Any other status hides both masks.
        liveStatus = maskingDataBean.getData().getStatus();
        if (!TextUtils.isEmpty(maskingDataBean.getData().getStatus()) && maskingDataBean.getData().getStatus().equals("1")) {
            if (inSmallWindowMode) {
                rlSmallVague.setVisibility(View.VISIBLE);
            } else {
                mAddViewContainer.setVisibility(View.VISIBLE);
            }
        } else {
            mAddViewContainer.setVisibility(View.GONE);
            rlSmallVague.setVisibility(View.GONE);
        }
    }


    /**
     * Uses reflection to reach DrawerLayout's mRightDragger and raises its ViewDragHelper's
     * private mEdgeSize to the larger of the current size and the display width times the
     * percentage. Example: on a 1080px-wide display with 1.0, the edge becomes 1080, so a drag can
     * start anywhere. If a field is missing or inaccessible, the exception is swallowed and the
     * default edge stays.
     */
    private void enlargeDrawerEdge(Activity act, DrawerLayout drawerLayout, float displayWidthPercentage) {
        if (act == null) {
            return;
        }
        if (drawerLayout == null) {
            return;
        }
        try {
            Field rightDraggerField = drawerLayout.getClass().getDeclaredField("mRightDragger");
            rightDraggerField.setAccessible(true);

            ViewDragHelper leftDragger = (ViewDragHelper) rightDraggerField.get(drawerLayout);
            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(leftDragger);

            Point displaySize = new Point();
            act.getWindowManager().getDefaultDisplay().getSize(displaySize);
/** 这里的做法也相当于把ViewDragHelper的私有变量mEdgeSize也修改了 **/
            edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (displaySize.x * displayWidthPercentage)));
        } catch (NoSuchFieldException ignore) {
        } catch (IllegalArgumentException ignore) {
        } catch (IllegalAccessException ignore) {
        }
    }

    /**
     * Makes the side panel as wide as the screen, removes the dim scrim, widens the drag edge and
     * opens the drawer at the end side when the screen starts. While sliding, the drawer is
     * brought to the front and a layout pass is requested on every frame.
     */
    private void postJoinRetry() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = rlSideSlip.getLayoutParams();
        layoutParams.width = screenWidth;
        rlSideSlip.setLayoutParams(layoutParams);
        drawerLayout.setScrimColor(0);
        enlargeDrawerEdge(VideoLiveActivity.this, drawerLayout, 1.0f);
        drawerLayout.openDrawer(Gravity.END);
        drawerLayout.setFocusableInTouchMode(false);
        // 监听抽屉状态
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                drawerLayout.bringChildToFront(drawerView);
                // 刷新 DrawerLayout
                drawerLayout.requestLayout();
            }
        });
    }


    /**
     * Sends the given text to the room message endpoint. On code "0" it clears keyboardDialog's
     * input, which requires openKeyBoard to have created the dialog; otherwise it shows the server
     * message.
     */
    @Override
    public void handleJoinFailure(String message) {
            HttpClient2.getInstance().request(new HttpCallback2() {
                @Override
                public void onFail(Object msg) {
                }

                @Override
                public void onSuccess(Object json) {
                    JsonParser jsonHelper = new JsonParser();
                    BaseBean baseBean = jsonHelper.fromJson((String) json,BaseBean.class);
                    if ("0".equals(baseBean.getCode())) {
                        keyboardDialog.clearInput();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }, "post", loadGameList(message), "api/Room.message/sendText");
    }


    /**
     * 初始化用户视图
     */
    @Override
    public void initUserView(UserBaseBean user) {
        anchorUser = user;
        ImageLoader.with(this).load(user.getAvatar()+"?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(imgHead);
        ImageLoader.with(this).load(user.getAvatar()).placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(closeHead);
        tvNickName.setText(user.getNickname());
        tvId.setText(getString(R.string.id_number,user.getUid()));
        matchSuccessInfo.getFromUser().getQuality_anchor();
    }

    @Override
    public void initAnchorView() {
        rlCloseLocakVideo.setVisibility(View.GONE);
        MatchSuccessInfo.DataBean data = matchSuccessInfo.getData();
        if (data != null && "1".equals(data.getRelation_attention_anchor())) {
            followingAnchor = true;
            tvFollow.setImageResource(R.mipmap.icon_live_attention);
        } else {
            followingAnchor = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }
    }

    @Override
    public void initCallerView() {
        rlCloseLocakVideo.setVisibility(View.VISIBLE);
        MatchSuccessInfo.DataBean data = matchSuccessInfo.getData();
        if (data != null && "1".equals(data.getRelationAttention())) {
            followingAnchor = true;
            tvFollow.setImageResource(R.mipmap.icon_live_attention);
        } else {
            followingAnchor = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }
    }

    @Override
    public void setupCallView() {
        giftUtil.bindGiftView(giftItemView, giftSurfaceView, img_svga, img_gif);
        giftUtil.setCoinUpdateCallBack(VideoLiveActivity::buildGameListParams);
    }




    /**
     * 添加用户介绍消息
     */
    private void addUserIntroMessage(UserInfoBean userInfoBean) {
        // Builds the intro chat line from the birthday year, the hobby and the tags. Example:
        // birthday "1998-05-02" gives "Ta是1998年出生的小姐姐", and tags [a, b] lose their brackets to
        // give "a, b". The birthday sentence is always set, so text is never empty and the type
        // "7" line is always added.
        String data;
        String hobby = "";
        String tag = "";
        if (userInfoBean.getBirthday().isEmpty()) {
            data = "Ta是可爱的小姐姐";
        } else {
            data = "Ta是" + userInfoBean.getBirthday().subSequence(0, 4) + "年出生的小姐姐";
        }
        if (!anchorUser.getHobby().isEmpty()) {
            hobby = "\nTa喜欢：" + anchorUser.getHobby();
        }
        if (!userInfoBean.getTags().isEmpty()) {
            tag = "\nTa的标签："+userInfoBean.getTags().toString().substring(1, userInfoBean.getTags().toString().length() - 1);
        }
        String text = data + hobby + tag;
        if (!TextUtils.isEmpty(text)) {
            introMessage = new LiveIMMsg();
            introMessage.setType("7");
            introMessage.setMessage(text);
            messageList.add(introMessage);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载对方用户信息
     */
    private void loadUserInfo() {
        // Requests the other user's profile. On code "0" it adds the intro line and then the room
        // tips line. A transport failure only hides the loading dialog.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object json) {
                JsonParser jsonHelper = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> bean = jsonHelper.fromJson((String) json, type);
                if ("0".equals(bean.getCode())) {
                    addUserIntroMessage(bean.getData());
                    reportHeartFail();
                }
            }
        }, "post", buildUserInfoParams(), "api/User.Info/getInfo");
    }

    /**
     * Reads the uid from anchorUser, so initUserView must already have stored it.
     */
    private HashMap<String, String> buildUserInfoParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", anchorUser.getUid());
        return params;
    }

    /**
     * 加载微信信息
     */
    private void loadWechatInfo() {
        // Shows the rllyWeixin button only when the returned status is "2". Any other status or a
        // non-"0" code hides it, and a transport failure leaves it as it was.
        HashMap<String, String> forParam = new HashMap<>();
        forParam.put("to_uid", toUid);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {

            }

            @Override
            public void onSuccess(Object json) {
                JsonParser jsonHelper = new JsonParser();
                Type type = new TypeToken<BaseBean<WeChatBean>>() {
                        }.getType();
                BaseBean<WeChatBean> baseBean = jsonHelper.fromJson((String) json, type);

                if ("0".equals(baseBean.getCode())) {
                    weChatInfo = baseBean.getData();

                    if (TextUtils.equals(weChatInfo.getStatus(), "2")) {
                        rllyWeixin.setVisibility(View.VISIBLE);
                    } else {
                        rllyWeixin.setVisibility(View.GONE);
                    }
                } else {
                    rllyWeixin.setVisibility(View.GONE);
                }

            }
        }, "post", forParam, "api/User.Info/getWechatV2");
    }

    /**
     * 首充图标摇摆动画
     */
    public void destroyRtcEngine() {
        // Wobbles the first-recharge icon through 0, 10, -10 and 0 degrees over 500 ms, reversing
        // and repeating without end. Only onDestroy cancels the animator kept in mAnimator.
        mAnimator = ValueAnimator.ofFloat(0, 10, -10, 0);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(this::updateRechargeRotation);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setDuration(500);
        mAnimator.start();
    }
    /**
     * Applies the animated value as the icon's rotation in degrees, centering the image so the
     * rotation stays around its middle.
     */
    private void updateRechargeRotation(ValueAnimator animation){
        float currentRotate = (float) animation.getAnimatedValue();
        img_first_recharge.setScaleType(ImageView.ScaleType.CENTER);
        img_first_recharge.setRotation(currentRotate);
    }

    private CountDownTimer rechargeTimer;
    private ValueAnimator mAnimator;
    /**
     * endTime is in seconds: "3600" runs 3,600,000 ms and ticks every second. The product is
     * computed in int, so endTime must stay at or below 2,147,483. When endTime is positive,
     * onFinish restarts the same timer, so it loops from the full length until onDestroy cancels it.
     */
    public void showCloseTip(String endTime){
        // A non-numeric endTime throws NumberFormatException from Integer.valueOf, which the
        // JSONException catch in buildRoomParams does not cover.
        rechargeTimer = new CountDownTimer(Integer.valueOf(endTime)*1000, 1000) {
            @Override
            public void onTick(long signIn_coutTime) {
                // Each tick shows the remaining milliseconds and copies them into the static
                // TimeUtils.signIn_coutTime, where other code can read the latest value.
                tv_recharge_time.setText(TimeUtils.formattime(signIn_coutTime));
                TimeUtils.signIn_coutTime = signIn_coutTime;
            }
            @Override
            public void onFinish() {
                // An endTime of "0" gives a zero-length timer that finishes once and is not
                // restarted.
                if (Integer.valueOf(endTime) > 0) {
                    rechargeTimer.start();
                }
            }
        };
        rechargeTimer.start();
    }
}
