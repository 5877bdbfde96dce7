/*
 * Runs a one-to-one chat screen between the signed-in user (selfUid) and one peer (toUid): it
 * loads history over HTTP, takes live messages as EventBus events from the socket layer, and sends
 * text, voice, images and greetings through HTTP endpoints. getBundleData, initView and initData
 * run first and fill toUid, selfUid and the list widgets that later callbacks rely on. History
 * pages and live socket messages both become MyCustomeChatBean rows in the shared messages list.
 * Each row is tagged with a numeric item type that encodes message kind and whether self sent it,
 * and the adapter and the row click handler dispatch on those same numbers. The send methods only
 * issue requests; rows are added only by appendHistory and by the add methods that chatMessage
 * calls.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.norbetor.ie.MediaSelectResult;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.UploadCallback;
import cn.norbetor.ie.OssUploader;
import cn.norbetor.ie.ReviewModeUtils;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.OnRefreshListener2;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.FriendChatBottomRvAdapter;
import com.norbetor.ie.adapter.OftenLanguageRvAdapter;
import com.norbetor.ie.adapter.VestFriendChatRvNewAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.AddAttentionEvent;
import com.norbetor.ie.bean.AnchorChatStatusBean;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.BurnAfterReadBean;
import com.norbetor.ie.bean.ChargePackageBean;
import com.norbetor.ie.bean.FriendChatBottomRvItemBean;
import com.norbetor.ie.bean.GiftBean;
import com.norbetor.ie.bean.GiftSocketBean;
import com.norbetor.ie.bean.MessageSocketBean;
import com.norbetor.ie.bean.MyCustomeChatBean;
import com.norbetor.ie.bean.NoticeBean;
import com.norbetor.ie.bean.OftenLanguageBean;
import com.norbetor.ie.bean.SocketBaseBean;
import com.norbetor.ie.bean.UnReadMsgUpdateEvent;
import com.norbetor.ie.bean.UserBaseBean;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.bean.VideoGuideBean;
import com.norbetor.ie.bean.socket_bean.PictureBurnSocketBean;
import com.norbetor.ie.bean.socket_bean.ShowMsgCoinTipsBean;
import com.norbetor.ie.refoctbean.ImageBean;
import com.norbetor.ie.refoctbean.VideoBean;
import com.norbetor.ie.refoctbean.VoiceBean;
import com.norbetor.ie.refoctbean.VoiceChatBean;
import com.norbetor.ie.socket.RxWebSocketUtils;
import com.norbetor.ie.utils.AndroidBug5497Workaround;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.FixedGridLayoutManager;
import com.norbetor.ie.utils.FixedLinearLayoutManager;
import com.norbetor.ie.utils.GiftListUtils;
import com.norbetor.ie.utils.GlideUtils;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.SoftKeyBoardListener;
import com.norbetor.ie.utils.TimeCurrentUtlis;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.utils.WeakHandler;
import com.norbetor.ie.video.PicAndVideoUtils;
import com.norbetor.ie.voice.AudioPlayerUtil;
import com.norbetor.ie.voice.AudioRecorderUtil;
import com.norbetor.ie.voice.PopupWindowFactory;
import com.norbetor.ie.voice.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import swb.ig.AppContext;
import de.hdodenhof.circleimageview.CircleImageView;
import app.dialog.NoticeFlipperLayout;
import app.dialog.GiftItemView;
import app.dialog.GiftImageView;
import app.dialog.RechargeDialog;
import app.dialog.ConfirmDialog;
import app.dialog.GradeView;

/**
 * Android calls onClick for the send, voice, add and back buttons and onTouch for hold-to-talk on
 * tvSendVoice, as wired in bindClickListeners; messages posted to the WeakHandler field arrive in
 * handleMsg.
 */
public class FriendChatActivity2 extends BaseActivity implements View.OnClickListener, View.OnTouchListener, WeakHandler.IHandler {
    /**
     * Upper bound on a voice clip in milliseconds: the recorder's onProgress calls stop once the
     * elapsed time passes it, so a clip reported at 59001 ms ends there, with recordingSeconds
     * already set to 59.
     */
    public static final int VoiceSumTime = 59000;
    /**
     * Holds the peer uid of the open chat: getBundleData sets it and onDestroy sets it to null.
     * Being static, it is read without an instance; the last screen to set it wins, and any
     * instance's onDestroy clears it.
     */
    public static String currentUid;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Shared parser: most handlers serialise a loosely typed bean with toJson and read it back
     * through a TypeToken, to get the info payload as a concrete class such as ImageBean or
     * VoiceBean.
     */
    JsonParser jsonParser = new JsonParser();
    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;
    @BindView(R.id.friend_chat_bottom_rv)
    RecyclerView friendChatBottomRv;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.tv_send_voice)
    TextView tvSendVoice;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_middle)
    RelativeLayout rlMiddle;
    @BindView(R.id.gift_item)
    GiftItemView giftItemView;
    @BindView(R.id.iv_gift_)
    ImageView ivGift_;
    @BindView(R.id.gift_img)
    GiftImageView imgGift;
    @BindView(R.id.vip_flag_img)
    ImageView imgVipFlag;
    @BindView(R.id.grade_view)
    GradeView gradeView;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.view_fillper_layout)
    NoticeFlipperLayout viewFlipperLayout;
    /**
     * Peer uid, replaced in getBundleData by the "toUid" extra; every request body, the socket
     * read receipt and the filter in chatMessage key on it.
     */
    String toUid = "";
    /**
     * Own uid, read from UserPrefs in initView with an empty default; it decides which rows count
     * as sent by self in both the history path and the live path.
     */
    String selfUid;
    /**
     * Paging cursor sent as _request_id to the history endpoint; appendHistory overwrites it with
     * the first item of each page, and chatMessage sets it only while it is still empty.
     */
    private String requestId = "";
    private String pageRows = "20";
    /**
     * Backing list handed to the adapter in setupChatList, so the adapter sees every change; each
     * path that changes it calls notifyDataSetChanged afterwards, and row click positions index
     * straight into it.
     */
    List<MyCustomeChatBean> messages = new ArrayList<>();
    VestFriendChatRvNewAdapter chatAdapter;
    /**
     * Views inside the microphone popup, found in bindPopupViews and restyled by handleVoiceTouch
     * for the recording, cancel and too-short states.
     */
    ImageView recordingIcon;
    TextView popupContentTv;
    TextView recordingTimeTv;
    RelativeLayout popupBg;
    private boolean isRecordingVoice = false;
    /**
     * 0 until the first pull-to-refresh, then 1 for the rest of the screen's life; in mode 1
     * stopRefresh closes the refresh header and appendHistory keeps the view on the row that was
     * on top, instead of jumping to the end.
     */
    int loadMode = 0;
    List<OftenLanguageBean> oftenLanguages = new ArrayList<>();
    OftenLanguageRvAdapter oftenLanguageAdapter;
    /**
     * True while input must stay blocked: loadChatStatus sets it for contact status "0" and "2",
     * and chatMessage clears it when a message from the peer arrives; updateInputState applies it
     * to the widgets.
     */
    boolean waitingManRelay = false;
    /**
     * Built in setupRecorder2; handleVoiceTouch starts, cancels and stops it.
     */
    AudioRecorderUtil audioRecorder;
    private String cacheDirPath;
    /**
     * Clip length in whole seconds, truncated, so 3500 ms gives 3. Both onProgress and the release
     * branch of handleVoiceTouch write it, and sendVoiceMessage sends it as voice_time.
     */
    long recordingSeconds;
    /**
     * Shared by recording and playback: the recorder's onStop stores the local file path here
     * before upload, loadVoiceUrl stores a remote URL here before playing, and a too-short
     * recording sets it to empty.
     */
    private String voiceUrl;
    boolean isResumed = false;
    /**
     * Delivers posted messages to handleMsg through the IHandler interface this class implements.
     */
    private final WeakHandler handler = new WeakHandler(this);
    private AnimationDrawable voiceAnimation;
    private AudioPlayerUtil audioPlayer;
    private List<String> uidList = new ArrayList<>();
    ArrayList<MyVideoItemBean> videoItems = new ArrayList<>();
    private List<String> uidCache = new ArrayList<>();
    /**
     * 从消息点击进入时携带, 非空时通知更新未读消息
     */
    private String clickToast;
    /**
     * Row position of the last voice row tapped, 0 before any tap; the voice branch of the child
     * click handler compares it with the tapped position to choose between switching clips and
     * stopping the current one.
     */
    int lastPlayedPosition;
    ImageView animationIv;
    private String diamond;
    /**
     * Recording indicator popup, a 140 dp square built in setupRecorder2, shown by
     * handleVoiceTouch and dismissed there or in the recorder's onStop.
     */
    PopupWindowFactory popupFactory;
    /**
     * Created in onCreate; the bottom menu, the camera option and onTouch all request permissions
     * through it, so it must exist before any of them runs.
     */
    private PermissionUtils permissionUtils;
    /**
     * Created in initData and shared by the image, private image, burn image and voice uploads;
     * getUrl turns the local file name that an upload reports back into the URL sent to the
     * server.
     */
    private OssUploader uploader;

    /**
     * ButterKnife routes taps on the report icon and the follow button here. Report opens the
     * confirm popup, whose action starts ComplainActivity with the peer uid. Follow picks add or
     * remove from isFollowing, which loadUserInfo seeds from the server.
     */
    @OnClick({R.id.img_chat_report, R.id.ll_chat_follow})
    public void onVestClick(View view) {
        switch (view.getId()) {
            case R.id.img_chat_report:
                reportPopup.showWithAction("举报", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent vest = new Intent(FriendChatActivity2.this, ComplainActivity.class);
                        vest.putExtra("toUid", toUid);
                        startActivity(vest);
                        reportPopup.dismissPopup();
                    }
                });
                break;
            case R.id.ll_chat_follow:
                if (isFollowing) {
                    unfollowUser();
                } else {
                    followUser();
                }
                break;
        }
    }

    /**
     * Posts to the follow endpoint with the peer uid. Only response code "0" flips isFollowing,
     * swaps the button art and posts an AddAttentionEvent with true; any other code shows the
     * server's message, and a transport failure shows a fixed failure string.
     */
    private void followUser() {

        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onFail(Object s) {
                ToastUtils.showToast(getApplicationContext(), R.string.add_attention_fail);
            }

            @Override
            public void onSuccess(Object s) {
                BaseBean baseBean = new JsonParser().fromJson((String) s, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.add_attention_success);
                    ll_chat_follow.setBackgroundResource(R.mipmap.icon_chat_follow);

                    AddAttentionEvent addAttentionEvent = new AddAttentionEvent();
                    addAttentionEvent.setHasAttention(true);
                    EventBus.getDefault().post(addAttentionEvent);

                    isFollowing = true;
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        };
        HttpClient2.getInstance().request(httpCallback2, "post", followParams(), "api/User.Attention/add");
    }

    /**
     * Mirror of followUser against the removal endpoint. Code "0" clears isFollowing and posts the
     * event with false; any other code shows a fixed failure string rather than the server's
     * message, and a transport failure shows nothing.
     */
    private void unfollowUser() {

        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onFail(Object s) {
            }

            @Override
            public void onSuccess(Object o) {
                BaseBean baseBean = new JsonParser().fromJson((String) o, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_success);
                    ll_chat_follow.setBackgroundResource(R.mipmap.icon_chat_unfollow);

                    AddAttentionEvent addAttentionEvent = new AddAttentionEvent();
                    addAttentionEvent.setHasAttention(false);
                    EventBus.getDefault().post(addAttentionEvent);
                    isFollowing = false;
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_fail);
                }
            }
        };
        HttpClient2.getInstance().request(httpCallback2, "post", followParams(), "api/User.Attention/del");
    }

    /**
     * A fresh map on each call, holding only to_uid.
     */
    private HashMap<String, String> followParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", toUid);
        return map;
    }

    @BindView(R.id.ll_chat_follow)
    LinearLayout ll_chat_follow;
    @BindView(R.id.img_chat_report)
    ImageView img_chat_report;
    /**
     * 是否关注
     */
    private boolean isFollowing;
    /**
     * Created in initData and reused for every tap on the report icon.
     */
    private ConfirmDialog reportPopup;

    /**
     * Runs before the layout is set and asks the window to pan, not resize, when the keyboard
     * opens; initData later calls setSoftInputMode again with a hidden-state value.
     */
    @Override
    public void layoutBefore() {
        super.layoutBefore();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Title text from the intent, shown in initView until loadUserInfo replaces it with the
     * server's nickname.
     */
    String toNickname;
    /**
     * Optional text from the "data_type" extra; when non-empty, setupChatList adds a header row
     * that shows it beside the user's own avatar.
     */
    private String dataType;
    /**
     * Count from the "unread_count" extra, 0 when absent.
     */
    private int unreadCount;

    /**
     * The requests here run in parallel. loadChatStatus decides between the greeting picker and the
     * history; loadChatHistory's callbacks hide the loading dialog shown before it, and so do loadUserInfo's.
     */
    @Override
    public void initData() {
        // loadUserInfo, markMessageRead and the GiftListUtils constructor all take toUid, so
        // getBundleData must have filled it before this method runs.
        super.initData();
        reportPopup = new ConfirmDialog(FriendChatActivity2.this);
        //获得用户的id, 个人信息之类的展示在标题处
        loadUserInfo();
        uploader = new OssUploader();

        // Sends a read receipt for the peer over the socket when the screen opens, before any
        // history arrives.
        markMessageRead(toUid);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The gift helper is bound to the peer uid and to the in-layout gift views. Its listener
        // brings the bottom panels back when the gift dialog closes and routes a recharge request
        // to showChargeDialog.
        giftUtil = new GiftListUtils(this, "", toUid);
        giftUtil.bindGiftView(giftItemView, imgGift);
        giftUtil.getGiftListFromServer();
        giftUtil.setGiftEventListener(giftListener);

        setupKeyboardListener();

        showLoadingDialog();
        loadChatStatus();
        loadShowCoinTips();
        loadChargePackage();
        postUnreadUpdate();
        loadNotice();


    }

    /**
     * Requests the first page of 20 notices in category "1"; a failure is ignored.
     */
    private void loadNotice() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cate", "1");
        map.put("_request_id", "0");
        map.put("_rows", 20);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<NoticeBean>>() {
                }.getType();
                BaseBean<NoticeBean> baseBean = jsonParser.fromJson((String) o, type);
                NoticeBean data = baseBean.getData();
                if ("0".equals(baseBean.getCode()) && data != null) {
                    data.getList();
                    data.getCan_off();

                }

            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", map, "api/Home.notice/lists");
    }

    /**
     * 获取对方的用户信息及vip状态
     */
    private void loadUserInfo() {
        // The loading dialog goes away on any reply, failure included. Code "0" replaces the title
        // with the server nickname, sets isFollowing from relation_attention being "1" and picks
        // the follow art. For the badge, super VIP wins over VIP: is_svip "1" with is_vip "1"
        // shows super_vip_flag, and neither flag hides the badge.
        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onFail(Object s) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object s) {
                hideLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> juheResultDataBaseBean = jsonParser.fromJson((String) s, type);
                if ("0".equals(juheResultDataBaseBean.getCode())) {
                    UserInfoBean data = juheResultDataBaseBean.getData();
                    String nickname = data.getNickname();
                    tvTitleName.setText(nickname);
                    String relation_attention = data.getRelation_attention();
                    isFollowing = "1".equals(relation_attention);
                    if (isFollowing) {
                        ll_chat_follow.setBackgroundResource(R.mipmap.icon_chat_follow);
                    } else {
                        ll_chat_follow.setBackgroundResource(R.mipmap.icon_chat_unfollow);
                    }
                    if ("1".equals(data.getIs_svip())) {
                        imgVipFlag.setVisibility(View.VISIBLE);
                        imgVipFlag.setImageResource(R.mipmap.super_vip_flag);
                    } else if ("1".equals(data.getIs_vip())) {
                        imgVipFlag.setVisibility(View.VISIBLE);
                        imgVipFlag.setImageResource(R.mipmap.vip_flag);
                    } else {
                        imgVipFlag.setVisibility(View.GONE);
                    }

                }

            }
        };
        HttpClient2.getInstance().request(httpCallback2, "post", userInfoParams(), "api/User.Info/getInfo");
    }

    /**
     * Same single to_uid body as followParams, built fresh per call.
     */
    private HashMap<String, String> userInfoParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", toUid);
        return map;
    }

    private void loadChargePackage() {
        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> dataBaseBean = jsonParser.fromJson((String) o, type);
            }

            @Override
            public void onFail(Object o) {

            }
        };
        HttpClient2.getInstance().request(httpCallback2, "post", chargeParams(), "api/Wallet.Recharge/package_pd");
    }

    /**
     * 缺钱充值提示框
     */
    private RechargeDialog chargeDialog;
    /**
     * 是否需要显示充值对话框
     */
    private boolean pendingChargeDialog;

    /**
     * Sets pendingChargeDialog before anything else, so that when no package is cached the reply
     * to loadChargePackageAndShow opens the dialog. Trace: a first call with chargePackage null
     * sends the request, and the callback builds and shows the dialog and clears the flag; a later
     * call finds the package and reshows the same RechargeDialog at once.
     */
    public void showChargeDialog() {
        pendingChargeDialog = true;
        if (chargePackage == null) {
            loadChargePackageAndShow();
        } else {
            if (chargeDialog == null) {
                chargeDialog = new RechargeDialog(FriendChatActivity2.this, chargePackage);
            }
            chargeDialog.show();
            pendingChargeDialog = false;
        }

    }

    /**
     * 获取充值套餐, 需要时显示充值对话框
     */
    private void loadChargePackageAndShow() {
        // Called from onResume and from showChargeDialog. On code "0" it caches the package,
        // writes its coin count to UserPrefs under "coinNum" and has giftUtil refresh its count.
        // It then opens the dialog only if one was requested and none has been built yet.
        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> dataBaseBean = jsonParser.fromJson((String) o, type);
                if ("0".equals(dataBaseBean.getCode())) {
                    chargePackage = dataBaseBean.getData();
                    UserPrefs.getInstance().put("coinNum", chargePackage.getCoin());
                    giftUtil.updateColdNum();
                    if (pendingChargeDialog && chargeDialog == null) {
                        chargeDialog = new RechargeDialog(FriendChatActivity2.this, chargePackage);
                        chargeDialog.show();
                        pendingChargeDialog = false;
                    }
                }
            }

            @Override
            public void onFail(Object o) {

            }
        };
        HttpClient2.getInstance().request(httpCallback2, "post", chargeParams(), "api/Wallet.Recharge/package_pd");
    }

    /**
     * Fixed first page: cursor "0" and 20 rows.
     */
    private HashMap<String, String> chargeParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        return map;
    }


    /**
     * Restores rlBottom and rlMiddle, which the gift menu option hides before opening the dialog,
     * and passes the gift dialog's recharge request to showChargeDialog.
     */
    private GiftListUtils.GiftEventListener giftListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void giftDialogDismiss() {
            rlBottom.setVisibility(View.VISIBLE);
            rlMiddle.setVisibility(View.VISIBLE);
        }

        @Override
        public void charge() {
            showChargeDialog();
        }


    };
    private ChargePackageBean chargePackage;
    /**
     * Built in initData; the package callback and the gift rows also reach it, so it must exist
     * before those run.
     */
    public GiftListUtils giftUtil;
    /**
     * From the "isStartByPush" extra; when true, initView registers with the socket a second time
     * and finish opens MainActivity.
     */
    private boolean startByPush;

    @BindView(R.id.message_coin_tips_layout)
    RelativeLayout messageCoinTipsLayout;//上手引导
    @BindView(R.id.normal_msg_coin_tv)
    TextView tvMsgMorMalCoin;
    @BindView(R.id.vip_msg_coin_tv)
    TextView tvMsgVipCoin;
    @BindView(R.id.cancel_show_tip_tv)
    TextView tvCancelShowTips;
    @BindView(R.id.anchor_type_tv)
    TextView tvAnchorType;

    /**
     * 是否显示上手引导
     */
    private boolean showCoinTips;

    /**
     * 显示消息引导的提示
     */
    private void loadShowCoinTips() {
        // Posts an empty body to the tip endpoint and sets showCoinTips from is_tip being "1";
        // messageCoinTipsLayout is left as it is here, and only cancelShowMsgCoinTips hides it.
        HashMap<String, String> map = new HashMap<>();
        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<ShowMsgCoinTipsBean>>() {
                }.getType();
                BaseBean<ShowMsgCoinTipsBean> dataBaseBean = jsonParser.fromJson(o.toString(), type);
                if ("0".equals(dataBaseBean.getCode())) {
                    ShowMsgCoinTipsBean data = dataBaseBean.getData();
                    if (data != null) {
                        showCoinTips = "1".equals(data.getIs_tip());
                        if (showCoinTips) {
                            PreferenceHelper.getInstance().getString("defaultMsgCoin", "");
                            PreferenceHelper.getInstance().getString("vipMsgCoin", "");
                        }
                    }
                }
            }

            @Override
            public void onFail(Object o) {

            }
        };
        HttpClient2.getInstance().request(httpCallback2, "post", map, "api/Room.Message/isTip");
    }


    @Override
    public void initStart() {
        super.initStart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Each return to the foreground refetches the recharge packages, which refreshes the stored
     * coin count and the gift panel's count; "is_guide_home_novice" stays true only between
     * onResume and onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new JsonParser();
        isResumed = true;
        loadChargePackageAndShow();
        PreferenceHelper.getInstance().putBoolean("is_guide_home_novice", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        PreferenceHelper.getInstance().putBoolean("is_guide_home_novice", false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * True between the keyboard listener's show and hide callbacks; onClick checks it before
     * asking the input method manager to hide the keyboard.
     */
    boolean keyboardShown = false;

    /**
     * Opening the keyboard hides the bottom menu grid; closing it only clears keyboardShown, so
     * the grid stays hidden until iv_add toggles it.
     */
    private void setupKeyboardListener() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //键盘弹起
                rlBottom.setVisibility(View.GONE);
                keyboardShown = true;
            }

            @Override
            public void keyBoardHide(int height) {
                //键盘收起
                keyboardShown = false;
            }
        });
    }

    /**
     * Applies waitingManRelay. When blocked, voice, add and send stop taking taps and the text
     * field cannot take focus and shows the waiting hint; otherwise all of them are re-enabled
     * with the normal hint. Callers must run it again after changing the flag.
     */
    private void updateInputState() {
        //等待男方回复时不能发消息了
        LogUtil.debug("nemo", "isWaitManRelay " + waitingManRelay);
        if (waitingManRelay) {
            ivVoice.setClickable(false);
            etInputContent.setFocusable(false);
            etInputContent.setClickable(false);
            etInputContent.setFocusableInTouchMode(false);
            etInputContent.setHint(getResources().getString(R.string.et_input_hint_text));
            ivAdd.setClickable(false);
            ivSend.setClickable(false);
        } else {
            ivVoice.setClickable(true);
            etInputContent.setHint(getResources().getString(R.string.et_input_content_hint_text));
            etInputContent.setFocusable(true);
            etInputContent.setClickable(true);
            etInputContent.setFocusableInTouchMode(true);
            ivAdd.setClickable(true);
            ivSend.setClickable(true);
        }
    }

    /**
     * Runs on the main thread for each burn status event. Every row is re-read as a burn payload,
     * but only item types 6 and 16 are checked, matched on the request id that addBurnMessage and
     * appendHistory store.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pictureBurn(PictureBurnSocketBean pictureBurnSocketBean) {
        LogUtil.debug("nemo", "pictureBurnSocketBean " + pictureBurnSocketBean);
        for (int j = 0; j < messages.size(); j++) {

            Type type;
            MyCustomeChatBean.MessageInfo<BurnAfterReadBean> messageInfo;

            MyCustomeChatBean myBean = messages.get(j);
            MyCustomeChatBean.MessageInfo info = myBean.getData();

            String toJson = jsonParser.toJson(info);
            type = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
            }.getType();
            messageInfo = jsonParser.fromJson(toJson, type);

            int itemType = myBean.getItemType();
            switch (itemType) {
                case 6:
                case 16:
                    LogUtil.debug("nemo", "pictureBurnSocketBean.getData().getId() " + pictureBurnSocketBean.getData().getId());
                    if (pictureBurnSocketBean.getData().getId().equals(myBean.get_request_id())) {
                        BurnAfterReadBean data = messageInfo.getInfo();
                        LogUtil.debug("nemo", "");
                        LogUtil.debug("nemo", "pictureBurnSocketBean.getData().getStatus() " + pictureBurnSocketBean.getData().getStatus());
                        pictureBurnSocketBean.getData().getStatus();
                        // Status "1" is set on the typed copy, which is then written back with
                        // setInfo, so the row's own MessageInfo now holds that BurnAfterReadBean.
                        data.setStatus("1");
                        info.setInfo(data);
                    }

                    // The adapter refresh sits inside the burn case, so it runs once for every
                    // burn row, whether or not the row matches.
                    chatAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    /**
     * 通知更新未读消息
     */
    private void postUnreadUpdate() {
        // Posts an UnReadMsgUpdateEvent with none of its fields set by this screen.
        int unreadMsgNum = unreadCount;
        UnReadMsgUpdateEvent unReadMsgUpdateEvent = new UnReadMsgUpdateEvent();
        EventBus.getDefault().post(unReadMsgUpdateEvent);
    }

    /**
     * Text waiting to be sent; the send button and the greeting picker set it, and sendTextMessage
     * reads it into its request body.
     */
    String pendingText;

    /**
     * Receives every chat socket message on the main thread, including those from other
     * conversations and those sent by this user. After filtering, it marks peer messages read, may
     * unblock input, records the peer's diamond value and hands the payload to the add method for
     * its type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatMessage(SocketBaseBean<MessageSocketBean> socketBaseBean) {
        MessageSocketBean data = socketBaseBean.getData();
        String _request_id = socketBaseBean.get_request_id();


        MessageSocketBean.DataBean dataData = data.getData();
        String createDate = dataData.getCreate_at();

        UserBaseBean fromUser = data.getFromUser();
        UserBaseBean toUser = data.getToUser();

        String backuid = fromUser.getUid();

        String toUserUid = toUser.getUid();

        String type = dataData.getType();

        String diamond = dataData.getDiamond();

        LogUtil.debug("chatMessage()1", dataData.getType() + "=type");

        // 只处理自己与当前聊天对象之间的消息
        if (!selfUid.equals(backuid) || (!toUserUid.equals(toUid) && !toUserUid.equals(selfUid))) {
            // Reached when the sender is not self, or when self sent to someone who is neither the
            // peer nor self; such a message survives only if the peer sent it. Trace: self to a
            // third user is dropped, peer to self is kept, and self to peer never enters this
            // block.
            if (!toUid.equals(backuid)) {
                return;
            }
        }

        // The next loadChatHistory call pages from the oldest message shown: a live message is the
        // cursor only while no history has set one.
        if (TextUtils.isEmpty(requestId)) requestId = _request_id;

        // Only peer messages trigger the unread event and a socket read receipt; self-sent ones do
        // neither.
        if (toUid.equals(backuid)) {
            postUnreadUpdate();
            markMessageRead(backuid);
        }

        //你说话之后可以说话了
        if (toUid.equals(backuid)) {
            waitingManRelay = false;
            updateInputState();
        }
        /**
         * 是否是自己发的消息
         */
        isSelfSender = selfUid.equals(backuid);


        // Stores the peer message's diamond value under "diamond_value", the same key
        // appendHistory writes from history items.
        if (toUid.equals(backuid)) {
            PreferenceHelper.getInstance().putString("diamond_value", diamond);
        }

        // Each add method reads isSelfSender, assigned just above, to pick the sent or received
        // item type, so that assignment must come before this dispatch. A type not listed adds no
        // row, but the adapter refresh and scroll below still run.
        if ("text".equals(type)) {
            addTextMessage(data, _request_id);
        } else if ("voice".equals(type)) {
            addVoiceMessage(data, _request_id);
        } else if ("image".equals(type)) {
            addImageMessage(data, _request_id);
        } else if ("burn".equals(type)) {
            addBurnMessage(data, _request_id);
        } else if ("call_voice".equals(type)) {
            addVoiceCallMessage(data, _request_id);
        } else if ("call_video".equals(type)) {
            addVideoCallMessage(data, _request_id);
        } else if ("gift".equals(type)) {
            addGiftMessage(data, _request_id);
        } else if ("private_image".equals(type)) {
            addPrivateImageMessage(data, _request_id);
        } else if ("video".equals(type)) {
            addVideoGuideMessage(data, _request_id);
        } else if ("unconnected".equals(type)) {
            addUnconnectedMessage(data, _request_id);
        } else if ("closed".equals(type)) {
            addClosedMessage(data, _request_id);
        }
        LogUtil.debug("chatMessage()", toUid + "=otherUid");
        chatAdapter.notifyDataSetChanged();
        // Jumps to the last row after the add method's own smooth scroll.
        int position = chatAdapter.getItemCount() - 1;
        friendChatRv.scrollToPosition(position);
    }

    /**
     * Closed-call notice: 61 when self sent it, 63 otherwise, with no typed payload. Like the
     * other add methods it scrolls before notifying the adapter, and chatMessage then refreshes
     * and scrolls again.
     */
    private void addClosedMessage(MessageSocketBean messageSocketBean, String messageRequestId) {
        MyCustomeChatBean imessageChatBean = new MyCustomeChatBean();
        UserBaseBean fromUser = messageSocketBean.getFromUser();
        imessageChatBean.setFromUser(fromUser);

        UserBaseBean toUser = messageSocketBean.getToUser();
        imessageChatBean.setToUser(toUser);

        MyCustomeChatBean.MessageInfo messageInfo = new MyCustomeChatBean.MessageInfo();
        messageInfo.setMsg(messageSocketBean.getData().getMsg());
        messageInfo.setCreate_at(messageSocketBean.getData().getCreate_at());
        messageInfo.setType(messageSocketBean.getData().getType());
        if (isSelfSender) {
            imessageChatBean.setItemType(61);
        } else {
            imessageChatBean.setItemType(63);
        }
        imessageChatBean.setData(messageInfo);

        messages.add(imessageChatBean);
        friendChatRv.smoothScrollToPosition(messages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Item type 99 for either sender, the same value appendHistory gives any "unconnected" item.
     */
    private void addUnconnectedMessage(MessageSocketBean messageSocketBean, String messageRequestId) {
        MyCustomeChatBean imessageChatBean = new MyCustomeChatBean();
        UserBaseBean fromUser = messageSocketBean.getFromUser();
        imessageChatBean.setFromUser(fromUser);

        UserBaseBean toUser = messageSocketBean.getToUser();
        imessageChatBean.setToUser(toUser);

        MyCustomeChatBean.MessageInfo messageInfo = new MyCustomeChatBean.MessageInfo();
        messageInfo.setMsg(messageSocketBean.getData().getMsg());
        messageInfo.setCreate_at(messageSocketBean.getData().getCreate_at());
        messageInfo.setType(messageSocketBean.getData().getType());
        imessageChatBean.setItemType(99);

        messages.add(imessageChatBean);
        friendChatRv.smoothScrollToPosition(messages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Re-reads the message as MessageSocketBean<VideoGuideBean> to get the video payload; rows of
     * type 69 or 79 later play through playVideo3 when their content is tapped.
     */
    private void addVideoGuideMessage(MessageSocketBean messageSocketBean, String messageRequestId) {
        Type type;
        MessageSocketBean<VideoGuideBean> videoCallBean;
        String toJson;
        toJson = jsonParser.toJson(messageSocketBean);
        type = new TypeToken<MessageSocketBean<VideoGuideBean>>() {
        }.getType();
        videoCallBean = jsonParser.fromJson(toJson, type);

        MyCustomeChatBean ichatBean = new MyCustomeChatBean();
        UserBaseBean fromUser = messageSocketBean.getFromUser();
        ichatBean.setFromUser(fromUser);

        UserBaseBean toUser = messageSocketBean.getToUser();
        ichatBean.setToUser(toUser);

        MyCustomeChatBean.MessageInfo messageInfo = new MyCustomeChatBean.MessageInfo();
        messageInfo.setMsg(messageSocketBean.getData().getMsg());
        messageInfo.setCreate_at(messageSocketBean.getData().getCreate_at());
        messageInfo.setType(messageSocketBean.getData().getType());

        VideoGuideBean data2 = videoCallBean.getData().getInfo();
        messageInfo.setInfo(data2);

        ichatBean.setData(messageInfo);
        if (isSelfSender) {
            ichatBean.setItemType(69);
        } else {
            ichatBean.setItemType(79);
        }

        messages.add(ichatBean);
        friendChatRv.smoothScrollToPosition(messages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }


    /**
     * Private image rows keep the diamond value and use 9 or 19; updateImageUrls does not collect
     * them, since it takes only type "image".
     */
    private void addPrivateImageMessage(MessageSocketBean messageSocketBean, String message_request_id) {
        Type type;
        MessageSocketBean<ImageBean> pictureBean;
        String json;
        json = jsonParser.toJson(messageSocketBean);
        type = new TypeToken<MessageSocketBean<ImageBean>>() {
        }.getType();
        pictureBean = jsonParser.fromJson(json, type);

        MyCustomeChatBean imagesChatBean = new MyCustomeChatBean();
        UserBaseBean fromUser = messageSocketBean.getFromUser();
        imagesChatBean.setFromUser(fromUser);

        UserBaseBean toUser = messageSocketBean.getToUser();
        imagesChatBean.setToUser(toUser);

        MyCustomeChatBean.MessageInfo messageInfo = new MyCustomeChatBean.MessageInfo();
        messageInfo.setMsg(messageSocketBean.getData().getMsg());
        messageInfo.setCreate_at(messageSocketBean.getData().getCreate_at());
        messageInfo.setType(messageSocketBean.getData().getType());

        ImageBean data2 = pictureBean.getData().getInfo();
        messageInfo.setInfo(data2);

        messageInfo.setDiamond(messageSocketBean.getData().getDiamond());

        imagesChatBean.setData(messageInfo);
        if (isSelfSender) {
            imagesChatBean.setItemType(9);
        } else {
            imagesChatBean.setItemType(19);
        }

        messages.add(imagesChatBean);
        friendChatRv.smoothScrollToPosition(messages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * 通知后台标记为已读
     */
    private void markMessageRead(String toUid) {
        // Sends {"type":"message.read","data":{"from_uid":uid}} as text over the shared socket;
        // the parameter shadows the field, so the uid passed in is the sender being acknowledged.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();

        try {
            jsonObject.put("type", "message.read");

            jsonObject1.put("from_uid", toUid);

            jsonObject.put("data", jsonObject1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RxWebSocketUtils.getInstance().sendMessageToServer(jsonObject.toString());
    }

    /**
     * Gift rows use 8 or 18. After the row is added, the gift id is turned into a string and
     * compared with each gift's getRequestId. The first match plays the animation with the sender,
     * and no match or an empty list plays nothing. Example: gift_id 12 matches a gift whose
     * request id is "12".
     */
    private void addGiftMessage(MessageSocketBean messageSocketBean, String message_request_id) {
        Type type;
        MessageSocketBean<GiftSocketBean.DataBean> giftSocketBean;
        String json;
        json = jsonParser.toJson(messageSocketBean);
        type = new TypeToken<MessageSocketBean<GiftSocketBean.DataBean>>() {
        }.getType();
        giftSocketBean = jsonParser.fromJson(json, type);

        MyCustomeChatBean igiftChatBean = new MyCustomeChatBean();
        UserBaseBean fromUser = messageSocketBean.getFromUser();
        igiftChatBean.setFromUser(fromUser);

        UserBaseBean toUser = messageSocketBean.getToUser();
        igiftChatBean.setToUser(toUser);

        MyCustomeChatBean.MessageInfo messageInfo = new MyCustomeChatBean.MessageInfo();

        messageInfo.setMsg(messageSocketBean.getData().getMsg());
        messageInfo.setCreate_at(messageSocketBean.getData().getCreate_at());
        messageInfo.setType(messageSocketBean.getData().getType());
        messageInfo.setDiamond(messageSocketBean.getData().getDiamond());

        GiftSocketBean.DataBean data2 = giftSocketBean.getData().getInfo();
        messageInfo.setInfo(data2);

        igiftChatBean.setData(messageInfo);
        if (isSelfSender) {
            igiftChatBean.setItemType(8);
        } else {
            igiftChatBean.setItemType(18);
        }

        messages.add(igiftChatBean);
        friendChatRv.smoothScrollToPosition(messages.size() - 1);
        chatAdapter.notifyDataSetChanged();
        //开始礼物动画
        GiftSocketBean.DataBean giftAnimation = (GiftSocketBean.DataBean) messageInfo.getInfo();

        List<GiftBean> gifts = giftUtil.getGiftList();
        for (GiftBean giftObj : gifts) {
            String gift_id = String.valueOf(giftAnimation.getGift_id());
            if (giftObj.getRequestId().equals(gift_id)) {
                giftUtil.startGiftAnimation(giftObj, messageSocketBean.getFromUser());
                break;
            }
        }
    }


    /**
     * Video call record: 51 sent, 53 received, with the payload read as VideoBean.
     */
    private void addVideoCallMessage(MessageSocketBean messageSocketBean, String message_request_id) {
        MessageSocketBean<VideoBean> videoCallBean;
        String json;
        json = jsonParser.toJson(messageSocketBean);
        Type type = new TypeToken<MessageSocketBean<VideoBean>>() {
        }.getType();
        videoCallBean = jsonParser.fromJson(json, type);

        MyCustomeChatBean ichatBean = new MyCustomeChatBean();
        UserBaseBean fromUser = messageSocketBean.getFromUser();
        ichatBean.setFromUser(fromUser);

        UserBaseBean toUser = messageSocketBean.getToUser();
        ichatBean.setToUser(toUser);

        MyCustomeChatBean.MessageInfo messageInfo = new MyCustomeChatBean.MessageInfo();
        messageInfo.setMsg(messageSocketBean.getData().getMsg());
        messageInfo.setCreate_at(messageSocketBean.getData().getCreate_at());
        messageInfo.setType(messageSocketBean.getData().getType());

        VideoBean data2 = videoCallBean.getData().getInfo();
        messageInfo.setInfo(data2);

        ichatBean.setData(messageInfo);
        if (isSelfSender) {
            ichatBean.setItemType(51);
        } else {
            ichatBean.setItemType(53);
        }

        messages.add(ichatBean);
        friendChatRv.smoothScrollToPosition(messages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Voice call record: 41 sent, 43 received, with the payload read as VoiceChatBean.
     */
    private void addVoiceCallMessage(MessageSocketBean messageSocketBean, String message_request_id) {
        MessageSocketBean<VoiceChatBean> voiceCall;
        String json;
        json = jsonParser.toJson(messageSocketBean);
        Type type = new TypeToken<MessageSocketBean<VoiceChatBean>>() {
        }.getType();
        voiceCall = jsonParser.fromJson(json, type);

        MyCustomeChatBean ichatBean = new MyCustomeChatBean();
        UserBaseBean fromUser = messageSocketBean.getFromUser();
        ichatBean.setFromUser(fromUser);

        UserBaseBean toUser = messageSocketBean.getToUser();
        ichatBean.setToUser(toUser);

        MyCustomeChatBean.MessageInfo messageInfo = new MyCustomeChatBean.MessageInfo();
        messageInfo.setMsg(messageSocketBean.getData().getMsg());
        messageInfo.setCreate_at(messageSocketBean.getData().getCreate_at());
        messageInfo.setType(messageSocketBean.getData().getType());

        VoiceChatBean data2 = voiceCall.getData().getInfo();
        messageInfo.setInfo(data2);

        ichatBean.setData(messageInfo);
        if (isSelfSender) {
            ichatBean.setItemType(41);
        } else {
            ichatBean.setItemType(43);
        }

        messages.add(ichatBean);
        friendChatRv.smoothScrollToPosition(messages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Only logs; listener, player and socket cleanup happen in onDestroy.
     */
    @Override
    public void initDestroy() {
        super.initDestroy();

        LogUtil.debug("nemo", "聊天销毁");
    }

    /**
     * Five-column menu. Review mode keeps only camera and album, which moves them from positions 2
     * and 3 to 0 and 1, so the click handler tests the same flag before reading positions. In
     * normal mode position 0 is a video call; in review mode it is the camera.
     */
    private void setupBottomMenu() {

        friendChatBottomRv.setLayoutManager(new FixedGridLayoutManager(this, 5));
        List<FriendChatBottomRvItemBean> bottomMenuItemBeans = new ArrayList<>();
        if (!ReviewModeUtils.isReviewMode()) {
            FriendChatBottomRvItemBean itemBeanVideo = new FriendChatBottomRvItemBean(R.mipmap.friend_chat_video + "", getResources().getString(R.string.friend_chat_video_text));
            bottomMenuItemBeans.add(itemBeanVideo);

            FriendChatBottomRvItemBean itemBeanGift = new FriendChatBottomRvItemBean(R.mipmap.friend_chat_gift + "", getResources().getString(R.string.friend_chat_gift_text));
            bottomMenuItemBeans.add(itemBeanGift);

            FriendChatBottomRvItemBean itemBeanTakePictures = new FriendChatBottomRvItemBean(R.mipmap.friend_chat_take_pictures + "", getResources().getString(R.string.friend_chat_take_picture_text));
            bottomMenuItemBeans.add(itemBeanTakePictures);

            FriendChatBottomRvItemBean itemBeanPhotoAlbum = new FriendChatBottomRvItemBean(R.mipmap.friend_chat_photo_album + "", getResources().getString(R.string.friend_chat_photo_album_text));
            bottomMenuItemBeans.add(itemBeanPhotoAlbum);
        } else {
            FriendChatBottomRvItemBean itemBeanTakePictures = new FriendChatBottomRvItemBean(R.mipmap.friend_chat_take_pictures + "", getResources().getString(R.string.friend_chat_take_picture_text));
            bottomMenuItemBeans.add(itemBeanTakePictures);

            FriendChatBottomRvItemBean itemBeanPhotoAlbum = new FriendChatBottomRvItemBean(R.mipmap.friend_chat_photo_album + "", getResources().getString(R.string.friend_chat_photo_album_text));
            bottomMenuItemBeans.add(itemBeanPhotoAlbum);
        }

        FriendChatBottomRvAdapter adapter = new FriendChatBottomRvAdapter(bottomMenuItemBeans);
        friendChatBottomRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ReviewModeUtils.isReviewMode()) {
                    switch (position) {
                        case 0:
                            // The video call first asks for permission through
                            // applyVideoPermission; only success sets roomType to 0 and calls
                            // callRoom, and a refusal does nothing.
                            permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
                                @Override
                                public void success() {
                                    roomType = 0;
                                    callRoom();
                                }

                                @Override
                                public void fail() {

                                }
                            });
                            break;
                        case 1:
                            // Hides both bottom panels before the gift dialog opens;
                            // giftListener.giftDialogDismiss shows them again.
                            rlBottom.setVisibility(View.GONE);
                            rlMiddle.setVisibility(View.GONE);
                            giftUtil.showGiftsDialog();
                            break;
                        case 2:
                            openCamera2();
                            break;
                        case 3:
                            openGalleryPicker();
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            openCamera2();
                            break;
                        case 1:
                            openGalleryPicker();
                            break;
                        default:
                            break;
                    }
                }

            }
        });
    }

    /**
     * Opens the picker limited to one image, and imageCallback uploads the pick as an ordinary
     * image message.
     */
    private void openGalleryPicker() {
        PicAndVideoUtils.getInstatce().openImageMultiSelect(this, imageCallback, 1);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照返回
        if (Activity.RESULT_OK == resultCode && 19001 == requestCode) {
            // Reads the photo path the gallery library left in its static imagePath, writes a copy
            // sized to the screen under the cache dir with a millisecond timestamp name, and
            // uploads that copy. The screen width and height, not the copy's measured size, go
            // into the request.
            try {
                if (RxGalleryFinalApi.imagePath != null) {//拍照压缩
                    String cameraFilePath = RxGalleryFinalApi.imagePath;
                    int width = ScreenUtils2.getScreenWidth(this);
                    int height = ScreenUtils2.getScreenHeight(this);
                    String compressImgPath = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
                    PicAndVideoUtils.getInstatce().sizeCompress(cameraFilePath, compressImgPath, width, height);

                    uploadAndSendImage(compressImgPath, width, height);
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * 上传并发送图片消息
     */
    private void uploadAndSendImage(String path, int width, int height) {
        // Upload and send are chained: the dialog shown here is hidden by sendImageRequest's
        // callbacks. Upload success hops to the UI thread before reading the URL and posting, and
        // width and height pass through unchanged from the caller.
        showLoadingDialog();
        uploader.upload(path, new UploadCallback() {
            @Override
            public void onSuccess(Object requestid, Object finalName, String localFileName) {
                FriendChatActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FriendChatActivity2.this.uploadedImageUrl = uploader.getUrl(localFileName);
                        Log.d("nemo", "avatarUrl " + uploadedImageUrl);
                        LogUtil.debug("nemo", "thread " + System.currentTimeMillis());
                        sendImageRequest(uploadedImageUrl, width, height);
                    }
                });
            }

            @Override
            public void onFailure(Object requestid, ClientException clientException, ServiceException serviceException) {
                LogUtil.debug("nemo", "o" + requestid + " clientException " + clientException + "  serviceException " + serviceException);
                showUploadFailed();
            }
        });

    }

    /**
     * Posts the uploaded URL and size; no row is added here, since rows come only from history and
     * socket messages. A non-zero code shows a fixed upload-failure text, not the server's
     * message.
     */
    private void sendImageRequest(String imageUrl, int width, int height) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", toUid);
        map.put("image_url", imageUrl);
        map.put("image_width", width);
        map.put("image_height", height);

        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onFail(Object s) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object s) {
                hideLoadingDialog();

                BaseBean baseBean = jsonParser.fromJson((String) s, BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(FriendChatActivity2.this, R.string.picture_upload_fail);
                }
            }
        };
        HttpClient2.getInstance().request(httpCallback2, "post", map, "api/Room.message/sendImage");

    }


    /**
     * Ordinary image rows, 0 sent and 10 received, carry diamond and show_diamond; updateImageUrls
     * is rebuilt after the add so that the preview index includes the new picture.
     */
    private void addImageMessage(MessageSocketBean messageSocketBean, String message_request_id) {
        Type type;
        MessageSocketBean<ImageBean> pictureBean;
        String json;
        json = jsonParser.toJson(messageSocketBean);
        type = new TypeToken<MessageSocketBean<ImageBean>>() {
        }.getType();
        pictureBean = jsonParser.fromJson(json, type);

        MyCustomeChatBean ipictureChatBean = new MyCustomeChatBean();
        UserBaseBean fromUser = messageSocketBean.getFromUser();
        ipictureChatBean.setFromUser(fromUser);

        UserBaseBean toUser = messageSocketBean.getToUser();
        ipictureChatBean.setToUser(toUser);

        MyCustomeChatBean.MessageInfo message = new MyCustomeChatBean.MessageInfo();
        message.setMsg(messageSocketBean.getData().getMsg());
        message.setDiamond(messageSocketBean.getData().getDiamond());
        message.setShow_diamond(messageSocketBean.getData().getShow_diamond());
        message.setCreate_at(messageSocketBean.getData().getCreate_at());
        message.setType(messageSocketBean.getData().getType());
        ImageBean data2 = pictureBean.getData().getInfo();
        message.setInfo(data2);

        ipictureChatBean.setData(message);

        if (isSelfSender) {
            ipictureChatBean.setItemType(0);
        } else {
            ipictureChatBean.setItemType(10);
        }
        messages.add(ipictureChatBean);
        updateImageUrls();
        friendChatRv.smoothScrollToPosition(messages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Missing extras give null strings, 0 for the unread count and false for the push flag.
     * currentUid is published here, before the layout is built.
     */
    @Override
    protected void getBundleData() {
        super.getBundleData();
        Intent extra = getIntent();

        toUid = extra.getStringExtra("toUid");
        dataType = extra.getStringExtra("data_type");
        toNickname = extra.getStringExtra("to_nickname");
        unreadCount = extra.getIntExtra("unread_count", 0);
        startByPush = extra.getBooleanExtra("isStartByPush", false);
        clickToast = extra.getStringExtra("click_toast");

        currentUid = toUid;


    }

    String userAvatar = "";


    @Override
    public void initView() {
        // selfUid is read here from UserPrefs. The list, menu, refresh and recorder are then built
        // in that order, and initVoiceInput sets its own cache directory before building the
        // recorder path.
        super.initView();


        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));

        // onCreate has already registered with the socket; a push start registers a second time
        // here.
        if (startByPush) {
            RxWebSocketUtils.getInstance().register(this);
        }
        tvTitleName.setText(toNickname);
        //头像(自己的头像)
        selfUid = UserPrefs.getInstance().getString("user_uid", "");
        LogUtil.debug("nemo", "uid " + selfUid);
        userAvatar = UserPrefs.getInstance().getString("user_avator", "");

        bindClickListeners();
        setupChatList();
        setupBottomMenu();
        setupRefresh();
        initVoiceInput();

        // Opening from a tapped message posts an unread update right away.
        if (!TextUtils.isEmpty(clickToast)) {
            UnReadMsgUpdateEvent messEvent = new UnReadMsgUpdateEvent();
            EventBus.getDefault().post(messEvent);
        }
        // Reset on every open; appendHistory may set it back to true.
        PreferenceHelper.getInstance().putBoolean("is_gift_msg_first", false);
    }


    /**
     * 打开照相机  权限检查
     */
    private void openCamera2() {
        // Asks for camera permission and opens the camera only on success; onActivityResult
        // handles only results with request code 19001.
        permissionUtils.applyCameraPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                PicAndVideoUtils.getInstatce().openCamera(FriendChatActivity2.this);
            }

            @Override
            public void fail() {

            }
        });


    }

    View.OnClickListener showLanguageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showLanguagePopup();
        }
    };

    /**
     * Each pick uses the original or the large thumbnail, as the picker's original flag says. A
     * width or height of 0 sends the original file through a bounds-only decode, which reads the
     * size without loading pixels; if that decode fails, BitmapFactory reports -1 for both, and
     * those values go into the request.
     */
    PicAndVideoUtils.MultiCallBack imageCallback = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(MediaSelectResult result) {
            List<MediaBean> mediaBeanList = result.getResult();
            for (MediaBean mediaBean : mediaBeanList) {
                String uri_imgPath = result.isOriginal() ? mediaBean.getOriginalPath() : mediaBean.getThumbnailBigPath();
                if (mediaBean.getWidth() == 0 || mediaBean.getHeight() == 0) {
                    // 没有宽高时从文件中读取
                    String path = mediaBean.getOriginalPath();
                    // In this branch the file from getOriginalPath() is both measured and uploaded,
                    // whatever isOriginal() says.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);

                    int width = options.outWidth;
                    int height = options.outHeight;
                    uploadAndSendImage(path, width, height);
                } else {
                    uploadAndSendImage(uri_imgPath, mediaBean.getWidth(), mediaBean.getHeight());
                }

            }

        }
    };
    String userAvatarUnused;
    /**
     * Each picked item becomes a burn-after-reading image through sendBurnImage.
     */
    PicAndVideoUtils.MultiCallBack burnImageCallback = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(MediaSelectResult result) {
            List<MediaBean> mediaBeanList = result.getResult();
            for (MediaBean mediaBean : mediaBeanList) {
                sendBurnImage(mediaBean, result.isOriginal());
            }
        }
    };

    /**
     * Each picked item becomes a private image through sendPrivateImage.
     */
    PicAndVideoUtils.MultiCallBack privateImageCallback = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(MediaSelectResult result) {
            List<MediaBean> mediaBeanList = result.getResult();
            for (MediaBean mediaBean : mediaBeanList) {
                sendPrivateImage(mediaBean, result.isOriginal());
            }
        }
    };

    /**
     * Unlike imageCallback, this sends the MediaBean's width and height as they are, even when 0.
     * The loading dialog shown here is hidden by sendPrivateImageRequest's callbacks.
     */
    private void sendPrivateImage(MediaBean mediaBean, boolean isOriginal) {
        showLoadingDialog();

        String uri_imgPath = isOriginal ? mediaBean.getOriginalPath() : mediaBean.getThumbnailBigPath();
        uploader.upload(uri_imgPath, new UploadCallback() {
            @Override
            public void onSuccess(Object requestId, Object finalName, String localFileName) {
                FriendChatActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String imageUrl = uploader.getUrl(localFileName);

                        sendPrivateImageRequest(imageUrl, mediaBean.getWidth(), mediaBean.getHeight());
                    }
                });
            }

            @Override
            public void onFailure(Object o, ClientException clientException, ServiceException e) {
                showUploadFailed();
            }
        });

    }

    /**
     * A non-zero code shows the server's message; neither outcome adds a row.
     */
    private void sendPrivateImageRequest(String image_url, int width, int height) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", toUid);
        map.put("image_url", image_url);
        map.put("image_width", width);
        map.put("image_height", height);

        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onFail(Object s) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object s) {
                hideLoadingDialog();
                BaseBean baseBean = jsonParser.fromJson(s.toString(), BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(FriendChatActivity2.this, baseBean.getMsg());
                }
            }
        };
        HttpClient2.getInstance().request(httpCallback2, "post", map, "api/Room.Message/sendPrivateImage");
    }

    /**
     * Same upload chain as sendPrivateImage, ending at the burn-image endpoint.
     */
    private void sendBurnImage(MediaBean mediaBean, boolean isOriginal) {
        showLoadingDialog();

        String uri_imgPath = isOriginal ? mediaBean.getOriginalPath() : mediaBean.getThumbnailBigPath();
        uploader.upload(uri_imgPath, new UploadCallback() {
            @Override
            public void onSuccess(Object requestId, Object finalName, String localFileName) {
                FriendChatActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String imageUrl = uploader.getUrl(localFileName);

                        sendBurnImageRequest(imageUrl, mediaBean.getWidth(), mediaBean.getHeight());
                    }
                });
            }

            @Override
            public void onFailure(Object o, ClientException clientException, ServiceException e) {
                showUploadFailed();
            }
        });

    }

    private void sendBurnImageRequest(String imageUrl, int width, int height) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", toUid);
        map.put("image_url", imageUrl);
        map.put("image_width", width);
        map.put("image_height", height);

        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onFail(Object s) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object s) {
                hideLoadingDialog();
                BaseBean baseBean = jsonParser.fromJson(s.toString(), BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(FriendChatActivity2.this, baseBean.getMsg());
                }
            }
        };
        HttpClient2.getInstance().request(httpCallback2, "post", map, "api/Room.message/sendBurnImage");
    }

    /**
     * Burn messages are the only live add path that stores the request id on the row, which
     * pictureBurn and markBurnRead use to find it; 6 sent, 16 received.
     */
    private void addBurnMessage(MessageSocketBean messageSocketBean, String message_request_id) {
        Type type;
        MessageSocketBean<BurnAfterReadBean> burSocketBean;
        String json;
        String toJson = jsonParser.toJson(messageSocketBean);
        json = jsonParser.toJson(messageSocketBean);
        type = new TypeToken<MessageSocketBean<BurnAfterReadBean>>() {
        }.getType();
        burSocketBean = jsonParser.fromJson(json, type);

        MyCustomeChatBean iburnChatBean = new MyCustomeChatBean();
        UserBaseBean fromUser = messageSocketBean.getFromUser();
        iburnChatBean.setFromUser(fromUser);

        UserBaseBean toUser = messageSocketBean.getToUser();
        iburnChatBean.setToUser(toUser);

        MyCustomeChatBean.MessageInfo message = new MyCustomeChatBean.MessageInfo();
        message.setMsg(messageSocketBean.getData().getMsg());
        message.setCreate_at(messageSocketBean.getData().getCreate_at());
        message.setType(messageSocketBean.getData().getType());
        BurnAfterReadBean data2 = burSocketBean.getData().getInfo();

        message.setInfo(data2);
        message.setDiamond(messageSocketBean.getData().getDiamond());

        iburnChatBean.setData(message);
        iburnChatBean.set_request_id(message_request_id);
        if (isSelfSender) {
            iburnChatBean.setItemType(6);
        } else {
            iburnChatBean.setItemType(16);
        }
        messages.add(iburnChatBean);
        updateImageUrls();
        friendChatRv.smoothScrollToPosition(messages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * initCacheDir must run first, because setupRecorder2 builds the recording directory from
     * cacheDirPath.
     */
    private void initVoiceInput() {
        initCacheDir(this);
        setupRecorder2();
    }

    /**
     * Contact status from the server: "0" shows the greeting picker and blocks input; "1" loads
     * history; "2" blocks input and loads history unless a greeting was sent from this screen. A
     * non-zero code shows the server's message, and failures are ignored.
     */
    private void loadChatStatus() {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", toUid);

        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                Type type = new TypeToken<BaseBean<AnchorChatStatusBean>>() {
                }.getType();
                BaseBean<AnchorChatStatusBean> dataBaseBean = jsonParser.fromJson(o.toString(), type);
                if ("0".equals(dataBaseBean.getCode())) {
                    String contactStatus = dataBaseBean.getData().getContactStatus();
                    //未打招呼
                    if ("0".equals(contactStatus)) {
                        showLanguagePopup();
                        waitingManRelay = true;
                        updateInputState();
                    } else if ("1".equals(contactStatus)) {
                        showLoadingDialog();
                        loadChatHistory();
                    } else if ("2".equals(contactStatus)) {
                        // greet sets greeted and calls this method again, so with status "2" the
                        // history load is skipped and input stays blocked until chatMessage sees a
                        // peer message.
                        if (!greeted) {
                            showLoadingDialog();
                            loadChatHistory();
                        }
                        waitingManRelay = true;
                        updateInputState();

                    }
                } else {
                    ToastUtils.showToast(FriendChatActivity2.this, dataBaseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        };
        HttpClient2.getInstance().request(httpCallback2, "post", map, "api/Room.Message/getContactStatus");
    }

    /**
     * Buttons go to this class's onClick, tvSendVoice goes to onTouch, and inputWatcher keeps the
     * send icon in step with the text.
     */
    private void bindClickListeners() {
        ivSend.setOnClickListener(this);
        ivVoice.setOnClickListener(this);

        tvSendVoice.setOnTouchListener(this);

        ivAdd.setOnClickListener(this);

        ivBack.setOnClickListener(this);

        etInputContent.addTextChangedListener(inputWatcher);
    }

    /**
     * Pulling down sets loadMode to 1 for good and fetches another page using the current
     * requestId.
     */
    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMode = 1;
                reloadHistory();
            }
        });
    }

    private void reloadHistory() {
        loadChatHistory();
    }

    /**
     * 录音
     */
    private void setupRecorder2() {

        // Recordings go under cacheDirPath plus "audio". The listener updates the timer and
        // recordingSeconds, stops at VoiceSumTime, and on stop dismisses the popup and uploads the
        // file it reports.
        View view = View.inflate(this, R.layout.layout_microphone, null);
        int size = DpPxConversion.getInstance().dp2px(this, 140);
        popupFactory = new PopupWindowFactory(this, view, size, size);

        bindPopupViews(view);
        audioRecorder = new AudioRecorderUtil(cacheDirPath + File.separator + "audio");
        audioRecorder.setOnAudioStatusUpdateListener(new AudioRecorderUtil.OnAudioStatusUpdateListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(double db, long time) {
                recordingTimeTv.setText(TimeUtils.long2String(time));
                recordingSeconds = time / 1000L;
                LogUtil.debug("nemo", "recordingTime " + recordingSeconds);

                if (time > VoiceSumTime) {
                    audioRecorder.stop();
                }
            }

            @Override
            public void onStop(String filePath) {
                popupFactory.dismiss();
                voiceUrl = filePath;
                Log.e("===path", voiceUrl);

                // The path is stored first because the upload reads voiceUrl.
                uploadRecordedVoice();
            }

            @Override
            public void onCancel() {

            }

            // Upload success switches to the UI thread, stores the remote URL and calls
            // sendVoiceMessage, which hides the loading dialog in both of its callbacks; an upload
            // failure goes to showUploadFailed.
            private void uploadRecordedVoice() {
                FriendChatActivity2.this.showLoadingDialog();
                uploader.upload(voiceUrl, new UploadCallback() {

                    @Override
                    public void onSuccess(Object requestId, Object finalObjectName, String localFileName) {
                        FriendChatActivity2.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadedVoiceUrl = uploader.getUrl(localFileName);

                                Log.d("nemo", "avatarUrl " + uploadedVoiceUrl);
                                sendVoiceMessage();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object requestId, ClientException clientExcepion,
                                          ServiceException serviceException) {
                        showUploadFailed();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Voice rows break the usual plus-ten pattern: 37 sent and 35 received. appendHistory uses the
     * same pair, so the adapter's voice layouts depend on exactly these two numbers.
     */
    private void addVoiceMessage(MessageSocketBean messageSocketBean, String _request_id) {
        Type type;
        MessageSocketBean<VoiceBean> videoBean;
        String json;
        json = jsonParser.toJson(messageSocketBean);
        type = new TypeToken<MessageSocketBean<VoiceBean>>() {
        }.getType();
        videoBean = jsonParser.fromJson(json, type);

        MyCustomeChatBean ivoiceChatBean = new MyCustomeChatBean();
        UserBaseBean fromUser = messageSocketBean.getFromUser();
        ivoiceChatBean.setFromUser(fromUser);

        UserBaseBean toUser = messageSocketBean.getToUser();
        ivoiceChatBean.setToUser(toUser);

        MyCustomeChatBean.MessageInfo message = new MyCustomeChatBean.MessageInfo();
        message.setMsg(messageSocketBean.getData().getMsg());

        message.setCreate_at(messageSocketBean.getData().getCreate_at());
        message.setType(messageSocketBean.getData().getType());

        message.setDiamond(messageSocketBean.getData().getDiamond());
        message.setShow_diamond(messageSocketBean.getData().getShow_diamond());
        VoiceBean data2 = videoBean.getData().getInfo();
        message.setInfo(data2);

        ivoiceChatBean.setData(message);

        if (isSelfSender) {
            ivoiceChatBean.setItemType(37);
        } else {
            ivoiceChatBean.setItemType(35);
        }


        messages.add(ivoiceChatBean);
        friendChatRv.smoothScrollToPosition(messages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化popupwindow样式控件
     */
    private void bindPopupViews(View view) {
        // tv_content comes from the com.common.sns resource class, unlike the other three ids.
        popupBg = view.findViewById(R.id.rl_popup_bj);
        recordingIcon = view.findViewById(R.id.iv_recording_icon);
        popupContentTv = view.findViewById(com.common.sns.R.id.tv_content);
        recordingTimeTv = view.findViewById(R.id.tv_recording_time);

    }

    /**
     * voice_time goes as a string of whole seconds, such as "12" for a 12.9 s clip.
     */
    private void sendVoiceMessage() {
        HashMap<String, Object> map = new HashMap<>();
        LogUtil.debug("nemo", "recordingTime " + recordingSeconds);

        map.put("to_uid", toUid);
        map.put("voice_url", uploadedVoiceUrl);
        map.put("voice_time", recordingSeconds + "");

        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onFail(Object s) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object s) {
                hideLoadingDialog();
                BaseBean baseBean = jsonParser.fromJson(s.toString(), BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(FriendChatActivity2.this, baseBean.getMsg());
                }
            }
        };
        HttpClient2.getInstance().request(httpCallback2, "post", map, "api/Room.message/sendVoice");

    }

    /**
     * Picks where recordings are written. getExternalFilesDir can return null when shared storage
     * is unavailable, and the resulting exception falls to the first catch. There, mounted
     * external storage gives its root plus the package name, and otherwise the internal files
     * directory is used; any other Throwable also goes to the internal directory.
     */
    public void initCacheDir(Context context) {
        try {
            cacheDirPath = context.getExternalFilesDir(null).getAbsolutePath();
        } catch (Exception e) {
            Log.e("nemo", "" + e.getMessage());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getPackageName();
            } else {
                cacheDirPath = context.getFilesDir().getAbsolutePath();
            }
        } catch (Throwable e) {
            cacheDirPath = context.getFilesDir().getAbsolutePath();
        }
    }

    /**
     * Used for both the empty check and the text sent, so surrounding spaces never reach the
     * server.
     */
    public String getTrimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }


    /**
     * Sends the peer, the cursor and 20 rows; on the first load requestId is empty unless a live
     * message filled it. Both callbacks hide the loading dialog and close the refresh header if a
     * pull started this load, and a non-zero code shows the server's message.
     */
    private void loadChatHistory() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", toUid);
        map.put("_request_id", requestId);
        map.put("_rows", pageRows);
        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onFail(Object s) {
                hideLoadingDialog();
                stopRefresh();
            }

            @Override
            public void onSuccess(Object s) {
                hideLoadingDialog();
                stopRefresh();
                Type type = new TypeToken<BaseListBean<SocketBaseBean<MyCustomeChatBean>>>() {
                }.getType();
                BaseListBean<SocketBaseBean<MyCustomeChatBean>> juheResultDataBaseBean = jsonParser.fromJson((String) s, type);
                if ("0".equals(juheResultDataBaseBean.getCode())) {
                    List<SocketBaseBean<MyCustomeChatBean>> list = juheResultDataBaseBean.getData().getList();
                    appendHistory(list);
                    LogUtil.debug("nemo", "list " + list);
                } else {
                    ToastUtils.showToast(getApplicationContext(), juheResultDataBaseBean.getMsg());
                }

            }
        };
        HttpClient2.getInstance().request(httpCallback2, "post", map, "api/Room.message/lists");
    }

    /**
     * Only a pull-to-refresh opens the header; finishRefresh with 1000 closes it after a 1000 ms
     * delay.
     */
    private void stopRefresh() {
        if (1 == loadMode) {
            refreshLayout.finishRefresh(1000);
        }
    }

    /**
     * Turns a page into rows and prepends it. For each item it records a positive diamond value,
     * may set "is_gift_msg_first", gives the row the same item type the live add methods use, and
     * stores the request id. Rows whose type is not listed keep the item type they were parsed
     * with.
     */
    private void appendHistory(List<SocketBaseBean<MyCustomeChatBean>> list) {
        List<MyCustomeChatBean> newMessages = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            //记录钻石数
            if (!TextUtils.isEmpty(list.get(i).getData().getData().getDiamond()) && Integer.parseInt(list.get(i).getData().getData().getDiamond()) > 0) {
                // Only a positive value overwrites "diamond_value"; "0" or empty leaves the
                // earlier value in place.
                PreferenceHelper.getInstance().putString("diamond_value", list.get(i).getData().getData().getDiamond());
            }
            //点击通知礼物消息  不再弹窗
            if (!TextUtils.isEmpty(PreferenceHelper.getInstance().getString("diamond_value", "")) && Integer.parseInt(PreferenceHelper.getInstance().getString("diamond_value", "")) > 0
                    && list.get(i).getData().getFromUser().getUid().equals(UserPrefs.getInstance().getString("user_uid", ""))) {
                // Set when the stored diamond value is positive and this item was sent by self;
                // the stored value may come from an earlier item, so a self-sent item carrying "0"
                // still sets the flag after one carrying "5".
                PreferenceHelper.getInstance().putBoolean("is_gift_msg_first", true);
            }

            SocketBaseBean<MyCustomeChatBean> socketBaseBean = list.get(i);
            UserBaseBean fromUser = socketBaseBean.getData().getFromUser();
            String backuid = fromUser.getUid();
            String avator = fromUser.getAvatar();
            if (!TextUtils.isEmpty(socketBaseBean.getData().getData().getDiamond())) {
                diamond = socketBaseBean.getData().getData().getDiamond();
                LogUtil.debug("parseFriendChaT()", "mDiamond=" + diamond);
            }
            String show_diamond = socketBaseBean.getData().getData().getShow_diamond();

            LogUtil.debug("nemo", "backuid " + backuid + " this.uid " + selfUid);
            String type = socketBaseBean.getData().getData().getType();
            LogUtil.debug("nemo", "type " + type + " this.uid " + selfUid);

            MyCustomeChatBean chatBean = socketBaseBean.getData();
            // Sent and received pairs: text 23/33, image 0/10, voice 37/35, video call 51/53, burn
            // 6/16, voice call 41/43, gift 8/18, private image 9/19, video 69/79, closed 61/63;
            // these must match the add methods and the click handler.
            if (selfUid.equals(backuid)) {
                if ("text".equals(type)) {

                    chatBean.setItemType(23);
                } else if ("image".equals(type)) {
                    chatBean.setItemType(0);

                } else if ("voice".equals(type)) {
                    chatBean.setItemType(37);

                } else if ("call_video".equals(type)) {
                    chatBean.setItemType(51);

                } else if ("burn".equals(type)) {
                    chatBean.setItemType(6);

                } else if ("call_voice".equals(type)) {
                    chatBean.setItemType(41);

                } else if ("gift".equals(type)) {
                    chatBean.setItemType(8);

                } else if ("private_image".equals(type)) {
                    chatBean.setItemType(9);
                } else if (type.equals("video")) {
                    chatBean.setItemType(69);
                } else if (type.equals("closed")) {
                    chatBean.setItemType(61);
                }
            } else {
                if ("text".equals(type)) {

                    chatBean.setItemType(33);
                } else if ("image".equals(type)) {
                    chatBean.setItemType(10);
                } else if ("voice".equals(type)) {
                    chatBean.setItemType(35);
                } else if ("burn".equals(type)) {
                    chatBean.setItemType(16);
                } else if ("call_voice".equals(type)) {
                    chatBean.setItemType(43);

                } else if ("gift".equals(type)) {
                    chatBean.setItemType(18);
                } else if ("call_video".equals(type)) {
                    chatBean.setItemType(53);

                } else if ("private_image".equals(type)) {
                    chatBean.setItemType(19);
                } else if (type.equals("video")) {
                    chatBean.setItemType(79);
                } else if (type.equals("closed")) {
                    chatBean.setItemType(63);
                }
            }

            // Checked after the sender branch, so "unconnected" is 99 for both sides.
            if (type.equals("unconnected")) {
                chatBean.setItemType(99);
            }
            // Only the page's first item moves the cursor, and the next load sends this id.
            if (0 == i) {
                LogUtil.debug("nemo", "requestId " + requestId);
                requestId = socketBaseBean.get_request_id();
            }


            if (list.size() - 1 == i) {
                String create_at = list.get(i).getData().getData().getCreate_at();
                // create_at is in seconds and is scaled to milliseconds, so 120 becomes 120000.
                long oldDate = Long.parseLong(create_at) * 1000;
                long newData = System.currentTimeMillis();
                TimeCurrentUtlis.getDistanceTime(oldDate, newData);
            }


            chatBean.set_request_id(socketBaseBean.get_request_id());
            newMessages.add(chatBean);
        }
        // The page goes in front of the existing rows and keeps its own order.
        messages.addAll(0, newMessages);
        updateImageUrls();
        // After a pull, position newMessages.size() is the row that was on top before, so with 20
        // new rows the view stays at index 20; on the first load it jumps to the last row.
        if (1 == loadMode) {
            friendChatRv.scrollToPosition(newMessages.size());
        } else {
            int position = chatAdapter.getItemCount() - 1;
            friendChatRv.scrollToPosition(position);
        }
        chatAdapter.notifyDataSetChanged();

        LogUtil.debug("onSuccess()", uidList.size() + "=uidLists.size()");
    }


    //收集图片消息的url及其位置, 用于大图预览
    private void updateImageUrls() {
        // Rebuilds from scratch on each call. Only rows whose type is "image" and whose image_url
        // is non-null are collected, in list order, and each URL maps to its index in that
        // collected list, with the first occurrence winning. Example: [a, a, b] gives a→0 and b→2,
        // since the duplicate still takes index 1.
        Type type;
        MyCustomeChatBean.MessageInfo<ImageBean> messageInfo;
        String toJson;

        HashMap<String, Integer> linkedHashMap = new LinkedHashMap<>();
        List<String> urlLinkedHashMap = new ArrayList<>();

        for (int i = 0; i < messages.size(); i++) {
            MyCustomeChatBean myBean = messages.get(i);
            MyCustomeChatBean.MessageInfo info = myBean.getData();

            toJson = jsonParser.toJson(info);
            type = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
            }.getType();
            messageInfo = jsonParser.fromJson(toJson, type);

            String type2 = messageInfo.getType();

            if (messageInfo.getInfo() != null) {
                String image_url = messageInfo.getInfo().image_url;
                if (type2 != null) {
                    if (type2.equals("image")) {
                        if (image_url != null) {
                            urlLinkedHashMap.add(image_url);
                        }
                    }
                }
            }
        }
        if (urlLinkedHashMap.size() > 0) {
            for (int j = 0; j < urlLinkedHashMap.size(); j++) {
                if (!linkedHashMap.containsKey(urlLinkedHashMap.get(j))) {
                    linkedHashMap.put(urlLinkedHashMap.get(j), j);
                }
            }
        }

        // The map lives in the GlideUtils singleton, where showImage reads it back.
        GlideUtils.getInstance().setUrlImageLinkedHashMap(linkedHashMap);
    }


    /**
     * Binds the adapter to messages, adds the optional data_type header, and routes taps on the
     * avatar, content and voice areas of each row.
     */
    private void setupChatList() {
        friendChatRv.setLayoutManager(new FixedLinearLayoutManager(this));
        chatAdapter = new VestFriendChatRvNewAdapter(messages, this);

        friendChatRv.setAdapter(chatAdapter);


        // The header reuses a sent-text layout, with the user's own avatar from UserPrefs.
        if (!TextUtils.isEmpty(dataType)) {
            View headerView = LayoutInflater.from(FriendChatActivity2.this).inflate(R.layout.item_user_friend_chat_send_text_vest, null);
            TextView contentTv = headerView.findViewById(com.ms.banner.R.id.content);
            contentTv.setText(dataType);

            CircleImageView headerIv = headerView.findViewById(R.id.img);
            String uidHead = UserPrefs.getInstance().getString("user_avator", "");
            ImageLoader.with(FriendChatActivity2.this).load(uidHead).into(headerIv);
            chatAdapter.addHeaderView(headerView);
        }


        //头像   消息对应的文字   播放语音
        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes messages directly.
                MyCustomeChatBean myBean = messages.get(position);
                myBean.getFromUser();

                MyCustomeChatBean.MessageInfo data = myBean.getData();

                switch (view.getId()) {
                    case R.id.img:

                        break;
                    case com.ms.banner.R.id.content:
                        // Dispatch on item type: 0/10 opens a preview with its index, 69/79 plays
                        // the video, and 8 opens the gift dialog; 9/19 and 6/16 are handled below,
                        // while 3/13 and all other types do nothing.
                        int type = myBean.getItemType();
                        switch (type) {
                            case 0://图片
                            case 10://图片
                                Type type3 = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                                }.getType();
                                MyCustomeChatBean.MessageInfo<ImageBean> messageInfo3 = jsonParser.fromJson(jsonParser.toJson(data), type3);
                                showImage(messageInfo3.getInfo().image_url, type);
                                break;
                            case 3:
                            case 13:
                                break;
                            case 69:
                            case 79:
                                Type type4;
                                MyCustomeChatBean.MessageInfo<VideoGuideBean> messageInfo4;

                                type4 = new TypeToken<MyCustomeChatBean.MessageInfo<VideoGuideBean>>() {
                                }.getType();
                                messageInfo4 = jsonParser.fromJson(jsonParser.toJson(data), type4);
                                String videoUrl = messageInfo4.getInfo().getVideo_url();
                                playVideo3(videoUrl, messageInfo4.getInfo().getVideo_time());
                                break;
                            case 8://点击打开赠送礼物的窗口
                                if (rlBottom.getVisibility() == View.VISIBLE) {
                                    rlBottom.setVisibility(View.GONE);
                                }
                                giftUtil.showGiftsDialog();


                                break;

                            case 9:
                            case 19:
                                Type type1;
                                MyCustomeChatBean.MessageInfo<ImageBean> messageInfo1;

                                type1 = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                                }.getType();
                                messageInfo1 = jsonParser.fromJson(jsonParser.toJson(data), type1);
                                String image_url = messageInfo1.getInfo().image_url;
                                // The part of the URL before its first "?" is only logged; non-VIP
                                // users then reach onVoiceStop.
                                String str = image_url.substring(0, image_url.indexOf("?"));
                                LogUtil.debug("onItemChildClick =", str);
                                //如果不是vip
                                if (!"1".equals(UserPrefs.getInstance().getString("isVip", ""))) {
                                    onVoiceStop();

                                }

                                break;
                            case 6:
                            case 16:
                                Type type2;
                                MyCustomeChatBean.MessageInfo<BurnAfterReadBean> messageInfo2;

                                type2 = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                                }.getType();
                                messageInfo2 = jsonParser.fromJson(jsonParser.toJson(data), type2);
                                BurnAfterReadBean info1 = messageInfo2.getInfo();

                                int itemTypeBIFeed = myBean.getItemType();
                                // The picture opens before the read call. A row sent by self
                                // returns here and never calls markBurnRead, while a peer's row
                                // sends its stored request id.
                                showImage(info1.getImage_url(), itemTypeBIFeed);

                                //已读
                                String readFlagId = myBean.get_request_id();
                                //给自己发的不能调用已读接口
                                if (selfUid.equals(myBean.getFromUser().getUid())) {
                                    return;
                                }
                                markBurnRead(readFlagId);


                                break;
                            default:


                                break;
                        }
                        break;

                    case R.id.rl_content://播放语音
                        // Tapping a different row stops the old player and resets the old
                        // animation to frame 0 before the new clip starts; the player is dropped
                        // only when an animation exists.
                        if (position != lastPlayedPosition) {
                            if (null != audioPlayer) audioPlayer.stop();
                            if (null != voiceAnimation) {
                                voiceAnimation.selectDrawable(0);
                                voiceAnimation.stop();
                                audioPlayer = null;
                            }
                        }

                        // Tapping the playing row again stops it and returns, leaving
                        // lastPlayedPosition as it is. A tap on a row whose clip has finished
                        // starts it again, because onCompletion stopped its animation.
                        if (position == lastPlayedPosition && voiceAnimation != null && voiceAnimation.isRunning()) {
                            if (null != audioPlayer) audioPlayer.stop();
                            if (null != voiceAnimation) {
                                voiceAnimation.selectDrawable(0);
                                voiceAnimation.stop();
                                audioPlayer = null;
                            }
                            return;
                        }

                        playVoice(view, position);

                        lastPlayedPosition = position;
                        break;
                }
            }

            // The row's animation starts only once the URL is set and no recording runs. One
            // AudioPlayerUtil is reused and stopped before each new start.
            private void playVoice(View view, int position) {
                loadVoiceUrl(position);
                if (!TextUtils.isEmpty(voiceUrl)) {
                    if (isRecordingVoice) return;
                    animationIv = getAnimationIv(view);
                    if (null == audioPlayer) {
                        audioPlayer = new AudioPlayerUtil();
                    } else {
                        audioPlayer.stop();
                    }

                    audioPlayer.start(voiceUrl, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            voiceAnimation.selectDrawable(0);
                            voiceAnimation.stop();
                        }
                    });
                }
            }

            // Reads voice_url from the row's payload into the shared voiceUrl field that recording
            // also uses.
            private void loadVoiceUrl(int position) {
                Type type;
                MyCustomeChatBean.MessageInfo<VoiceBean> messageInfo;
                String toJson;
                MyCustomeChatBean.MessageInfo data = messages.get(position).getData();

                toJson = jsonParser.toJson(data);
                type = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
                }.getType();
                messageInfo = jsonParser.fromJson(toJson, type);

                String voice_url = messageInfo.getInfo().voice_url;
                voiceUrl = voice_url;
                LogUtil.debug("nemo", "voice_url " + voice_url);

                LogUtil.debug("nemo", "!audioRecorder " + !isRecordingVoice);
            }

            // The row's animation_iv must hold an AnimationDrawable, since it is cast and started
            // here, before the player begins.
            @NonNull
            private ImageView getAnimationIv(View view) {
                ImageView aniView = view.findViewById(R.id.animation_iv);
                voiceAnimation = (AnimationDrawable) aniView.getDrawable();
                voiceAnimation.start();
                return aniView;
            }

            private void onVoiceStop() {

            }
        });
    }


    /**
     * 播放视频
     */

    private void playVideo3(String localPath, String audioTime) {
        // Reuses videoItems: it is cleared, given one item with the URL and duration, and sent as
        // "urls" with start position 0.
        Intent intent = new Intent(this, VideoPreviewActivity.class);
        MyVideoItemBean bean = new MyVideoItemBean();

        LogUtil.debug("playVideo()", "videoUrl=" + localPath);
        videoItems.clear();
        bean.setVideoUrl(localPath);
        bean.setVideoTime(audioTime);
        videoItems.add(bean);
        intent.putExtra("urls", videoItems);
        intent.putExtra("position", 0);
        startActivity(intent);
    }


    /**
     * Image rows 0 and 10 pass PICTURE_POSITION from the GlideUtils map, and the extra is left out
     * if the URL is not there; other rows pass the URL as "picture_url". picture_type always
     * carries the row's item type.
     */
    private void showImage(String image_url, int flag) {
        try {
            Intent intent = new Intent(this, PicturePreviewActivity.class);
            if (flag == 0 || flag == 10) {
                Iterator iter = GlideUtils.getInstance().getUrlLinkedHashMap().entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String url = (String) entry.getKey();

                    if (url.equals(image_url)) {
                        int position = (int) entry.getValue();
                        intent.putExtra("PICTURE_POSITION", position);
                    }
                }

            } else {
                intent.putExtra("picture_url", image_url);
            }
            intent.putExtra("picture_type", flag);
            startActivity(intent);
        } catch (Exception e) {

        }

    }

    /**
     * 阅后即焚已读标记通知后台
     */
    private void markBurnRead(String id) {

        // Posts the burn row's request id and shows the loading dialog until either callback; code
        // "0" does nothing further, and other codes show the server's message.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);

        showLoadingDialog();
        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onFail(Object s) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object s) {
                hideLoadingDialog();
                BaseBean baseBean = jsonParser.fromJson(s.toString(), BaseBean.class);

                if ("0".equals(baseBean.getCode())) {

                } else {
                    ToastUtils.showToast(FriendChatActivity2.this, baseBean.getMsg());
                }

            }
        };
        HttpClient2.getInstance().request(httpCallback2, "post", map, "api/Room.message/burn");
    }

    /**
     * iv_add hides the keyboard if it is open, toggles the menu grid and brings the text field
     * back into view.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_add:
                if (keyboardShown)
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                rlBottom.setVisibility(rlBottom.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

                showTextInput();
                break;

            case R.id.iv_send:
                // The trimmed text decides emptiness and is what gets sent; the field is cleared
                // right after the request goes out, and a network failure puts the text back.
                if (TextUtils.isEmpty(getTrimmedText(etInputContent))) {
                    ToastUtils.showToast(this, getResources().getString(R.string.not_be_empty_text));
                    return;
                }
                pendingText = getTrimmedText(etInputContent);
                sendTextMessage();
                etInputContent.setText("");
                break;
            case R.id.iv_voice:
                // voiceMode flips on each tap. Voice mode shows the keyboard icon, hides the
                // keyboard and menu and shows the hold-to-talk button; text mode restores the
                // voice icon and the text field.
                voiceMode = !voiceMode;
                if (voiceMode) {
                    ivVoice.setImageResource(R.mipmap.friend_chat_keyboard);

                    if (keyboardShown)
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                    rlBottom.setVisibility(View.GONE);
                    showVoiceInput();
                } else {
                    ivVoice.setImageResource(R.mipmap.friend_chat_voice);

                    showTextInput();
                }
                break;
            case R.id.iv_back:
                closeChat();
                break;
        }

    }

    /**
     * The back button ends here, going through the overridden finish.
     */
    private void closeChat() {

        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeChat();
    }

    boolean voiceMode = false;

    private void showTextInput() {
        tvSendVoice.setVisibility(View.GONE);
        tvSendVoice.setClickable(false);
        etInputContent.setVisibility(View.VISIBLE);
    }

    private void showVoiceInput() {
        tvSendVoice.setVisibility(View.VISIBLE);
        tvSendVoice.setClickable(true);
        etInputContent.setVisibility(View.GONE);
    }


    /**
     * Only what == 1 does anything: it hides the gift icon.
     */
    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case 1:
                ivGift_.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * The popup is built once and kept. Each call reloads the phrases, rebuilds the adapter, dims
     * the window to half opacity until dismissal restores it, and shows the popup centred on ll;
     * its back arrow closes this screen as well.
     */
    private void showLanguagePopup() {
        View root;
        if (languagePopup == null) {
            root = View.inflate(AppContext.getContext(), R.layout.popup_often_language_view, null);
            languagePopupView = new PopupOftenUseLanguage(root);
            // Constructed focusable, then set non-focusable and not outside-touchable, so outside
            // taps do not dismiss it.
            languagePopup = new PopupWindow(root,
                    DpPxConversion.getInstance().dp2px(AppContext.getContext(), 307),
                    DpPxConversion.getInstance().dp2px(AppContext.getContext(), 349), true);
            languagePopup.setFocusable(false);
            languagePopup.setOutsideTouchable(false);
        }
        loadOftenLanguages();
        setupLanguageList();
        WindowManager.LayoutParams lp = FriendChatActivity2.this.getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        languagePopup.showAtLocation(ll,
                Gravity.CENTER, 0, 0);
        languagePopupView.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languagePopup.dismiss();
                FriendChatActivity2.this.finish();
            }
        });
        languagePopupView.tvSend.setOnClickListener(sendLanguageListener);
        languagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = FriendChatActivity2.this.getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Sends the id of the first selected phrase to greet, puts its text in pendingText and closes
     * the popup; with no phrase selected, nothing happens.
     */
    View.OnClickListener sendLanguageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            for (int i = 0; i < oftenLanguages.size(); i++) {
                OftenLanguageBean bean = oftenLanguages.get(i);
                if (bean.isSelected()) {
                    pendingText = bean.getContent();
                    String id = bean.getId();
                    greet(id);
                    languagePopup.dismiss();
                    break;
                }
            }
        }
    };

    /**
     * Success marks greeted and asks loadChatStatus again; a non-zero code shows the server's
     * message.
     */
    private void greet(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", toUid);
        map.put("id", id);

        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                BaseBean baseBean = jsonParser.fromJson(o.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    greeted = true;
                    loadChatStatus();
                } else {
                    ToastUtils.showToast(FriendChatActivity2.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        };
        HttpClient2.getInstance().request(httpCallback2, "post", map, "api/Room.Greet/greet");
    }

    PopupOftenUseLanguage languagePopupView;
    PopupWindow languagePopup;

    /**
     * Always asks for the first 20 phrases and replaces the list, selecting item 0, so exactly one
     * phrase is selected once a non-empty page arrives.
     */
    private void loadOftenLanguages() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("_request_id", oftenLanguageRequestId);
        map.put("_rows", oftenLanguageRows);
        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                oftenLanguages.clear();
                Type type = new TypeToken<BaseListBean<OftenLanguageBean>>() {
                }.getType();
                BaseListBean<OftenLanguageBean> dataBaseBean = jsonParser.fromJson(o.toString(), type);
                if ("0".equals(dataBaseBean.getCode())) {
                    List<OftenLanguageBean> list = dataBaseBean.getData().getList();
                    for (int i = 0; i < list.size(); i++) {
                        OftenLanguageBean languageBean = list.get(i);
                        if (i == 0) {
                            languageBean.setSelected(true);
                        } else {
                            languageBean.setSelected(false);
                        }
                        oftenLanguages.add(languageBean);
                    }
                    oftenLanguageAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getApplicationContext(), dataBaseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        };
        HttpClient2.getInstance().request(httpCallback2, "post", map, "api/Room.Greet/lists");
    }

    /**
     * Fixed cursor and page size; the phrases are never paged further.
     */
    String oftenLanguageRequestId = "0";
    String oftenLanguageRows = "20";

    private void setupLanguageList() {
        languagePopupView.oftenLanguageRv.setLayoutManager(new FixedLinearLayoutManager(this));
        oftenLanguageAdapter = new OftenLanguageRvAdapter(oftenLanguages, this);
        languagePopupView.oftenLanguageRv.setAdapter(oftenLanguageAdapter);
        oftenLanguageAdapter.setOnItemClickListener(oftenLanguageItemListener);
    }

    /**
     * Set by a successful greeting; loadChatStatus reads it for status "2".
     */
    boolean greeted = false;
    /**
     * Keeps a single selection: tapping an unselected phrase selects it and clears the rest, and
     * tapping the selected one changes nothing.
     */
    BaseQuickAdapter.OnItemClickListener oftenLanguageItemListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            try {
                if (!oftenLanguages.get(position).isSelected()) {
                    for (int i = 0; i < oftenLanguages.size(); i++) {
                        OftenLanguageBean languageBean = oftenLanguages.get(i);
                        if (position == i) {
                            languageBean.setSelected(true);
                        } else {
                            languageBean.setSelected(false);
                        }
                    }
                    oftenLanguageAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Tracks raw length, not trimmed length: "  " turns the icon blue and clickable, and the send
     * handler then rejects it as empty.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.toString().length() > 0) {
                ivSend.setImageResource(R.mipmap.friend_chat_send_blue);
                ivSend.setClickable(true);
            } else {
                ivSend.setImageResource(R.mipmap.paper_airplane);
                ivSend.setClickable(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };

    /**
     * Text rows: 23 sent, 33 received, with no typed payload; the message text lives in msg.
     */
    private void addTextMessage(MessageSocketBean messageSocketBean, String message_request_id) {
        String json = jsonParser.toJson(messageSocketBean);
        String type = messageSocketBean.getData().getType();

        MyCustomeChatBean imessageChatBean = new MyCustomeChatBean();
        UserBaseBean fromUser = messageSocketBean.getFromUser();
        imessageChatBean.setFromUser(fromUser);

        UserBaseBean toUser = messageSocketBean.getToUser();
        imessageChatBean.setToUser(toUser);

        MyCustomeChatBean.MessageInfo messageInfo = new MyCustomeChatBean.MessageInfo();
        messageInfo.setMsg(messageSocketBean.getData().getMsg());

        messageInfo.setDiamond(messageSocketBean.getData().getDiamond());
        messageInfo.setCreate_at(messageSocketBean.getData().getCreate_at());
        messageInfo.setType(messageSocketBean.getData().getType());

        if (isSelfSender) {
            imessageChatBean.setItemType(23);
        } else {
            imessageChatBean.setItemType(33);
        }
        imessageChatBean.setData(messageInfo);

        messages.add(imessageChatBean);
        friendChatRv.smoothScrollToPosition(messages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }


    /**
     * 发送文本消息
     */
    private void sendTextMessage() {
        // Sends pendingText; a non-zero code shows the server's message without restoring the
        // text, which was already cleared.
        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", toUid);
        map.put("message", pendingText);

        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onSuccess(Object s) {
                BaseBean baseBean = jsonParser.fromJson(s.toString(), BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {

                    ToastUtils.showToast(FriendChatActivity2.this, baseBean.getMsg());
                }

            }

            @Override
            public void onFail(Object o) {
                // The text didn't leave: it goes back in front of whatever the box holds now.
                etInputContent.getText().insert(0, (String) map.get("message"));
                ToastUtils.showToast(FriendChatActivity2.this, R.string.network_error);
            }
        };
        HttpClient2.getInstance().request(httpCallback2, "post", map, "api/Room.message/sendText");
    }


    /**
     * Set by chatMessage for each live message before its add method runs.
     */
    boolean isSelfSender;

    /**
     * Checked on every touch event, and without microphone permission only ACTION_DOWN asks for
     * it. Returning false lets the TextView's own touch handling run. Because showVoiceInput makes
     * tvSendVoice clickable, that handling consumes the gesture, and later MOVE and UP events keep
     * arriving here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean hasPermission = com.yanzhenjie.permission.AndPermission.hasPermissions(this, "android.permission.RECORD_AUDIO");

        if (hasPermission) {
            handleVoiceTouch(v, event);
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                permissionUtils.applyAudioPermission(null);
                return false;
            }
        }

        return false;
    }

    /**
     * Each event stops playback and marks recording as active, so playVoice refuses to start
     * during a press; ACTION_UP and ACTION_CANCEL clear the mark.
     */
    private void handleVoiceTouch(View v, MotionEvent event) {
        if (audioPlayer != null) audioPlayer.stop();
        isRecordingVoice = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelRecording = false;
                float x = event.getX();
                float y = event.getY();

                tvSendVoice.setText(getResources().getString(R.string.voice_up_send_text));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj_press);
                // Recording starts on press; the icon is shown and then hidden, so the grey popup
                // opens without it.
                audioRecorder.start();
                recordingIcon.setVisibility(View.VISIBLE);
                recordingIcon.setVisibility(View.GONE);
                popupBg.setBackground(getResources().getDrawable(R.drawable.voice_bj_grey));
                popupContentTv.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                recordingTimeTv.setVisibility(View.GONE);
                popupFactory.showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);
                break;
            case MotionEvent.ACTION_MOVE:

                // Sliding out arms cancellation with the pink undo style; sliding back disarms it
                // and shows the timer.
                if (isOutsideView(v, event)) {
                    cancelRecording = true;
                    LogUtil.debug("nemo", "外");
                    recordingIcon.setVisibility(View.VISIBLE);
                    recordingIcon.setImageResource(R.mipmap.voice_undo_send);
                    popupBg.setBackground(getResources().getDrawable(R.drawable.voice_bj_pink));
                    popupContentTv.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                    recordingTimeTv.setVisibility(View.GONE);
                } else {
                    cancelRecording = false;
                    LogUtil.debug("nemo", "内");
                    event.getX();
                    float y1 = event.getY();
                    popupBg.setBackground(getResources().getDrawable(R.drawable.voice_bj_grey));
                    recordingIcon.setVisibility(View.GONE);
                    recordingTimeTv.setVisibility(View.VISIBLE);
                    popupContentTv.setText(getResources().getString(R.string.voice_move_up_cancel_send_text));
                }

                popupFactory.showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);
                break;
            // ACTION_UP and ACTION_CANCEL share the reset and then decide between dropping and
            // keeping the recording.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isRecordingVoice = false;
                tvSendVoice.setText(getResources().getString(R.string.voice_hold_down_the_talk_text));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj);
                if (cancelRecording) {
                    audioRecorder.cancel();

                } else {
                    long sumTime = audioRecorder.getSumTime();
                    // A kept clip needs at least 1000 ms: 800 ms shows the too-short popup,
                    // cancels and clears voiceUrl, while 2400 ms sets recordingSeconds to 2.
                    if (sumTime < 1 * 1000L) {
                        LogUtil.debug("nemo", "audioRecorderUtil " + audioRecorder);
                        recordingIcon.setVisibility(View.VISIBLE);
                        recordingIcon.setImageResource(R.mipmap.voice_short);
                        popupBg.setBackground(getResources().getDrawable(R.drawable.voice_bj_grey));
                        popupContentTv.setText(getResources().getString(R.string.the_talking_time_is_too_short_text));
                        recordingTimeTv.setVisibility(View.GONE);
                        popupFactory.showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);

                        audioRecorder.cancel();
                        voiceUrl = "";
                    } else {
                        recordingSeconds = sumTime / 1000L;
                    }

                }
                // stop and dismiss run on every release, after any cancel above.
                audioRecorder.stop();
                popupFactory.dismiss();
                break;
        }
    }

    /**
     * Outside means left of the view, right of it, or more than 40 px above its top; below the
     * view counts as inside. For a view spanning x 100 to 400 with its top at y 1500, (250, 1450)
     * is outside, while (250, 1470) and (250, 1800) are inside.
     */
    private boolean isOutsideView(View v, MotionEvent event) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        if (event.getRawX() < location[0] || event.getRawX() > location[0] + v.getWidth() || event.getRawY() < location[1] - 40) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Armed by sliding out of the button and read when the finger lifts.
     */
    boolean cancelRecording = false;
    /**
     * Remote URL from the voice upload, read by sendVoiceMessage.
     */
    String uploadedVoiceUrl;
    /**
     * Remote URL from the image upload, passed to sendImageRequest.
     */
    String uploadedImageUrl;

    /**
     * Clears the running flag and currentUid, stops any clip and unregisters from the socket.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceHelper.getInstance().putBoolean("isMessageChatRunning", false);
        currentUid = null;

        if (null != audioPlayer) audioPlayer.stop();


        RxWebSocketUtils.getInstance().unregister();
    }


    /**
     * ButterKnife.bind looks up views in the activity's content, so the layout from
     * initContentView must be set by the time it runs. The running flag set here is cleared in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        permissionUtils = new PermissionUtils(this);
        permissionUtils.fixBugByChangePermissionInSettings(this, savedInstanceState);

        PreferenceHelper.getInstance().putBoolean("isMessageChatRunning", true);
        RxWebSocketUtils.getInstance().register(this);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_friend_chat_vest;
    }

    /**
     * roomType must be set before callParams reads it. Code "0" shows the server's message; other
     * codes and failures show nothing.
     */
    private void callRoom() {

        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onSuccess(Object s) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) s, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(FriendChatActivity2.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object s) {

            }
        };
        HttpClient2.getInstance().request(httpCallback2, "post", callParams(), "api/Room.Live/call");
    }

    private HashMap<String, Object> callParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_type", roomType);
        map.put("to_uid", toUid);
        return map;
    }

    /**
     * Hides the tip at once without waiting for the server, whose reply is ignored.
     */
    @OnClick(R.id.cancel_show_tip_tv)
    public void cancelShowMsgCoinTips() {
        messageCoinTipsLayout.setVisibility(View.GONE);
        HashMap<String, String> hashMap = new HashMap<>();
        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFail(Object o) {
            }
        };
        HttpClient2.getInstance().request(httpCallback2, "post", hashMap, "api/Room.Message/closeTip");
    }

    /**
     * Set to 0 by the video menu option before callRoom.
     */
    private int roomType;

    /**
     * Views of the greeting popup, bound against the popup's root; its iv_back is resolved in that
     * root, apart from the activity's ivBack with the same id.
     */
    class PopupOftenUseLanguage {
        @BindView(R.id.often_language_rv)
        RecyclerView oftenLanguageRv;
        @BindView(R.id.iv_back)
        ImageView ivBack;
        @BindView(R.id.tv_send)
        TextView tvSend;

        public PopupOftenUseLanguage(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 重写finish当设置  startByPush 的时候
     */
    @Override
    public void finish() {
        // A push start unregisters from the socket and starts MainActivity with NEW_TASK and
        // CLEAR_TOP before closing, so the main screen opens on exit; closeChat and the language
        // popup's back arrow also reach here.
        if (startByPush) {
            RxWebSocketUtils.getInstance().unregister();
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.finish();

    }

}
