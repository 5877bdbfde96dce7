/*
 * Shows one user's profile card. Each onResume re-requests the profile, the media banners and both
 * moment lists from HttpClient2 endpoints, plus coupon and contact status when the viewer is not
 * an anchor, and binds each JSON response into the bound views as it arrives. The callbacks fill
 * shared fields such as userInfo, bannerList, newMoments, momentsList and wechatInfo, which click
 * handlers read later, so a handler that runs before its response sees the initial values. isSelf
 * is derived once from intent extras and decides which uid is sent and which controls appear.
 * Follow, blacklist, call, gift, recharge and voice playback are wired through ButterKnife
 * @OnClick methods, and the tab handlers switch which scroll-view sections are visible.
 */
package app.chat;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.TextDrawableUtils;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.StatisticsUtils;
import cn.norbetor.ie.ReviewModeUtils;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.R;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.common.sns.bean.MyVideoItemBean;
import com.norbetor.ie.adapter.ImageAdapter;
import com.norbetor.ie.adapter.MomentsNewAdapter;
import com.norbetor.ie.adapter.UserMediaViewHolder;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.AddAttentionEvent;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.ChargePackageBean;
import com.norbetor.ie.bean.FreeExperienceCouponBean;
import com.norbetor.ie.bean.MomentNewBean;
import com.norbetor.ie.bean.MomentsListBean;
import com.norbetor.ie.bean.UserBannerBean;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.bean.WeChatBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.GiftListUtils;
import com.norbetor.ie.utils.HorizontalSpaceItemDecoration;
import com.norbetor.ie.utils.LevelUtils;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.PushCallUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.utils.UserInfoUtils;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ig.common.ad.TipTextView;
import app.dialog.LabelLayout;
import app.dialog.RechargeDialog;
import app.dialog.ConfirmDialog;
import app.dialog.BlackListDialog;

//主播名片页
public class PersonalCenterActivity extends BaseActivity {
    /**
     * Evaluates to the simple class name with "0" appended, that is "PersonalCenterActivity0".
     */
    public String CTAG = PersonalCenterActivity.class.getSimpleName() + 0;

    @BindView(com.norbetor.ie.R.id.iv_closed_back)
    ImageView iv_closed_back;
    @BindView(com.norbetor.ie.R.id.rcy_moment_pics)
    RecyclerView rvMomentPics;
    /**
     * Current account's uid, read from UserPrefs key "user_uid" in getBundleData; it is an empty
     * string if nothing was stored.
     */
    private String myUid;
    /**
     * Profile owner's uid from the "toUid" intent extra. It may be null or empty, and then the
     * page treats the profile as the current account's own.
     */
    private String toUid;
    @BindView(com.norbetor.ie.R.id.rlly_moment_title)
    RelativeLayout rlly_moment_title;
    @BindView(com.norbetor.ie.R.id.tv_moment_title)
    TextView tv_moment_title;
    @BindView(com.norbetor.ie.R.id.rl_closed)
    RelativeLayout rl_closed;
    /**
     * Sent as room_type by callParams; onVideoCallClick sets it to 0 before asking for video
     * permission.
     */
    private int roomType;
    private ImageAdapter momentPicsAdapter;
    private MomentsNewAdapter momentsAdapter;
    private String nickname;
    private String level;
    private String userType;

    @BindView(com.norbetor.ie.R.id.title_bar)
    RelativeLayout rlTitle;
    @BindView(com.norbetor.ie.R.id.anchor_online_status_img)
    ImageView imgAnchorOnlineStatus;
    @BindView(com.norbetor.ie.R.id.back_img)
    ImageView imgBack;
    @BindView(com.norbetor.ie.R.id.more_img)
    ImageView imgMore;
    @BindView(com.norbetor.ie.R.id.anchor_id_tv)
    TextView tvAnchorId;
    @BindView(com.norbetor.ie.R.id.head_img)
    CircleImageView ivHead;
    @BindView(com.norbetor.ie.R.id.cl_data)
    ConstraintLayout clData;

    @BindView(com.norbetor.ie.R.id.banner_media)
    Banner mMediaBanner;
    /**
     * Created in initView with a click callback into openBannerMedia, and handed to the banner
     * again on each successful fetchBanners response.
     */
    private UserMediaViewHolder mediaBannerHolder ;
    @BindView(com.norbetor.ie.R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    @BindView(com.norbetor.ie.R.id.moment_rv)
    RecyclerView rvMoment;

    @BindView(com.norbetor.ie.R.id.ll_moment)
    LinearLayout llMoment;
    @BindView(com.norbetor.ie.R.id.tv_title_data)
    TipTextView tvTitleData;
    @BindView(com.norbetor.ie.R.id.tv_title_moments)
    TipTextView tvTitleMoment;

    @BindView(com.norbetor.ie.R.id.rl_title_photo2)
    LinearLayout rlTitlePhoto2;
    @BindView(com.norbetor.ie.R.id.rl_title_video2)
    LinearLayout rlTitleVideo2;

    @BindView(com.norbetor.ie.R.id.tv_title_photo)
    TipTextView tvTitlePhoto;
    @BindView(com.norbetor.ie.R.id.tv_title_video)
    TipTextView tvTitleVideo;
    @BindView(com.norbetor.ie.R.id.rl_title_data)
    RelativeLayout rlTitleData;
    @BindView(com.norbetor.ie.R.id.rl_title_moments)
    RelativeLayout rlTitleMoment;
    @BindView(com.norbetor.ie.R.id.rl_title_photo)
    RelativeLayout rlTitlePhoto;
    @BindView(com.norbetor.ie.R.id.rl_title_video)
    RelativeLayout rlTitleVideo;
    @BindView(com.norbetor.ie.R.id.iv_title_moments)
    ImageView ivTitleMoment;
    @BindView(com.norbetor.ie.R.id.iv_title_data)
    ImageView ivTitleData;
    @BindView(com.norbetor.ie.R.id.iv_title_photo)
    ImageView ivTitlePhoto;
    @BindView(com.norbetor.ie.R.id.iv_title_video)
    ImageView ivTitleVideo;

    @BindView(com.norbetor.ie.R.id.photo_rv)
    RecyclerView rvPhoto;
    @BindView(com.norbetor.ie.R.id.video_rv)
    RecyclerView rvVideo;
    @BindView(com.norbetor.ie.R.id.anchor_id_layout)
    RelativeLayout rlAnchorId;
    @BindView(com.norbetor.ie.R.id.user_follow_btn)
    ImageView userFollowBtn;
    @BindView(com.norbetor.ie.R.id.tv_photo_tips)
    TextView tvPhototips;
    @BindView(com.norbetor.ie.R.id.ll_voice_signature)
    LinearLayout llVoiceSignature;
    @BindView(com.norbetor.ie.R.id.voice_signature_play_img)
    ImageView imgVoiceSignaturePlay;
    @BindView(com.norbetor.ie.R.id.voice_seconds_tv)
    TextView tvVoiceSignatureTime;
    @BindView(com.norbetor.ie.R.id.hobby_label)
    TextView hobbyLabel;
    @BindView(com.norbetor.ie.R.id.hobby_tv)
    TextView hobbyTv;
    @BindView(com.norbetor.ie.R.id.tv_auth)
    TextView tvAuth;//认证
    @BindView(com.norbetor.ie.R.id.ll_auth)
    LinearLayout llAuth;
    @BindView(com.norbetor.ie.R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(com.norbetor.ie.R.id.ll_video)
    LinearLayout llVideo;

    @BindView(com.norbetor.ie.R.id.tv_nick_name_tip)
    TextView tvNickNameTip;
    @BindView(com.norbetor.ie.R.id.tv_level_tip)
    TextView tvLevelTip;
    @BindView(com.norbetor.ie.R.id.tv_signature_tip)
    TextView tvSignatureTip;

    @BindView(com.norbetor.ie.R.id.ll_anchor_tag)
    LinearLayout llAnchorTag;
    @BindView(com.norbetor.ie.R.id.tv_accept_engagement)
    TextView tvAcceptEngagement;
    @BindView(com.norbetor.ie.R.id.tv_accept_livetogether)
    TextView tvAcceptLivetogether;
    @BindView(com.norbetor.ie.R.id.tv_accept_divorce)
    TextView tvAcceptDivorce;

    @BindView(com.norbetor.ie.R.id.cl_info_tip)
    LinearLayout clInfoTip;

    @BindView(R.id.circleIndicator)
    LinearLayout circleIndicator;

    @BindView(com.norbetor.ie.R.id.lnly_call_free)
    LinearLayout lnly_call_free;
    @BindView(com.norbetor.ie.R.id.lnly_call_price)
    LinearLayout lnly_call_price;
    @BindView(com.norbetor.ie.R.id.tv_call_free)
    TextView tv_call_free;
    @BindView(com.norbetor.ie.R.id.tv_call_price)
    TextView tv_call_price;
    @BindView(com.norbetor.ie.R.id.tv_hint_one)
    TextView tv_hint_one;


    private ArrayList<MyPhotoItemBean> photoItems = new ArrayList<>();
    /**
     * One image string per entry of newMoments, in the same order. Index i here and in newMoments
     * therefore refer to the same moment, and the moment-picture click handler depends on that
     * alignment.
     */
    private ArrayList<String> momentImages = new ArrayList<>();
    /**
     * True when toUid is empty or equals myUid. It is set once in getBundleData and steers
     * userInfoParams, the follow/more controls and the live-room preference flags.
     */
    private boolean isSelf;
    /**
     * From the "isStartByLiveRoom" extra, default false. onResume sets the two preference flags
     * only when this is false and isSelf is true.
     */
    private boolean isStartByLiveRoom;
    /**
     * Cancelled in onDestroy.
     */
    private Timer timer = new Timer();

    /**
     * Last profile returned by fetchUserInfo, null until the first successful response. Its
     * relation_attention is rewritten locally after a follow or unfollow succeeds, and the moment,
     * contact and more-menu handlers read it.
     */
    private UserInfoBean userInfo;
    //微信
    private WeChatBean wechatInfo ;

    /**
     * Owner's sex code from the last bound profile; "1" hides the id, hobby and auth rows in
     * bindUserInfo.
     */
    private String sex = "";


    /**
     * Full moment list from fetchMoments. A tapped newest-moment picture is matched against it by
     * id, and it stays null until the first successful response.
     */
    private List<MomentsListBean.ListBean> momentsList;

    /**
     * Mirrors the follow button icon. bindUserInfo assigns it directly, and
     * setFollowedState/setUnfollowedState change it together with the icon; addOrCancelFollow
     * reads it to pick the add or delete request.
     */
    private boolean isFollowing = false;
    /**
     * Blacklist relation from the profile ("1" means blocked). The black/unblack callbacks flip
     * it, and more() passes it to the menu.
     */
    private boolean isBlack = false;
    private BlackListDialog blackListDialog;
    private ConfirmDialog tipDialog;
    private boolean isInitialLoad = true;
    /**
     * Read by checkedData and checkedMoment to choose which tab layout to apply.
     */
    private boolean isMomentTabSelected = false;

    /**
     * Non-null while a clip is loaded or playing; stopVoice and releaseVoicePlayer release it and
     * set it back to null.
     */
    private MediaPlayer voicePlayer;
    /**
     * The play icon's background after onPrepared swaps it to the animation drawable; stopVoice
     * stops it and stopVoiceAnimation drops it.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * Voice signature URL. bindUserInfo sets it only when the signature row is shown, and
     * playVoice does nothing while it is empty.
     */
    private String voiceUrl;
    @BindView(com.norbetor.ie.R.id.lnly_user_info)
    LinearLayout lnly_user_info;
    @BindView(com.norbetor.ie.R.id.img_person_wx)
    ImageView img_person_wx;
    @BindView(com.norbetor.ie.R.id.img_person_gitfs)
    ImageView img_person_gitfs;
    /**
     * Status bar height in pixels, read once from ScreenUtils2 during initView.
     */
    private int statusBarHeight;
    @BindView(com.norbetor.ie.R.id.tv_person_fans_num)
    TextView tv_person_fans_num;
    @BindView(com.norbetor.ie.R.id.tv_person_follow_num)
    TextView tv_person_follow_num;
    @BindView(com.norbetor.ie.R.id.tv_person_coin)
    TextView tv_person_coin;
    @BindView(com.norbetor.ie.R.id.nick_name_tv)
    TextView tvNickName;
    @BindView(com.norbetor.ie.R.id.profession_tv)
    TextView tvProfession;
    @BindView(com.norbetor.ie.R.id.constellation_tv)
    TextView tvConstellation;
    @BindView(com.norbetor.ie.R.id.birthday_tv)
    TextView tvBirthday;
    @BindView(com.norbetor.ie.R.id.voice_sign_center)
    ImageView voice_sign_center;
    @BindView(com.norbetor.ie.R.id.tv_person_profession)
    TextView tv_person_profession;
    @BindView(com.norbetor.ie.R.id.tv_person_constellation)
    TextView tv_person_constellation;
    @BindView(com.norbetor.ie.R.id.tv_person_hobby)
    TextView tv_person_hobby;
    @BindView(com.norbetor.ie.R.id.tv_auth_body)
    TextView tv_auth_body;
    @BindView(com.norbetor.ie.R.id.tv_auth_name)
    TextView tv_auth_name;
    @BindView(com.norbetor.ie.R.id.tv_address)
    TextView tv_address;
    @BindView(com.norbetor.ie.R.id.rl_person_call)
    RelativeLayout rl_person_call;
    @BindView(com.norbetor.ie.R.id.tv_level)
    TextView tv_level;

    @BindView(com.norbetor.ie.R.id.signature_tv)
    TextView tvSignature;

    /**
     * Asks the window to lay content out under the status bar. It then prepares the permission
     * helper and the single ConfirmDialog reused by the membership, blacklist, more-menu and
     * contact prompts. The info tip starts hidden; refreshRunnable shows it later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        permissionUtils = new PermissionUtils(this);
        permissionUtils.fixBugByChangePermissionInSettings(this, savedInstanceState);
        tipDialog = new ConfirmDialog(this);
        clInfoTip.setVisibility(View.GONE);

    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        myUid = UserPrefs.getInstance().getString("user_uid", "");
        LogUtil.debug("getBundleData", myUid);
        isStartByLiveRoom = getIntent().getBooleanExtra("isStartByLiveRoom", false);
        toUid = getIntent().getStringExtra("toUid");
        // Examples: toUid null or "" gives true; toUid "123" with myUid "123" gives true; "456"
        // gives false. TextUtils.isEmpty runs first, so equals is never called on a null toUid.
        isSelf = TextUtils.isEmpty(toUid) || toUid.equals(myUid);


    }

    @Override
    public int initContentView() {
        return com.norbetor.ie.R.layout.activity_personal_center;
    }

    @Override
    public void initView() {
        super.initView();
        initStatusBarHeight();
        initMomentPics();
        // mutate() gives this view its own drawable state, so alpha 0 makes the title bar
        // transparent without changing other views that use the same background resource.
        rlTitle.getBackground().mutate().setAlpha(0);
        // Loads a font from the app assets for the id text and turns on fake bold on its paint;
        // createFromAsset throws if the asset file is absent.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/font_consola.ttf");
        tvAnchorId.setTypeface(typeface);
        tvAnchorId.getPaint().setFakeBoldText(true);
        // Banner page clicks come back through this lambda with the clicked view, and
        // openBannerMedia reads that view's tag as a bannerList index.
        mediaBannerHolder = new UserMediaViewHolder(view -> openBannerMedia(view));
    }

    private void openBannerMedia(View view) {
        // The tag is cast to int, so it must hold an Integer index into bannerList. Type "1" is
        // treated as video and "2" as album; any other type falls through and does nothing.
        int pos = (int) view.getTag();
        String type = bannerList.get(pos).getType();
        if (type.equals("1")) {//视频
            // Only an item whose status is "1" opens the viewer; any other status shows the
            // membership prompt instead.
            if ("1".equals(bannerList.get(pos).getVideoStatus())) {
                Intent it = new Intent(this, PersonalVideoActivity.class);
                // Builds the viewer's list from every video in bannerList whose status is "1", in
                // banner order, skipping the rest.
                ArrayList<MyVideoItemBean> items = new ArrayList<>();
                for (int i = 0; i < bannerList.size(); i++) {
                    UserBannerBean userBannerBean = bannerList.get(i);
                    if ("1".equals(userBannerBean.getVideoStatus())) {
                        MyVideoItemBean e = toVideoItem(userBannerBean);
                        items.add(e);
                    }
                }
                for(int i=0;i<items.size();i++){
                    items.get(i).getId().equals(bannerList.get(pos).getId());
                }
                it.putExtra("data", items);
                it.putExtra("userInfo", userInfo);
                // The video viewer receives the tapped banner's id under "position", along with
                // the filtered list, the profile and the owner uid.
                it.putExtra("position", bannerList.get(pos).getId());
                it.putExtra("toUid",toUid);
                startActivity(it);
            } else {
                showVipDialog();
            }
        } else if (type.equals("2")) {//相册
            if ("1".equals(bannerList.get(pos).getAlbumStatus())) {
                Intent it = new Intent(this, PersonalPhotoActivity.class);
                ArrayList<MyPhotoItemBean> items = new ArrayList<>();
                for (int i = 0; i < bannerList.size(); i++) {
                    UserBannerBean userBannerBean = bannerList.get(i);
                    if ("1".equals(userBannerBean.getAlbumStatus())) {
                        MyPhotoItemBean e = toPhotoItem(userBannerBean);
                        items.add(e);
                    }
                }
                // Finds the tapped photo's index in the filtered list. For example, banners [A
                // status 1, a video, B status 0, C status 1] tapped on C (pos 3) give items [A, C]
                // and index 1. If no id matches, index stays 0.
                int index = 0;
                for(int i=0;i<items.size();i++){
                    if (items.get(i).getId().equals(bannerList.get(pos).getId())) {
                        index = i;
                    }
                }
                it.putExtra("data", items);
                it.putExtra("userInfo", userInfo);
                it.putExtra("position", index);
                it.putExtra("toUid",toUid);
                startActivity(it);
            } else {
                showVipDialog();
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Only non-anchor viewers record the visited uid through HttpClient2.save under the key
        // "user_info".
        if(!UserInfoUtils.getInstance().isAnchor())
            HttpClient2.getInstance().save("user_info", toUid);

        // Gift helper bound to this profile's uid. It loads the gift list immediately, and its
        // listener's charge() callback opens showChargeDialog.
        giftUtil = new GiftListUtils(this, "", toUid);
        giftUtil.getGiftListFromServer();

        giftUtil.setGiftEventListener(giftEventListener);

        // Raises the banner indicator 34dp above the bottom edge; the cast requires
        // circleIndicator's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) circleIndicator.getLayoutParams();
        layoutParams.bottomMargin = DpPxConversion.getInstance().dp2px(this, 34.0F);
        circleIndicator.setLayoutParams(layoutParams);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume re-requests the profile, banners and both moment lists, so counts, follow
        // state and media reflect changes made on screens opened from here.
        fetchUserInfo();
        fetchBanners();
        fetchNewestMoments();
        fetchMoments();
        // Non-anchors check coupons, which can hide the free row and show the price row. Anchors
        // have the price row hidden and the hint set directly.
        if (!UserInfoUtils.getInstance().isAnchor()) {
            fetchFreeCoupon();
        } else {
            lnly_call_price.setVisibility(View.GONE);
            tv_hint_one.setText("与Ta视频");
        }
        if (!ReviewModeUtils.isReviewMode()) {
            //主播不请求微信信息
            Log.e("ggggggg","22");
            // For anchors this return ends onResume here, so the preference flags and the banner
            // auto-play below are not reached on that path.
            if(UserInfoUtils.getInstance().isAnchor())return;
            fetchWechatInfo();
        } else {
            img_person_wx.setVisibility(View.GONE);
        }
        // The two flags are set only for the own profile opened outside a live room, and onPause
        // resets both to false.
        if (!isStartByLiveRoom && isSelf) {
            PreferenceHelper.getInstance().put("is_in_live_room", true);
            PreferenceHelper.getInstance().put("is_guide_home_novice", true);
        }
        // Banner auto-play is started here and stopped in onPause, so it runs only while the
        // screen is in the foreground.
        if (mMediaBanner != null) {
            mMediaBanner.startAutoPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on every pause whatever was set in onResume, so the flags are true only while
        // this screen is resumed in the own-profile case.
        PreferenceHelper.getInstance().put("is_in_live_room", false);
        PreferenceHelper.getInstance().put("is_guide_home_novice", false);
        if (mMediaBanner != null) {
            mMediaBanner.stopAutoPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();


        // Closes the PushCallUtils window when its isShow flag reports it is showing.
        if (PushCallUtils.getInstance(this).isShow) {
            PushCallUtils.getInstance(this).stopWindow();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.debug("onDestroy()", "11111");
        super.onDestroy();

        // Frees the MediaPlayer and drops the animation so neither outlives the activity; then the
        // timer is cancelled.
        releaseVoicePlayer();
        stopVoiceAnimation();
        timer.cancel();
    }

    private void initStatusBarHeight() {
        statusBarHeight = ScreenUtils2.getStatusBarHeight(this);
    }

    /**
     * Copy of the last successful banner list in page order, so a banner page position is a valid
     * index here. It is cleared and refilled on each banner response.
     */
    private ArrayList<UserBannerBean> bannerList = new ArrayList<>();

    public GiftListUtils giftUtil;

    /**
     * charge() routes the gift dialog's recharge request into showChargeDialog; a dismissal needs
     * no action.
     */
    private GiftListUtils.GiftEventListener giftEventListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void charge() {
            showChargeDialog();
        }

        @Override
        public void giftDialogDismiss() {

        }
    };

    /**
     * Both are created lazily and then reused: the package on the first charge request, the dialog
     * on the first successful package response.
     */
    private RechargeDialog chargeDialog;
    private ChargePackageBean chargePackage;
    /**
     * The first call only starts fetchChargePackage, whose callback builds and shows the dialog.
     * Later calls reuse the cached package and dialog.
     */
    public void showChargeDialog() {
        if (chargePackage == null) {
            fetchChargePackage();
        } else {
            if (chargeDialog == null) {
                chargeDialog = new RechargeDialog(this, chargePackage);
            }
            chargeDialog.show();
        }

    }
    private void fetchChargePackage() {
        HttpCallback2 callback = new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                // The TypeToken keeps the generic data field typed as ChargePackageBean during
                // parsing; code "0" marks success, as in the other callbacks here.
                BaseBean<ChargePackageBean> bean = parser.parse((String) response, type);
                if ("0".equals(bean.getCode())) {
                    chargePackage = bean.getData();
                    // Stores the package's coin value under "coinNum" and asks the gift helper to
                    // refresh through updateColdNum.
                    UserPrefs.getInstance().put("coinNum", chargePackage.getCoin());
                    giftUtil.updateColdNum();

                    // The dialog is built and shown here only when none exists yet.
                    if (chargeDialog == null) {
                        chargeDialog = new RechargeDialog(PersonalCenterActivity.this, chargePackage);
                        chargeDialog.show();
                    }
                }
            }

            @Override
            public void onFail(Object response) {

            }
        };
        HttpClient2.getInstance().request(callback, "post", chargeParams(), "api/Wallet.Recharge/package_pd");
    }


    /**
     * Fixed paging parameters for the package request: request id "0" and 20 rows.
     */
    private HashMap<String, String> chargeParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    /**
     * Sets up the horizontal strip of newest-moment pictures with 8dp gaps between items and a
     * click handler that opens the matching full moment.
     */
    private void initMomentPics() {
        momentPicsAdapter = new ImageAdapter();
        rvMomentPics.setAdapter(momentPicsAdapter);
        rvMomentPics.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvMomentPics.addItemDecoration(new HorizontalSpaceItemDecoration(DpPxConversion.getInstance().dp2px(this, 8.0F), false));
        momentPicsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps made before both moment lists have loaded do nothing.
                if (momentImages == null || momentImages.size() <= 0) {
                    return;
                }
                if (momentsList == null || momentsList.size() <= 0) {
                    return;
                }
                // position indexes newMoments, which matches momentImages. The loop opens the
                // detail screen for each entry in momentsList whose id equals the tapped moment's
                // moments_id.
                for (int i = 0; i < momentsList.size(); i++) {
                    if (newMoments.get(position).getMoments_id().equals(momentsList.get(i).getId())) {
                        Intent intent = new Intent(PersonalCenterActivity.this, MomentDetailActivity.class);
                        // The list bean is passed as a Serializable extra, so the cast needs
                        // ListBean to implement Serializable or it throws ClassCastException at
                        // runtime.
                        intent.putExtra("moment", (Serializable) momentsList.get(i));
                        intent.putExtra("mType", "1");
                        // The owner's uid and nickname come from userInfo, so this path also
                        // depends on fetchUserInfo having succeeded.
                        intent.putExtra("mUid", userInfo.getUid());
                        intent.putExtra("mNickname", userInfo.getNickname());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Confirm opens the membership screen through openRecharge and closes the dialog; the cancel
     * button is handled inside ConfirmDialog.
     */
    private void showVipDialog() {
        tipDialog.show("温馨提示", "开通会员可以看到该美女隐私哟~", "去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRecharge();
                tipDialog.dismiss();
            }
        });
    }

    private void openRecharge() {
        startActivity(new Intent(this, OpenVipActivity.class));
    }

    /**
     * Restores the static play icon, stops and frees the player, and stops the animation while
     * keeping its reference. It runs on completion and when a playing clip is tapped again.
     */
    private void stopVoice() {
        imgVoiceSignaturePlay.setBackgroundResource(com.norbetor.ie.R.mipmap.voice_signature_play);
        if (voicePlayer != null) {
            voicePlayer.stop();
            voicePlayer.release();
            voicePlayer = null;
        }
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
    }

    /**
     * Called from onDestroy: stops the animation and drops the reference.
     */
    private void stopVoiceAnimation() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
            voiceAnimation = null;
        }
    }

    private void playVoice() {
        try {
            if (!TextUtils.isEmpty(voiceUrl)) {
                // Any earlier player is released first, so only one clip is ever loaded.
                if (voicePlayer != null) {
                    voicePlayer.release();
                    voicePlayer = null;
                }
                voicePlayer = new MediaPlayer();
                voicePlayer.setDataSource(voiceUrl);
                // Preparation is asynchronous. Starting playback, swapping in the animated icon
                // and starting the animation all wait for onPrepared.
                voicePlayer.prepareAsync();
                voicePlayer.setLooping(false);
                voicePlayer.setOnPreparedListener(mp -> {
                    voicePlayer.start();
                    // Setting the animation resource as the background and reading getBackground
                    // back yields the AnimationDrawable to start; the cast fails if that resource
                    // is not an animation list.
                    imgVoiceSignaturePlay.setBackgroundResource(com.norbetor.ie.R.drawable.voice_signature_play_animation);
                    voiceAnimation = (AnimationDrawable) imgVoiceSignaturePlay.getBackground();
                    voiceAnimation.start();
                });
                voicePlayer.setOnCompletionListener(mp -> stopVoice());
                // Returning false from the error listener makes MediaPlayer call the completion
                // listener, so an error also ends in stopVoice.
                voicePlayer.setOnErrorListener((mp, what, extra) -> false);
            }
        } catch (Exception e) {
            // setDataSource and related failures are caught and printed here, which leaves the new
            // player unprepared and nothing playing.
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog until the call request returns. A non-"0" code shows the server's
     * message; a success code triggers nothing further in this method.
     */
    private void callAnchor() {
        showLoadingDialog();
        HttpCallback2 callback = new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                JsonParser parser = new JsonParser();
                BaseBean bean = parser.parse((String) response, BaseBean.class);
                if (!"0".equals(bean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object response) {
                hideLoadingDialog();
            }
        };
        HttpClient2.getInstance().request(callback, "post", callParams(), "api/Room.Live/call");
    }

    /**
     * Values are Objects, so room_type goes in as an Integer next to the to_uid string.
     */
    private HashMap<String, Object> callParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_type", roomType);
        params.put("to_uid", toUid);

        return params;
    }

    private void fetchWechatInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                JsonParser paster = new JsonParser();
                Type type = new TypeToken<BaseBean<WeChatBean>>() {
                }.getType();
                BaseBean<WeChatBean> bean = paster.parse((String) response, type);
                if ("0".equals(bean.getCode())) {
                    wechatInfo = bean.getData();
                    // With status "2", two string fields are parsed as integers and compared. For
                    // example, intimacy 30 against show_intimacy 50 gives the lock icon, and 50
                    // against 50 gives the unlocked one.
                    if (TextUtils.equals(wechatInfo.getStatus(), "2")) {
                        img_person_wx.setVisibility(View.VISIBLE);
                        try {
                            // A missing or non-numeric value throws NumberFormatException, which
                            // the empty catch swallows, leaving the icon as it was.
                            int weChatNum = Integer.parseInt(wechatInfo.getIntimacy());
                            int weChatNum2 = Integer.parseInt(wechatInfo.getShow_intimacy());
                            if (weChatNum >= weChatNum2) {
                                img_person_wx.setImageResource(com.norbetor.ie.R.mipmap.icon_person_wx_unlock);
                            } else {
                                img_person_wx.setImageResource(com.norbetor.ie.R.mipmap.icon_person_wx_lock);
                            }
                        } catch (Exception ex) {
                        }
                    } else {
                        // Every parsed response makes the icon visible, whatever its status or
                        // code; onFail changes nothing.
                        img_person_wx.setVisibility(View.VISIBLE);
                    }
                }else {
                    img_person_wx.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(Object response) {
            }
        }, "post", params, "api/User.Info/getWechatV2");
    }

    private void fetchUserInfo() {
        HttpCallback2 callback = new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                // Hides the loading dialog on both outcomes.
                hideLoadingDialog();
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> bean = parser.parse((String) response, type);
                if ("0".equals(bean.getCode())) {
                    // userInfo is replaced and the refresh layout revealed on any success code;
                    // binding runs only when data is non-null.
                    userInfo = bean.getData();
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    if (bean.getData() != null) {
                        bindUserInfo(bean.getData());
                    }
                }
            }

            @Override
            public void onFail(Object response) {
                hideLoadingDialog();
            }
        };
        HttpClient2.getInstance().request(callback, "post", userInfoParams(), "api/User.Info/getInfo");
    }


    /**
     * Own profile sends myUid as to_uid. Another user's profile sends toUid plus message "1".
     */
    private HashMap<String, String> userInfoParams() {
        HashMap<String, String> params = new HashMap<>();
        if (isSelf) {
            params.put("to_uid", myUid);
        } else {
            params.put("to_uid", toUid);
            params.put("message", "1");
        }
        return params;
    }

    private void bindUserInfo(UserInfoBean bean) {
        // Status "0" shows the closed overlay and returns before any field, follow state or
        // listener is bound.
        if (TextUtils.equals("0", bean.getStatus())) {
            rl_closed.setVisibility(View.VISIBLE);
            return;
        }
        userType = bean.getUser_type();
        // Relation flags use "1" for true; any other value, including null, reads as false.
        isBlack = "1".equals(bean.getRelation_black());
        isFollowing = "1".equals(bean.getRelation_attention());
        // Own profile hides the more menu and follow button. Otherwise both are shown and the
        // follow icon is set from the relation flag.
        if (isSelf) {
            imgMore.setVisibility(View.GONE);
            userFollowBtn.setVisibility(View.GONE);
        } else {
            userFollowBtn.setVisibility(View.VISIBLE);
            imgMore.setVisibility(View.VISIBLE);
            if (isFollowing) {
                setFollowedState();
            } else {
                setUnfollowedState();
            }
        }
        sex = bean.getSex();
        // Sex "1" hides the id, hobby and auth rows. Any other non-empty value shows them and the
        // photo tip, and an empty value leaves their visibility unchanged.
        if (!TextUtils.isEmpty(sex)) {
            if (TextUtils.equals(sex, "1")) {
                imgAnchorOnlineStatus.setVisibility(View.VISIBLE);
                rlAnchorId.setVisibility(View.GONE);
                hobbyLabel.setVisibility(View.GONE);
                hobbyTv.setVisibility(View.GONE);
                tvAuth.setVisibility(View.GONE);
                llAuth.setVisibility(View.GONE);
            } else {
                hobbyLabel.setVisibility(View.VISIBLE);
                hobbyTv.setVisibility(View.VISIBLE);
                imgAnchorOnlineStatus.setVisibility(View.VISIBLE);
                rlAnchorId.setVisibility(View.VISIBLE);
                tvPhototips.setVisibility(View.VISIBLE);
                tvAuth.setVisibility(View.VISIBLE);
                llAuth.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(bean.getAddress())) {
            tv_address.setVisibility(View.VISIBLE);
            tv_address.setText("IP属地：" + bean.getAddress());
        } else {
            tv_address.setVisibility(View.GONE);
        }

        nickname = bean.getNickname();
        level = bean.getLevel();
        tvNickName.setText(nickname);
        // The listener captures this bean, so the moments screen opens with the uid and nickname
        // from the latest bind.
        rlly_moment_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PersonalCenterActivity.this,MomentActivity.class);
                intent.putExtra("uid",bean.getUid());
                intent.putExtra("nickname",bean.getNickname());
                startActivity(intent);
            }
        });
        tv_level.setText(level);

        // The level badge image is picked from sex and level. It is hidden when the owner's sex is
        // "2" and the viewer's stored gender is "1", and shown otherwise.
        tv_level.setBackgroundResource(LevelUtils.getLevelImage(bean.getSex(), level));
        if ("2".equals(bean.getSex()) && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
            tv_level.setVisibility(View.GONE);
        } else {
            tv_level.setVisibility(View.VISIBLE);
        }

        tv_person_fans_num.setText(bean.getFans_count());
        tv_person_follow_num.setText(bean.getAttention_count());
        tv_person_constellation.setText("#" + bean.getConstellation());
        tv_person_profession.setText("#" + bean.getProfession());
        tv_person_hobby.setText("#" + bean.getHobby());
        // Price text is the video_coin value with a per-minute suffix; tv_call_price repeats the
        // value followed by a space.
        tv_person_coin.setText("#" + bean.getVideo_coin() + "金币/分");
        tv_call_price.setText(String.format("%s ", bean.getVideo_coin()));

        // An empty auth field leaves its icon unchanged; "1" picks the verified icon and any other
        // value the unverified one.
        if (!TextUtils.isEmpty(bean.getAuth_idcard())) {
            if (TextUtils.equals(bean.getAuth_idcard(), "1")) {
                TextDrawableUtils.setDrawable(tv_auth_body, com.norbetor.ie.R.mipmap.icon_auth_body);
            } else {
                TextDrawableUtils.setDrawable(tv_auth_body, com.norbetor.ie.R.mipmap.icon_auth_body_un);
            }
        }
        if (!TextUtils.isEmpty(bean.getAuth_photo())) {
            if (TextUtils.equals(bean.getAuth_photo(), "1")) {
                TextDrawableUtils.setDrawable(tv_auth_name, com.norbetor.ie.R.mipmap.icon_auth_name);
            } else {
                TextDrawableUtils.setDrawable(tv_auth_name, com.norbetor.ie.R.mipmap.icon_auth_name_un);
            }
        }

        // Online status "1" posts refreshRunnable after 5000 ms to reveal the info tip. Because
        // bindUserInfo runs after every resume, several such posts can be pending.
        if ("1".equals(bean.getOnline_status())) {//在线
            imgAnchorOnlineStatus.setImageResource(com.norbetor.ie.R.mipmap.personal_center_online);
            handler.postDelayed(refreshRunnable, 5000);
        } else if ("0".equals(bean.getOnline_status())) {//离线
            imgAnchorOnlineStatus.setImageResource(com.norbetor.ie.R.mipmap.personal_center_offline);
        }

        // Busy is checked after online status, so its icon replaces the online or offline one, and
        // it posts another delayed info tip.
        if ("1".equals(bean.getWork_status())) {//忙碌
            imgAnchorOnlineStatus.setImageResource(com.norbetor.ie.R.mipmap.personal_center_busy);
            handler.postDelayed(refreshRunnable, 5000);
        }


        tvAnchorId.setText(getString(com.norbetor.ie.R.string.id_number, bean.getUid()));
        // Anchors get the gift icon without the contact icon and a 10dp top margin on the hint.
        // Others get both icons and a zero margin.
        if(UserInfoUtils.getInstance().isAnchor()) {
            img_person_gitfs.setVisibility(View.VISIBLE);
            img_person_wx.setVisibility(View.GONE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_hint_one.getLayoutParams();
            params.topMargin = DpPxConversion.getInstance().dp2px(this, 10.0F);
            tv_hint_one.setLayoutParams(params);
        }else {
            img_person_gitfs.setVisibility(View.VISIBLE);
            img_person_wx.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_hint_one.getLayoutParams();
            params.topMargin = DpPxConversion.getInstance().dp2px(this, 0.0F);
            tv_hint_one.setLayoutParams(params);
        }


        // With an empty toUid, a status of "1" or "2" shows the voice signature; otherwise only
        // "2" does. A toUid equal to myUid therefore falls under the second rule.
        boolean hasVoiceSignature = false;
        if (TextUtils.isEmpty(toUid)) {
            if ("2".equals(bean.getVoice_signature_status()) || "1".equals(bean.getVoice_signature_status())) {
                hasVoiceSignature = true;

            }
        } else {
            if ("2".equals(bean.getVoice_signature_status())) {
                hasVoiceSignature = true;

            }
        }
        if (hasVoiceSignature) {
            llVoiceSignature.setVisibility(View.VISIBLE);
            imgVoiceSignaturePlay.setVisibility(View.VISIBLE);
            tvVoiceSignatureTime.setVisibility(View.VISIBLE);
            voice_sign_center.setVisibility(View.VISIBLE);
            // The duration is shown with two apostrophes appended, so 8 becomes 8''.
            tvVoiceSignatureTime.setText(String.format("%s''", bean.getVoice_signature_time()));
            voiceUrl = bean.getVoice_signature();
        } else {
            llVoiceSignature.setVisibility(View.GONE);
            imgVoiceSignaturePlay.setVisibility(View.GONE);
            tvVoiceSignatureTime.setVisibility(View.GONE);
            voice_sign_center.setVisibility(View.GONE);
        }

        // Each empty profile field below shows the unwrite string in grey; a filled field shows
        // its value.
        if (!TextUtils.isEmpty(bean.getHobby())) {
            hobbyTv.setText(bean.getHobby());
        } else {
            hobbyTv.setText(com.norbetor.ie.R.string.unwrite);
            hobbyTv.setTextColor(ContextCompat.getColor(this, com.norbetor.ie.R.color.c9A9A9A));
        }

        if (!TextUtils.isEmpty(bean.getProfession())) {
            tvProfession.setText(bean.getProfession());
        } else {
            tvProfession.setText(com.norbetor.ie.R.string.unwrite);
            tvProfession.setTextColor(ContextCompat.getColor(this, com.norbetor.ie.R.color.c9A9A9A));
        }
        if (!TextUtils.isEmpty(bean.getText_signature())) {
            tvSignature.setText(bean.getText_signature());
        } else {
            tvSignature.setText(com.norbetor.ie.R.string.unwrite);
            tvSignature.setTextColor(ContextCompat.getColor(this, com.norbetor.ie.R.color.c9A9A9A));
        }
        // Queued after the signature text is set, so the pending layout pass measures the new
        // text.
        ellipsizeSignature();
        if (!TextUtils.isEmpty(bean.getAge())) {
            tvBirthday.setText(bean.getAge() + "岁");
        } else {
            tvBirthday.setText(com.norbetor.ie.R.string.unwrite);
            tvBirthday.setTextColor(ContextCompat.getColor(this, com.norbetor.ie.R.color.c9A9A9A));
        }
        if (!TextUtils.isEmpty(bean.getConstellation())) {
            tvConstellation.setText(bean.getConstellation());
        } else {
            tvConstellation.setText(com.norbetor.ie.R.string.unwrite);
            tvConstellation.setTextColor(ContextCompat.getColor(this, com.norbetor.ie.R.color.c9A9A9A));
        }
        ImageLoader.with(this).load(bean.getAvatar()).into(ivHead);
        tvLevelTip.setText(level);
        tvLevelTip.setBackgroundResource(LevelUtils.getLevelImage(bean.getSex(), level));
        tvNickNameTip.setText(nickname);
        tvSignatureTip.setText(bean.getText_signature());

        // The tag row is hidden when all three fields are empty. Otherwise each tag shows only
        // when its field holds the exact value compared here.
        String dating = bean.getDating();
        String premarital_cohabitation = bean.getPremarital_cohabitation();
        String accept_appointment = bean.getAccept_appointment();
        if (TextUtils.isEmpty(accept_appointment) && TextUtils.isEmpty(premarital_cohabitation) && TextUtils.isEmpty(dating)) {
            llAnchorTag.setVisibility(View.GONE);
        } else {
            llAnchorTag.setVisibility(View.VISIBLE);
            tvAcceptEngagement.setVisibility("接受".equals(accept_appointment) ? View.VISIBLE : View.GONE);
            tvAcceptLivetogether.setVisibility("接受".equals(premarital_cohabitation) ? View.VISIBLE : View.GONE);
            tvAcceptDivorce.setVisibility("离异".equals(dating) ? View.VISIBLE : View.GONE);
        }

        // user_tags holds JSON for a list of string lists, which is parsed and handed to the label
        // layout; an empty value leaves the labels as they were.
        if (!TextUtils.isEmpty(bean.getUser_tags())){
            Type type = new TypeToken<List<List<String>>>() {
            }.getType();
            List<List<String>> list = new JsonParser().parse(bean.getUser_tags(), type);
            layout_label.setLabels(list, false);
        }
    }

    @BindView(com.norbetor.ie.R.id.layout_label)
    LabelLayout layout_label;

    private void fetchFreeCoupon() {
        // Coupon list request with request id "0" and 30 rows.
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "30");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                Log.e("TAG", response.toString());
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<FreeExperienceCouponBean>>() {
                }.getType();
                BaseBean<FreeExperienceCouponBean> bean = parser.parse((String) response, type);
                // Any success code hides the free-call row and shows the price row for
                // non-anchors, whatever the coupon list contains.
                if (bean.getCode().equals("0")) {
                    lnly_call_free.setVisibility(View.GONE);
                    if(!UserInfoUtils.getInstance().isAnchor())
                        lnly_call_price.setVisibility(View.VISIBLE);
                    tv_hint_one.setText("与Ta视频");
                }
            }

            @Override
            public void onFail(Object response) {

            }
        }, "post", params, "api/User.Info/getCouponList");
    }

    /**
     * On success, updates the icon, sends an AddAttentionEvent with hasAttention true through
     * EventBus.getDefault().post, and marks userInfo as followed. userInfo is loaded here
     * because the follow button only becomes visible after bindUserInfo.
     */
    private void addAttention() {
        HttpCallback2 callback = new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                JsonParser parser = new JsonParser();
                BaseBean bean = parser.parse((String) response, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), com.norbetor.ie.R.string.add_attention_success);
                    setFollowedState();
                    AddAttentionEvent event = new AddAttentionEvent();
                    event.setHasAttention(true);
                    EventBus.getDefault().post(event);
                    userInfo.setRelation_attention("1");
                } else {
                    // A rejected code shows the server's message and leaves the icon and
                    // isFollowing unchanged.
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object response) {
                // A network failure only shows the failure toast.
                ToastUtils.showToast(getApplicationContext(), com.norbetor.ie.R.string.add_attention_fail);
            }
        };
        HttpClient2.getInstance().request(callback, "post", toUidParams(), "api/User.Attention/add");
    }

    /**
     * Counterpart of addAttention. On "0" it switches to unfollowed, posts an AddAttentionEvent
     * with false and sets relation_attention to "0". A rejected code shows a fixed failure toast,
     * and a network failure is ignored.
     */
    private void cancelAttention() {
        HttpCallback2 callback = new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                JsonParser parser = new JsonParser();
                BaseBean bean = parser.parse((String) response, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), com.norbetor.ie.R.string.cancel_attention_success);
                    setUnfollowedState();
                    AddAttentionEvent event = new AddAttentionEvent();
                    event.setHasAttention(false);
                    EventBus.getDefault().post(event);
                    userInfo.setRelation_attention("0");
                } else {
                    ToastUtils.showToast(getApplicationContext(), com.norbetor.ie.R.string.cancel_attention_fail);
                }
            }

            @Override
            public void onFail(Object response) {

            }
        };
        HttpClient2.getInstance().request(callback, "post", toUidParams(), "api/User.Attention/del");
    }

    /**
     * Shared by the follow add and delete requests; to_uid is the profile owner.
     */
    private HashMap<String, String> toUidParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * Changes isFollowing and the button icon together, so a click on the button always matches
     * what it shows.
     */
    private void setUnfollowedState() {
        isFollowing = false;
        userFollowBtn.setImageResource(com.norbetor.ie.R.mipmap.icon_person_un_attention);
    }

    /**
     * Same pairing for the followed state; addAttention's success path and bindUserInfo call it.
     */
    private void setFollowedState() {
        isFollowing = true;
        userFollowBtn.setImageResource(com.norbetor.ie.R.mipmap.icon_person_attention);
    }


    /**
     * Replaced wholesale on each newest-moment response, and read by index in the picture click
     * handler.
     */
    private List<MomentNewBean> newMoments = new ArrayList<>();

    private void fetchNewestMoments() {
        HttpCallback2 callback = new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<MomentNewBean>>() {
                }.getType();
                BaseListBean<MomentNewBean> bean = parser.parse((String) response, type);
                if ("0".equals(bean.getCode())) {
                    newMoments = bean.getData().getList();
                    if (newMoments != null && newMoments.size() > 0) {
                        rlly_moment_title.setVisibility(View.VISIBLE);
                        rvMomentPics.setVisibility(View.VISIBLE);
                        // momentImages is cleared and rebuilt in newMoments order, one image
                        // string per moment, so the two lists stay index-aligned.
                        momentImages.clear();
                        for (int i = 0; i < newMoments.size(); i++) {
                            momentImages.add(newMoments.get(i).getImgs());
                        }
                        momentPicsAdapter.setNewData(momentImages);
                    } else {
                        rlly_moment_title.setVisibility(View.GONE);
                        rvMomentPics.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Object response) {

            }
        };
        HttpClient2.getInstance().request(callback, "post", momentParams(), "api/Third.Moments/listMomentsNewest");
    }

    /**
     * Only stores the list for the picture click lookup; nothing is rendered here. setRequestList
     * re-runs it on the comment event.
     */
    private void fetchMoments() {
        HttpCallback2 callback = new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<MomentsListBean>>() {
                }.getType();
                BaseBean<MomentsListBean> data = parser.parse((String) response, type);
                if (data.getCode().equals("0")){
                    momentsList = data.getData().getList();
                }
            }

            @Override
            public void onFail(Object response) {

            }
        };
        HttpClient2.getInstance().request(callback, "post", momentParams(), "api/Third.Moments/listMoments");
    }

    /**
     * Shared by the newest-moments, moments and banner requests. to_uid is left out when toUid is
     * empty; request id is "0" and rows is 20.
     */
    private HashMap<String, String> momentParams() {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(toUid)) {
            params.put("to_uid", toUid);
        }
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    /**
     * Both blacklist add and delete send the profile owner's uid.
     */
    private HashMap<String, String> blackParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }


    private PermissionUtils permissionUtils;

    /**
     * Created on the thread that constructs the activity, so posted runnables run on that thread's
     * looper.
     */
    Handler handler = new Handler();

    /**
     * Posted by bindUserInfo with a 5000 ms delay to show the info tip.
     */
    Runnable refreshRunnable = () -> showInfoTip();

    /**
     * Unlike stopVoice, this also detaches the completion listener before release and leaves the
     * play icon alone.
     */
    private void releaseVoicePlayer() {
        if (voicePlayer != null) {
            voicePlayer.stop();
            voicePlayer.setOnCompletionListener(null);
            voicePlayer.release();
            voicePlayer = null;
        }
    }


    /**
     * Runs only from the permission success callback.
     */
    private void onVideoCallGranted() {
        callAnchor();
    }

    private void fetchBanners() {
        HttpCallback2 callback = new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                LogUtil.info("lpm", response.toString());
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<UserBannerBean>>() {
                }.getType();
                BaseListBean<UserBannerBean> bean = parser.parse((String) response, type);
                if ("0".equals(bean.getCode())) {
                    List<UserBannerBean> banners = bean.getData().getList();
                    // bannerList is refreshed before the banner is rebuilt, so click positions map
                    // to the new pages.
                    bannerList.clear();
                    bannerList.addAll(banners);

                    // The banner is reconfigured and restarted on every successful response,
                    // auto-playing with a 3000 ms delay between pages.
                    mMediaBanner
                            .setAutoPlay(true)
                            .setPages(banners,mediaBannerHolder)
                            .setBannerStyle(1)
                            .setBannerAnimation(Transformer.Default)
                            .setIndicatorGravity(6)
                            .setDelayTime(3000).start();


                }
            }

            @Override
            public void onFail(Object response) {
                // A failed request shows the default banner image as the background.
                mMediaBanner.setBackgroundResource(com.norbetor.ie.R.mipmap.banner_default);
            }
        };
        // Sent as GET with the same parameters as the moment requests.
        HttpClient2.getInstance().request(callback, "get", momentParams(), "api/User.Info/userBanner");
    }

    /**
     * A tap stops a playing clip and otherwise starts one. A clip still preparing does not count
     * as playing, so a tap at that point releases it and starts over.
     */
    @OnClick({R.id.voice_signature_play_img})
    public void playVoiceSignature() {
        if (voicePlayer != null && voicePlayer.isPlaying()) {
            stopVoice();
        } else {
            playVoice();
        }
    }

    /**
     * Forces room type 0, then calls only if video permission is granted; a denial does nothing.
     */
    @OnClick({R.id.expect_video_call_tv})
    public void onVideoCallClick() {
        roomType = 0;
        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                onVideoCallGranted();
            }

            @Override
            public void fail() {
            }
        });
        // The statistics event is reported on every tap, before the permission result arrives.
        StatisticsUtils.report("firstcharge_open_userinfo", this);
    }

    /**
     * Opens the chat screen with the owner's uid and the nickname from the last bind, which is
     * null before the profile loads.
     */
    @OnClick({R.id.right_rl})
    public void messageChat() {
        Intent intent = new Intent(this, FriendChatActivity2.class);
        intent.putExtra("toUid", toUid);
        intent.putExtra("to_nickname", nickname);
        startActivity(intent);
    }


    /**
     * Switches the gift helper to non-game gifts before opening its dialog.
     */
    @OnClick(R.id.img_person_gitfs)
    public void showGifts() {
        giftUtil.setGameGift(false);
        giftUtil.showGiftsDialog();
    }

    /**
     * Status "2" opens the contact dialog, but only once userInfo has loaded. A null wechatInfo,
     * an empty status or any other status shows the same not-provided toast.
     */
    @OnClick(R.id.img_person_wx)
    public void checkOrCopyWechat() {

        if (wechatInfo !=null) {
            if (!TextUtils.isEmpty(wechatInfo.getStatus())) {
                if(wechatInfo.getStatus().equals("2")){
                    if(userInfo!=null){
                        tipDialog.showWechatDialog(1,userInfo,wechatInfo);
                    }
                }else {
                    ToastUtils.showToast(this, "女生尚未提供微信");
                }
        }else {
                ToastUtils.showToast(this, "女生尚未提供微信");
            }
        }else {
            ToastUtils.showToast(this, "女生尚未提供微信");
        }
    }


    /**
     * isFollowing picks the request; the icon changes only after the server confirms.
     */
    @OnClick(R.id.user_follow_btn)
    public void addOrCancelFollow() {
        if (isFollowing) {
            cancelAttention();
        } else {
            addAttention();
        }
    }

    @OnClick({R.id.back_img})
    public void back() {
        finish();
    }

    @OnClick({R.id.iv_closed_back})
    public void closeBack() {
        finish();
    }




    /**
     * Opens the menu with the current blacklist state and toggleBlack as the action. userInfo must
     * be loaded before this is tapped.
     */
    @OnClick({R.id.more_img})
    public void more() {
        tipDialog.showMoreMenu(userInfo.getUid(), isBlack, this::toggleBlack);
    }

    /**
     * Blocking asks for confirmation first, while unblocking sends the delete request at once.
     * Both requests take toUid from blackParams.
     */
    private void toggleBlack(String to_uid) {
        if (!isBlack) {
            tipDialog.show("温馨提示", "确定要将Ta加入黑名单吗?", "是", "否", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HttpClient2.getInstance().request(blackCallback, "post", blackParams(), "api/User.Black/add");
                    tipDialog.dismiss();
                }
            });
        } else {
            HttpClient2.getInstance().request(unblackCallback, "post", blackParams(), "api/User.Black/del");
        }

    }

    /**
     * On success it sets isBlack, so the next more-menu action unblocks; the blacklist dialog is
     * updated and closed only if one exists.
     */
    private HttpCallback2 blackCallback = new HttpCallback2() {
        @Override
        public void onSuccess(Object response) {
            JsonParser parser = new JsonParser();
            BaseBean bean = parser.parse((String) response, BaseBean.class);
            if ("0".equals(bean.getCode())) {
                ToastUtils.showToast(getApplicationContext(), "已拉黑");
                isBlack = true;
                if (blackListDialog != null) {
                    blackListDialog.updateBlackState(isBlack);
                    blackListDialog.dismiss();
                }
            } else {
                ToastUtils.showToast(getApplicationContext(), "操作失败");
            }
        }

        @Override
        public void onFail(Object response) {

        }
    };

    /**
     * On success it clears isBlack, so the next more-menu action blocks again; a rejected code
     * shows the failure toast.
     */
    private HttpCallback2 unblackCallback = new HttpCallback2() {
        @Override
        public void onSuccess(Object response) {
            JsonParser parser = new JsonParser();
            BaseBean bean = parser.parse((String) response, BaseBean.class);
            if ("0".equals(bean.getCode())) {
                ToastUtils.showToast(getApplicationContext(), "解除拉黑成功");
                isBlack = false;
                if (blackListDialog != null) {
                    blackListDialog.updateBlackState(isBlack);
                    blackListDialog.dismiss();
                }
            } else {
                ToastUtils.showToast(getApplicationContext(), "操作失败");
            }
        }

        @Override
        public void onFail(Object response) {

        }
    };

    /**
     * In moment-tab mode this shows the data and moment tabs, the second photo/video row, and the
     * info, photo and video sections. Otherwise it shows the four tabs, enlarges data (18sp,
     * stroke 0.9 against 16sp, 0.7), and keeps only the info section.
     */
    @OnClick(R.id.tv_title_data)
    public void checkedData() {
        if (isMomentTabSelected) {
            tvTitleData.setTextSize(18);
            tvTitleData.setStrokeWidth(0.9f);
            tvTitleMoment.setTextSize(16);
            tvTitleMoment.setStrokeWidth(0.7f);

            rlTitleData.setVisibility(View.VISIBLE);
            rlTitleMoment.setVisibility(View.VISIBLE);
            rlTitlePhoto.setVisibility(View.GONE);
            rlTitleVideo.setVisibility(View.GONE);
            rlTitlePhoto2.setVisibility(View.VISIBLE);
            rlTitleVideo2.setVisibility(View.VISIBLE);

            ivTitleData.setVisibility(View.VISIBLE);
            ivTitleMoment.setVisibility(View.GONE);

            lnly_user_info.setVisibility(View.VISIBLE);
            llPhoto.setVisibility(View.VISIBLE);
            llVideo.setVisibility(View.VISIBLE);
            llMoment.setVisibility(View.GONE);
        } else {
            rlTitleData.setVisibility(View.VISIBLE);
            rlTitleMoment.setVisibility(View.VISIBLE);
            rlTitlePhoto.setVisibility(View.VISIBLE);
            rlTitleVideo.setVisibility(View.VISIBLE);
            rlTitlePhoto2.setVisibility(View.GONE);
            rlTitleVideo2.setVisibility(View.GONE);

            tvTitleData.setTextSize(18);
            tvTitleData.setStrokeWidth(0.9f);
            tvTitlePhoto.setTextSize(16);
            tvTitlePhoto.setStrokeWidth(0.7f);
            tvTitleVideo.setTextSize(16);
            tvTitleVideo.setStrokeWidth(0.7f);

            ivTitleData.setVisibility(View.VISIBLE);
            ivTitlePhoto.setVisibility(View.INVISIBLE);
            ivTitleVideo.setVisibility(View.INVISIBLE);

            lnly_user_info.setVisibility(View.VISIBLE);
            llPhoto.setVisibility(View.GONE);
            llVideo.setVisibility(View.GONE);
            tvTitleMoment.setVisibility(View.GONE);
            llMoment.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the photo tab at 18sp and leaves only the photo section visible; the moment tab
     * and its indicator are hidden.
     */
    @OnClick(R.id.tv_title_photo)
    public void checkedPhoto() {
        rlTitleData.setVisibility(View.VISIBLE);
        rlTitleMoment.setVisibility(View.VISIBLE);
        rlTitlePhoto.setVisibility(View.VISIBLE);
        rlTitleVideo.setVisibility(View.VISIBLE);
        rlTitlePhoto2.setVisibility(View.GONE);
        rlTitleVideo2.setVisibility(View.GONE);

        tvTitleData.setTextSize(16);
        tvTitleData.setStrokeWidth(0.7f);
        tvTitlePhoto.setTextSize(18);
        tvTitlePhoto.setStrokeWidth(0.9f);
        tvTitleVideo.setTextSize(16);
        tvTitleVideo.setStrokeWidth(0.7f);

        ivTitleData.setVisibility(View.INVISIBLE);
        ivTitlePhoto.setVisibility(View.VISIBLE);
        ivTitleVideo.setVisibility(View.INVISIBLE);

        lnly_user_info.setVisibility(View.GONE);
        llPhoto.setVisibility(View.VISIBLE);
        llVideo.setVisibility(View.GONE);
        tvTitleMoment.setVisibility(View.GONE);
        ivTitleMoment.setVisibility(View.GONE);
        llMoment.setVisibility(View.GONE);
    }

    /**
     * Highlights the video tab at 18sp and leaves only the video section visible; the moment tab
     * and its indicator are hidden.
     */
    @OnClick(R.id.tv_title_video)
    public void checkedVideo() {
        rlTitleData.setVisibility(View.VISIBLE);
        rlTitleMoment.setVisibility(View.VISIBLE);
        rlTitlePhoto.setVisibility(View.VISIBLE);
        rlTitleVideo.setVisibility(View.VISIBLE);
        rlTitlePhoto2.setVisibility(View.GONE);
        rlTitleVideo2.setVisibility(View.GONE);

        tvTitleData.setTextSize(16);
        tvTitleData.setStrokeWidth(0.7f);
        tvTitlePhoto.setTextSize(16);
        tvTitlePhoto.setStrokeWidth(0.7f);
        tvTitleVideo.setTextSize(18);
        tvTitleVideo.setStrokeWidth(0.9f);

        ivTitleData.setVisibility(View.INVISIBLE);
        ivTitlePhoto.setVisibility(View.INVISIBLE);
        ivTitleVideo.setVisibility(View.VISIBLE);

        lnly_user_info.setVisibility(View.GONE);
        llPhoto.setVisibility(View.GONE);
        llVideo.setVisibility(View.VISIBLE);
        tvTitleMoment.setVisibility(View.GONE);
        ivTitleMoment.setVisibility(View.GONE);
        llMoment.setVisibility(View.GONE);
    }

    //动态
    @OnClick(R.id.tv_title_moments)
    public void checkedMoment() {
        // Acts only in moment-tab mode: the moment tab is enlarged and only the moment section is
        // shown. Otherwise the tap changes nothing.
        if (isMomentTabSelected) {
            tvTitleMoment.setTextSize(18);
            tvTitleMoment.setStrokeWidth(0.9f);
            tvTitleData.setTextSize(16);
            tvTitleData.setStrokeWidth(0.7f);

            rlTitleMoment.setVisibility(View.VISIBLE);
            rlTitleData.setVisibility(View.VISIBLE);
            rlTitlePhoto.setVisibility(View.GONE);
            rlTitleVideo.setVisibility(View.GONE);
            rlTitlePhoto2.setVisibility(View.GONE);
            rlTitleVideo2.setVisibility(View.GONE);

            ivTitleData.setVisibility(View.GONE);
            ivTitleMoment.setVisibility(View.VISIBLE);

            lnly_user_info.setVisibility(View.GONE);
            llPhoto.setVisibility(View.GONE);
            llVideo.setVisibility(View.GONE);
            llMoment.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides the tip; a later refreshRunnable run shows it again.
     */
    @OnClick({R.id.hide_info_tip_btn})
    public void hideInfoTipView() {
        clInfoTip.setVisibility(View.GONE);
    }

    /**
     * Copies banner fields into a photo item for the photo viewer, with request id "0", item type
     * 0 and unselected.
     */
    private MyPhotoItemBean toPhotoItem(UserBannerBean bean) {
        MyPhotoItemBean item = new MyPhotoItemBean();
        item.setId(bean.getId());
        item.setImage_url(bean.getImageUrl());
        System.out.println("dddddddddddddddddd" + bean.getText_signature());
        item.setText_signature(bean.getText_signature());
        item.set_request_id("0");
        item.setItemType(0);
        item.setAlbum_status(bean.getAlbumStatus());
        item.setCheckStatus(bean.getCheckStatus());
        item.setSelect(false);
        item.setUid(bean.getUid());
        item.setLoveNum(bean.getLoveNum());
        item.setCommentNum(bean.getCommentNum());
        item.setIsLove(bean.getIsLove());
        return item;
    }

    /**
     * Copies banner fields, including the video URL and duration, into a video item with request
     * id "0", item type 0 and unselected.
     */
    private MyVideoItemBean toVideoItem(UserBannerBean bean) {
        MyVideoItemBean item = new MyVideoItemBean();
        item.setId(bean.getId());
        item.setImageUrl(bean.getImageUrl());
        item.setVideoUrl(bean.getVideoUrl());
        item.setVideoTime(bean.getVideoTime());
        System.out.println("dddddddddddddddddd2222222" + bean.getText_signature());
        item.setText_signature(bean.getText_signature());
        item.setVideoStatus(bean.getVideoStatus());
        item.setRequestId("0");
        item.setSelect(false);
        item.setItemType(0);
        item.setCheckStatus(bean.getCheckStatus());
        item.setUid(bean.getUid());
        item.setLoveNum(bean.getLoveNum());
        item.setCommentNum(bean.getCommentNum());
        item.setIsLove(bean.getIsLove());
        return item;
    }

    /**
     * Target of refreshRunnable.
     */
    private void showInfoTip() {
        clInfoTip.setVisibility(View.VISIBLE);
    }

    /**
     * EventBus delivers this on the main thread; only the exact string event_list_comments
     * triggers a refetch of the moment list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRequestList(String value) {
        if (!TextUtils.isEmpty(value) && value.equals("event_list_comments")) {
            fetchMoments();
        }
    }

    /**
     * The comment id is parsed with Integer.valueOf, so a non-numeric id throws
     * NumberFormatException. Nothing happens while momentsAdapter is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpdateItem(MomentsListBean.ListBean.CommentBean commentBean) {
        if (commentBean != null && momentsAdapter != null) {
            momentsAdapter.setUpdateItemComment(Integer.valueOf(commentBean.getId()), commentBean);
            momentsAdapter.setUpdateItemCommentNum(momentsAdapter, Integer.valueOf(commentBean.getId()));
        }
    }

    /**
     * The listener removes itself on its first callback, so it runs once per call, after layout
     * has given tvSignature its width.
     */
    private void ellipsizeSignature() {
        tvSignature.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvSignature.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CharSequence text = ellipsizeText(tvSignature);
                // Only a non-empty result replaces the text.
                if (!TextUtils.isEmpty(text)) {
                    tvSignature.setText(text);
                }
            }
        });
    }

    // 按控件可用宽度给文本手动插入换行
    private CharSequence ellipsizeText(TextView textView) {
        // Breaks the view's text into lines that fit its width by inserting newlines. It keeps
        // spans when the text is styled.
        CharSequence result = textView.getText();
        String desc = textView.getText().toString();
        Paint paint = textView.getPaint();
        // Usable width is the view width minus horizontal padding; for example, 300px with 16px
        // padding on each side leaves 268px.
        float w = (float) (textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight());
        // Carriage returns are dropped and the text is split into source lines. String.split drops
        // trailing empty strings, so "ab\n" gives one line.
        String[] descs = desc.replaceAll("\r", "").split("\n");
        StringBuilder temp = new StringBuilder();
        String[] lines = descs;
        int lineCount = descs.length;
        for (int lineIndex = 0; lineIndex < lineCount; ++lineIndex) {
            String d = lines[lineIndex];
            // A line that fits is copied whole.
            if (paint.measureText(d) <= w) {
                temp.append(d);
            } else {
                float width = 0.0F;
                // Otherwise characters are measured one at a time. When the running width passes
                // w, a newline is added and --i retries the same character on the new line with
                // the width reset. With w 100 and 40px characters, 40 and 80 fit; the third
                // reaches 120 and starts the next line at 40.
                for (int i = 0; i != d.length(); ++i) {
                    char c = d.charAt(i);
                    width += paint.measureText(String.valueOf(c));
                    if (width <= w) {
                        temp.append(c);
                    } else {
                        temp.append("\n");
                        --i;
                        width = 0.0F;
                    }
                }
            }
            // Each source line is followed by a newline.
            temp.append("\n");
        }

        // Removes the newline added after the last line unless the source text ended with one;
        // "ab\ncd" gives "ab\ncd", not "ab\ncd\n".
        if (!desc.endsWith("\n")) {
            temp.deleteCharAt(temp.length() - 1);
        }

        // Styled text keeps its spans: the newlines are inserted into a copy of the original
        // instead of returning the plain builder.
        if (result instanceof Spanned) {
            SpannableStringBuilder sb = new SpannableStringBuilder(result);
            if (temp.toString().contains("\n")) {
                String[] textArray = temp.toString().split("\n");
                int position = 0;
                for (int i = 0; i < textArray.length; i++) {
                    if (i != textArray.length - 1) {
                        // The offset adds i to count the newlines already inserted. For segments
                        // "abc" and "de", a newline goes at offset 3, giving "abc\nde".
                        position += textArray[i].length() + i;
                        sb.insert(position, "\n");
                    }
                }
            }
            return sb;
        }
        // Plain text gets the rebuilt string with its inserted line breaks.
        return temp;
    }


}
