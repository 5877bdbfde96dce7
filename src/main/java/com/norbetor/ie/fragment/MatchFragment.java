/*
 * Runs the home matching screen: looping avatar and wave animations, per-minute prices, a notice
 * flipper, a message badge and the buttons that start a video match or call. Prices and user flags
 * are read from preferences in getBundleData and then used by bindView and the radio listener.
 * Most match buttons go through applyPermission. For userType "1" that leads to getListCoupon,
 * which may show a free-video dialog; otherwise it goes straight to applyMatch. A server code "0"
 * from applyMatch opens the matching activity, and "1010" opens a VIP prompt. EventBus String tags
 * and a WeakHandler message start some of these flows from outside.
 */
package com.norbetor.ie.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.ReviewModeUtils;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.ApplyMatchResultBean;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.FreeExperienceCouponBean;
import com.norbetor.ie.bean.MatchCountBean;
import com.norbetor.ie.bean.MatchTipsList;
import com.norbetor.ie.bean.NearbyBean;
import com.norbetor.ie.bean.NoticeBean;
import com.norbetor.ie.bean.UsecouponBean;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.popup.MatchTypePopup;
import com.norbetor.ie.popup.SayHiPopup;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.ShareUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.utils.UserInfoUtils;
import com.norbetor.ie.utils.WeakHandler;
import com.lxj.xpopup.XPopup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import swb.ig.AppContext;
import app.chat.MainActivity;
import app.chat.FreeExperienceCouponActivity;
import app.chat.NoticeActivity;
import app.chat.ChargeActivity;
import app.chat.OpenVipActivity;
import app.chat.SearchActivity;
import app.chat.MatchingActivity;
import app.chat.MatchingAnchorActivity;
import app.dialog.NoticeFlipperLayout;
import app.dialog.WaveView;
import swb.ig.widget.MatchLayout;
import swb.ig.widget.AnchorTypeDialog;
import app.dialog.ConfirmDialog;
import swb.ig.common.ad.GoldLackDialog;

/**
 * Implements WeakHandler.IHandler so that messages posted through mHandler arrive in handleMsg.
 * The handler holds the fragment weakly, so a delayed message does not keep a destroyed fragment
 * alive.
 */
public class MatchFragment extends BaseFragment implements WeakHandler.IHandler {
    /**
     * Room type value passed to matchLayout.setType, sent as room_type in applyMatch, and put into
     * the "roomType" extra.
     */
    private static final int TYPE_CHINA = 0;
    private static final String CANCEL = "1";
    private static final int TYPE_FOREIGN = 1;
    @BindView(R.id.rlly_match)
    RelativeLayout rllyMatch;
    @BindView(R.id.ll_hot_anchor_price_contain)
    LinearLayout llHotPriceContain;
    @BindView(R.id.ll_default_anchor_price_contain)
    LinearLayout llDefaultPriceContain;
    Unbinder unbinder;
    @BindView(R.id.match_rg)
    RadioGroup rgMatch;
    @BindView(R.id.imgV_match_video)
    ImageView imgV_match_video;
    @BindView(R.id.match_img)
    ImageView imgMatch;
    @BindView(R.id.match_text)
    TextView imgMatchText;
    @BindView(R.id.video_img)
    ImageView imgVideoMatch;
    @BindView(R.id.match_layout)
    MatchLayout matchLayout;
    @BindView(R.id.wave_view)
    WaveView waveView;
    @BindView(R.id.match_price_tv)
    TextView tvMatchPrice;
    @BindView(R.id.match_vip_price_tv)
    TextView tvVipMatchPrice;
    @BindView(R.id.perfect_match_price_tv)
    TextView tvPerfectMatchPrice;
    @BindView(R.id.perfect_vip_price_tv)
    TextView tvPerfectVipMatchPrice;
    @BindView(R.id.tv_match)
    TextView tvMatch;
    @BindView(R.id.match_ll)
    LinearLayout llMatch;
    @BindView(R.id.view_fillper_layout)
    NoticeFlipperLayout viewFlipperLayout;
    @BindView(R.id.imgV_finger)
    ImageView imgVFinger;
    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.head_img)
    CircleImageView ivHead;
    @BindView(R.id.tv_match_message_icon)
    ImageView ivMessage;
    @BindView(R.id.iv_anchor_match_type_icon)
    ImageView ivAnchorType;
    @BindView(R.id.tv_free_call)
    TextView tvFreeCall;
    @BindView(R.id.match_num_tv)
    TextView tvMatchNum;
    @BindView(R.id.btn_find_call)
    TextView tvFindCall;
    @BindView(R.id.iv_match_gift)
    ImageView ivMatchGift;
    @BindView(R.id.ll_hand_gift_contain)
    LinearLayout llHandContain;
    @BindView(R.id.iv_tip_coupon)
    ImageView ivTipCoupon;
    @BindView(R.id.tv_tips_coupon_count)
    TextView tvTipsCouponCount;
    /**
     * Both lists are replaced as a whole by each successful list response, not merged, and are
     * then handed to matchLayout.
     */
    private List<NearbyBean> chinaMatchList = new ArrayList<>();
    private List<NearbyBean> foreignMatchList = new ArrayList<>();
    /**
     * The looping icon animation built in bindView. Its end listener restarts it only while this
     * field is non-null, which is how onDestroy stops the loop.
     */
    private AnimatorSet animatorSet;
    private ObjectAnimator giftAnimator;
    private GoldLackDialog goldLackDialog;
    private OnGameListListener onGameListListener;
    private PermissionUtils permissionUtils;
    private MainActivity activity;
    private AnchorTypeDialog anchorTypeDialog;
    private ConfirmDialog dialog;
    private Badge badge;
    /**
     * Room type sent by applyMatch. applyPermission resets it to TYPE_CHINA before every match
     * request.
     */
    private int type;
    /**
     * Cancel permission from the last applyMatch response, passed on to the matching activity. It
     * keeps its previous value when the response has no data.
     */
    private boolean canCancel;
    private List<String> tipsList;
    private String userType;
    private String internalVideoCoin;
    private String foreignVideoCoin;
    private String isOverseaAnchor;
    private String internalVipVideoCoin;
    private int mCoin;
    private String foreignVipVideoCoin;
    private String myUid;
    private String mQualityMatchCoin;
    private String mQualityMatchVip;
    /**
     * "0" for domestic, "1" for foreign, set by the radio listener. It is sent as overseas_anchors
     * and also passed as the "isOverseaAnchor" extra.
     */
    private String matchAnchorType;
    /**
     * Last match count shown. updateMatchCount compares against it so that it rewrites the label
     * only when the count changes.
     */
    private String matchNum;
    private WeakHandler mHandler = new WeakHandler(this);
    private View view;
    /**
     * Which path started the current match: resumeClick sets 1 and onHeadClick sets 2.
     * getListCoupon skips the automatic applyMatch only when state is 1.
     */
    private int state;
    /**
     * Mirrors the persisted "isHeadClick" preference. While it is false the finger hint is shown
     * and animated.
     */
    private boolean isHeadClick = false;
    /**
     * Switches the layout, wave colour and price labels between domestic and foreign anchors. For
     * example, checking rb_foreign with the default foreignVideoCoin "300" formats the price
     * string with "300" and sets matchAnchorType to "1".
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.rb_china:
                    matchAnchorType = "0";
                    // The layout is reset before the new type is set, so the avatars of the old
                    // type are cleared first.
                    matchLayout.reset();
                    matchLayout.setType(TYPE_CHINA);
                    waveView.setColor(Color.parseColor("#FF73D3FF"));
                    tvMatchPrice.setText(getString(R.string.video_match_coin_per_minute, internalVideoCoin));
                    tvVipMatchPrice.setText(getString(R.string.video_vip_match_coin_per_minute, internalVipVideoCoin));
                    break;
                case R.id.rb_foreign:
                    matchAnchorType = "1";
                    matchLayout.reset();
                    matchLayout.setType(TYPE_FOREIGN);
                    waveView.setColor(Color.parseColor("#8095ff"));
                    tvMatchPrice.setText(getString(R.string.video_match_coin_per_minute, foreignVideoCoin));
                    tvVipMatchPrice.setText(getString(R.string.video_vip_match_coin_per_minute, foreignVipVideoCoin));
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here. The loading dialog and the badge both use this reference.
        activity = ((MainActivity) getActivity());
        permissionUtils = new PermissionUtils(activity);
        // One ConfirmDialog is created per fragment and shared by the VIP, review-mode balance and
        // free-video prompts.
        dialog = new ConfirmDialog(getActivity());
        // 注册事件监听者
        EventBus.getDefault().register(this);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // A missing userType defaults to "1", so users with nothing stored get the viewer layout
        // and coupon checks.
        userType = UserPrefs.getInstance().getString("userType", "1");
        isOverseaAnchor = UserPrefs.getInstance().getString("isOverseaAnchor", "");
        // Prices stay as strings and are passed straight into the format resources. These defaults
        // apply only when nothing is stored.
        internalVideoCoin = PreferenceHelper.getInstance().getString("internalVideoMatchCoin", "150");
        internalVipVideoCoin = PreferenceHelper.getInstance().getString("internalVideoVipMatchCoin", "100");
        mQualityMatchCoin = PreferenceHelper.getInstance().getString("quality_match_coin", "300");
        mQualityMatchVip = PreferenceHelper.getInstance().getString("quality_match_vip", "250");
        foreignVideoCoin = PreferenceHelper.getInstance().getString("foreignVideoMatchCoin", "300");
        foreignVipVideoCoin = PreferenceHelper.getInstance().getString("foreignVideoVipMatchCoin", "200");
        // Every time bundle data is read, the matched anchor type starts again at domestic "0".
        matchAnchorType = "0";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 反注册监听
        EventBus.getDefault().unregister(this);
        // The field is cleared before cancel because cancelling an AnimatorSet also fires
        // onAnimationEnd. With the field still set, that listener would start the set again.
        if (animatorSet != null) {
            AnimatorSet set = animatorSet;
            animatorSet = null;
            set.cancel();
        }
        if (giftAnimator != null) {
            giftAnimator.cancel();
            giftAnimator = null;
        }
        // Lets the custom layout stop its own work once the fragment is destroyed.
        if (matchLayout != null) {
            matchLayout.release();
        }
        // The finger animation runs only while isHeadClick is false, so it is cleared only in that
        // case.
        if (!isHeadClick) {
            imgVFinger.clearAnimation();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the layout and wave that onPause stopped.
        resume();
        // The novice coupon state is checked on every resume, but only for userType "1".
        if ("1".equals(userType)) {
            getNoviceUseCoupon();
        }
    }

    /**
     * Requests the current user's profile using the stored uid as to_uid. On code "0" it caches
     * the profile and loads the avatar into ivHead. A failure changes nothing.
     */
    private void getUserInfo() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object sucJson) {
                JsonParser parser = new JsonParser();
                Type userInfoBeanType = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> userInfoBaseBean = parser.fromJson((String) sucJson, userInfoBeanType);
                if ("0".equals(userInfoBaseBean.getCode())) {
                    UserInfoBean userInfoBean = userInfoBaseBean.getData();
                    UserInfoUtils.getInstance().saveUserInfo(userInfoBean);
                    ImageLoader.with(getActivity()).load(userInfoBean.getAvatar()).placeholder(R.mipmap.default_head).into(ivHead);
                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", initParams(), "api/User.Info/getInfo");
    }

    /**
     * Uses the same profile request as getUserInfo but continues into applyPermission on success.
     * Both onHeadClick and resumeClick rely on this to refresh coupon data before matching.
     */
    private void match() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object sucJson) {
                JsonParser parser = new JsonParser();
                Type userInfoBeanType = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> userInfoBaseBean = parser.fromJson((String) sucJson, userInfoBeanType);
                if ("0".equals(userInfoBaseBean.getCode())) {
                    UserInfoBean userInfoBean = userInfoBaseBean.getData();
                    UserInfoUtils.getInstance().saveUserInfo(userInfoBean);
                    // A coupon_surplus such as "2" sets is_free_show to true. An empty value or
                    // "0" leaves the flag as it was, because nothing here resets it to false.
                    if (!TextUtils.isEmpty(userInfoBean.getCoupon_surplus()) && !TextUtils.equals(userInfoBean.getCoupon_surplus(), "0")) {
                        PreferenceHelper.getInstance().putBoolean("is_free_show", true);
                    }
                    applyPermission();
                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", initParams(), "api/User.Info/getInfo");

    }

    /**
     * The single parameter is the logged-in uid; when none is stored, an empty string is sent.
     */
    private HashMap<String, String> initParams() {
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", uid);
        return params;
    }

    /**
     * Only starts animating once the layout is attached to a window. It always switches back to
     * TYPE_CHINA, whatever radio button is checked.
     */
    public void resume() {
        if (matchLayout != null && matchLayout.isAttachedToWindow()) {

            matchLayout.setType(TYPE_CHINA);
            matchLayout.start();
            waveView.start();
        }
    }

    /**
     * Marks state 1 so that, when the user has no coupons, getListCoupon does not start a match
     * automatically.
     */
    public void resumeClick() {
        if ("1".equals(userType)) {
            state = 1;
            match();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    /**
     * The null check on waveView also stands in for matchLayout, because both are bound together
     * in the same view.
     */
    public void pause() {
        if (waveView != null) {
            waveView.stop();
            matchLayout.stop();
        }
    }


    @Override
    protected View initView() {
        view =
                View.inflate(getActivity(), R.layout.match_fragment, null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stores the given name under the "tag" argument key.
     */
    public static MatchFragment newInstance(String name) {
        MatchFragment fragment = new MatchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets up the screen by user type, formats the prices, configures the wave, starts the looping
     * icon animation, creates the badge and requests the profile. It reads the fields filled in
     * getBundleData.
     */
    @Override
    public void bindView() {
        super.bindView();
        // Type "1" users see their avatar and the finger hint. Other types get the match block and
        // the find-call button instead.
        if ("1".equals(userType)) {
            ivHead.setVisibility(View.VISIBLE);
            llMatch.setVisibility(View.GONE);
            tvFindCall.setVisibility(View.GONE);
            searchImg.setVisibility(View.GONE);
            isHeadClick = UserPrefs.getInstance().getBoolean("isHeadClick", false);
            if (!isHeadClick) {
                imgVFinger.setVisibility(View.VISIBLE);
                doFingerAnimator();
            } else {
                imgVFinger.setVisibility(View.GONE);
            }
        } else {
            ivHead.setVisibility(View.GONE);
            imgVFinger.setVisibility(View.GONE);
            llMatch.setVisibility(View.VISIBLE);
            tvFindCall.setVisibility(View.VISIBLE);
            searchImg.setVisibility(View.GONE);
        }

        imgMatchText.setVisibility(View.VISIBLE);
        llDefaultPriceContain.setVisibility(View.GONE);
        llHotPriceContain.setVisibility(View.GONE);
        rllyMatch.setVisibility(View.GONE);
        // Oversea anchors see only the foreign prices. Everyone else sees domestic and quality
        // prices, with the two VIP prices underlined.
        if ("1".equals(isOverseaAnchor)) {
            tvMatchPrice.setText(getString(R.string.video_match_coin_per_minute, foreignVideoCoin));
            tvVipMatchPrice.setText(getString(R.string.video_vip_match_coin_per_minute, foreignVipVideoCoin));
        } else {
            // In review mode the four price views are hidden but still filled, so they have
            // correct text if shown later.
            if (ReviewModeUtils.isReviewMode()) {
                tvMatchPrice.setVisibility(View.INVISIBLE);
                tvVipMatchPrice.setVisibility(View.INVISIBLE);
                tvPerfectMatchPrice.setVisibility(View.INVISIBLE);
                tvPerfectVipMatchPrice.setVisibility(View.INVISIBLE);
            }
            tvMatchPrice.setText(getString(R.string.video_match_coin_per_minute, internalVideoCoin));
            tvVipMatchPrice.setText(getString(R.string.video_vip_match_coin_per_minute, internalVipVideoCoin));
            tvPerfectMatchPrice.setText(getString(R.string.video_match_coin_per_minute, mQualityMatchCoin));
            tvPerfectVipMatchPrice.setText(getString(R.string.video_vip_match_coin_per_minute, mQualityMatchVip));
            // Must follow setText, because setPaitUnderline rebuilds the span from the text
            // currently in the view.
            setPaitUnderline(tvVipMatchPrice);
            setPaitUnderline(tvPerfectVipMatchPrice);
        }
        rgMatch.setOnCheckedChangeListener(checkedChangeListener);
        // The wave runs for 15 s at speed 1000, filled, and decelerating. Its maximum radius comes
        // from the screen width and a 172 dp value.
        waveView.setDuration(15000);
        waveView.setSpeed(1000);
        waveView.setMaxRadius(ScreenUtils2.getScreenWidth(Objects.requireNonNull(getActivity())) - DpPxConversion.getInstance().dp2px(getActivity(), 172) / 2);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(ContextCompat.getColor(getActivity(), R.color.color_4297DAFF));
        waveView.setInterpolator(new DecelerateInterpolator());

        // The local variable shadows the field, so activity.activity further down still resolves
        // to the MainActivity field.
        MatchFragment activity = this;

        // First stage: both video icons grow from 0.8 to 1.0 scale.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1f);
        scaleAnimator.addUpdateListener(valueAnimator -> {
            float v = (float) valueAnimator.getAnimatedValue();
            imgVideoMatch.setScaleType(ImageView.ScaleType.CENTER);
            imgVideoMatch.setScaleX(v);
            imgVideoMatch.setScaleY(v);
            imgV_match_video.setScaleType(ImageView.ScaleType.CENTER);
            imgV_match_video.setScaleX(v);
            imgV_match_video.setScaleY(v);
        });

        // Second stage: the icons rotate 0 → 10 → -10 → 0 degrees. Five reversed repeats give six
        // passes in total.
        ValueAnimator swayAnimator = ValueAnimator.ofFloat(0, 10f, -10f, 0);
        swayAnimator.setInterpolator(new LinearInterpolator());
        swayAnimator.addUpdateListener(valueAnimator -> {
            float v = (float) valueAnimator.getAnimatedValue();
            imgVideoMatch.setScaleType(ImageView.ScaleType.CENTER);
            imgVideoMatch.setRotation(v);
            imgV_match_video.setScaleType(ImageView.ScaleType.CENTER);
            imgV_match_video.setRotation(v);
        });
        swayAnimator.setRepeatMode(ValueAnimator.REVERSE);
        swayAnimator.setRepeatCount(5);

        // Third stage: the icons shrink back to 0.8, so the next loop starts from the same size.
        ValueAnimator scaledAnimator = ValueAnimator.ofFloat(1f, .8f);
        scaledAnimator.addUpdateListener(valueAnimator -> {
            float v = (float) valueAnimator.getAnimatedValue();
            imgVideoMatch.setScaleType(ImageView.ScaleType.CENTER);
            imgVideoMatch.setScaleX(v);
            imgVideoMatch.setScaleY(v);
            imgV_match_video.setScaleType(ImageView.ScaleType.CENTER);
            imgV_match_video.setScaleX(v);
            imgV_match_video.setScaleY(v);
        });

        // The three stages run one after another. The start delay of 400 ms applies on every
        // restart made by the end listener, which puts a pause between loops.
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(scaleAnimator, swayAnimator, scaledAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // restart the set when it ends so the animation loops
            @Override
            public void onAnimationEnd(Animator animator) {
                if (animatorSet != null) {
                    animatorSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.setStartDelay(400);
        animatorSet.start();

        // The badge sits on the message icon and starts hidden; updateSystemRedDot later shows or
        // hides it.
        badge = new QBadgeView(activity.activity).bindTarget(ivMessage)
                .setBadgePadding(3, true)
                .setGravityOffset(8, 3, true)
                .setBadgeTextSize(10, true)
                .setShowShadow(false)
                .setBadgeBackgroundColor(Color.parseColor("#97DAFF"));
        badge.hide(false);


        // Tapping an avatar in the layout asks for video permission and then calls that user. A
        // null bean is ignored.
        matchLayout.setOnViewClickListener(bean -> {
            if (bean != null) {
                permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void success() {
                        call(bean.getUid());
                    }

                    @Override
                    public void fail() {

                    }
                });
            }
        });
        // 获取个人信息
        getUserInfo();
        myUid = UserPrefs.getInstance().getString("user_uid", "");

    }

    /**
     * Posts a call request to the given uid with room_type 0. The loading dialog is hidden in both
     * callbacks. A non-"0" code shows the server message, and code "0" triggers nothing further
     * here.
     */
    final void call(String uid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_type", 0);
        map.put("to_uid", uid);
        activity.showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object result) {
                activity.hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object sucjson) {
                activity.hideLoadingDialog();
                JsonParser parser = new JsonParser();
                BaseBean fromjson = parser.fromJson((String) sucjson, BaseBean.class);
                if (!"0".equals(fromjson.getCode())) {
                    ToastUtils.showToast(activity, fromjson.getMsg());
                }
            }
        }, "post", map, "api/Room.Live/call");
    }

    /**
     * Underlines the whole current text. For example, a 7-character price gets a span from 0 to 7.
     * Empty text is left unchanged.
     */
    private void setPaitUnderline(TextView textView) {
        if (!TextUtils.isEmpty(textView.getText().toString())) {
            SpannableString content = new SpannableString(textView.getText().toString());
            content.setSpan(new UnderlineSpan(), 0, textView.getText().length(), 0);
            textView.setText(content);
        }
    }


    /**
     * Moves the finger hint 30 px up and left and back again, 800 ms each way, repeating until
     * cleared.
     */
    public void doFingerAnimator() {
        TranslateAnimation anim = new TranslateAnimation(0, -30, 0, -30);
        anim.setDuration(800);
        anim.setRepeatCount(-1);//无限循环
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setRepeatMode(TranslateAnimation.REVERSE);//重复执行的模式
        imgVFinger.startAnimation(anim);
    }

    /**
     * The anchor type dialog is created on first use and reused afterwards.
     */
    @OnClick(2131296950)
    public void onViewAnchor() {
        if (anchorTypeDialog == null) {
            anchorTypeDialog = new AnchorTypeDialog(getActivity());
        }
        anchorTypeDialog.show();
    }


    private void setVideoExperience() {
        RelativeLayout layoutByName2 = view.findViewById(R.id.layout_include_notice_content_02);
        ImageView imageView2 = view.findViewById(R.id.layout_include_notice_content_02).findViewById(R.id.iv_notification_authority);
        TextView tvContent2 = view.findViewById(R.id.layout_include_notice_content_02).findViewById(R.id.tv_content);
        TextView tvCancel2 = view.findViewById(R.id.layout_include_notice_content_02).findViewById(R.id.tv_cancel);
        TextView tvOpen2 = view.findViewById(R.id.layout_include_notice_content_02).findViewById(R.id.tv_open);
        imageView2.setImageResource(R.mipmap.notification_authority_icon);
        tvContent2.setText(getString(R.string.try_video_text));
        tvCancel2.setText(getString(R.string.ignore_text));
        tvOpen2.setText(getString(R.string.experience_text));
    }

    private void initNotificationView() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNotfication(String tag) {
        tag.equals("send_notification_tag");
    }

    /**
     * Shows the first notice banner only when the app's notifications are disabled. Its ignore
     * button hides the banner, and its open button launches the app's system details page.
     */
    private void setNotificationChange() {
        RelativeLayout layoutByName = view.findViewById(R.id.layout_include_notice_content_01);
        NotificationManagerCompat notification = NotificationManagerCompat.from(AppContext.getContext());
        boolean isOpened = notification.areNotificationsEnabled();
        if (!isOpened) {
            layoutByName.setVisibility(View.VISIBLE);
            ImageView imageView = view.findViewById(R.id.layout_include_notice_content_01).findViewById(R.id.iv_notification_authority);
            TextView tvContent = view.findViewById(R.id.layout_include_notice_content_01).findViewById(R.id.tv_content);
            TextView tvCancel = view.findViewById(R.id.layout_include_notice_content_01).findViewById(R.id.tv_cancel);
            TextView tvOpen = view.findViewById(R.id.layout_include_notice_content_01).findViewById(R.id.tv_open);
            tvCancel.setText(getString(R.string.ignore_text));
            tvOpen.setText(getString(R.string.open_text));
            imageView.setImageResource(R.mipmap.notification_authority_icon);
            tvContent.setText(getString(R.string.notification_authority_text));
            tvCancel.setOnClickListener(v -> {
                layoutByName.setVisibility(View.GONE);
            });

            tvOpen.setOnClickListener(v -> {
                Intent intent = new Intent();
                // NEW_TASK is added because the intent targets the system settings app.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", AppContext.getContext().getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", AppContext.getContext().getPackageName());
                }
                startActivity(intent);
            });
        } else {
            layoutByName.setVisibility(View.GONE);
        }

    }

    /**
     * Match list and tips are loaded only for type "1" users; the notice list is loaded for
     * everyone.
     */
    @Override
    protected void initData() {
        if ("1".equals(userType)) {
            getChinaMatchList();
            getMatchTips();
        }
        getNoticeList();
    }

    /**
     * When is_use is "1" the hand/gift area is hidden. Otherwise it is shown and message 13 is
     * posted after 1 ms, so handleMsg starts the bounce.
     */
    private void getNoviceUseCoupon() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object sucjson) {
                JsonParser parser = new JsonParser();
                Type employeesType = new TypeToken<BaseBean<UsecouponBean>>() {
                }.getType();
                BaseBean<UsecouponBean> baseBean = parser.fromJson(sucjson.toString(), employeesType);
                if ("0".equals(baseBean.getCode())) {
                    if (baseBean.getData().getIs_use().equals("1")) {
                        llHandContain.setVisibility(View.INVISIBLE);
                    } else {

                        llHandContain.setVisibility(View.VISIBLE);
                        mHandler.sendEmptyMessageDelayed(13, 1);
                    }


                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", new HashMap<>(), "api/Home.Novice/isUseCoupon");
    }

    @OnClick(2131298297)
    public void contactMessageHint() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), NoticeActivity.class);
        startActivity(intent);
    }

    /**
     * EventBus delivers every posted String to all String subscribers in this class, so each such
     * method must check its own tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMatchMatchCount(String tag) {
        if (tag.equals("ineten_tag")) {
            applyPermission();
        }
    }


    /**
     * Sets state 2. The first click permanently clears the finger hint and stores that in
     * preferences. The click then refreshes the profile through match before applying for a match.
     */
    @OnClick(R.id.head_img)
    public void onHeadClick() {
        state = 2;
        if (!isHeadClick) {
            isHeadClick = true;
            imgVFinger.clearAnimation();
            imgVFinger.setVisibility(View.GONE);
            UserPrefs.getInstance().putBoolean("isHeadClick", true);
        }
        match();
    }

    @OnClick({R.id.match_img, R.id.match_text, 2131297800, 2131298295, 2131298204})
    public void onVideoClick() {
        applyPermission();
    }

    /**
     * When home_call_on is "0": a type "1" user with call_num "0" goes straight to
     * applyPermission; any other type "1" user gets the match type popup; other types apply
     * directly. Otherwise the first click shows the say-hi popup and later clicks call
     * setClickFindCall directly.
     */
    @OnClick(R.id.btn_find_call)
    public void onFindCallClick() {
        System.out.println("dddddddddddddd" + PreferenceHelper.getInstance().getString("home_call_on", ""));
        if (PreferenceHelper.getInstance().getString("home_call_on", "").equals("0")) {
            UserPrefs.getInstance().getString("is_new_user", "0");
            String call_num = UserPrefs.getInstance().getString("call_num", "0");
            if (userType.equals("1") && call_num.equals("0")) {
                applyPermission();
            } else {
                if (userType.equals("1"))
                    new XPopup.Builder(getContext())
                            .dismissOnTouchOutside(true)
                            .dismissOnBackPressed(false)
                            .asCustom(new MatchTypePopup(getContext()))
                            .show();
                else
                    applyPermission();
            }
        } else {
            if (!PreferenceHelper.getInstance().getBoolean("is_first_popup", false)) {
                PreferenceHelper.getInstance().putBoolean("is_first_popup", true);
                SayHiPopup popup = new SayHiPopup(getContext());
                new XPopup.Builder(getContext())
                        .dismissOnTouchOutside(true)
                        .dismissOnBackPressed(false)
                        .asCustom(popup)
                        .show();
                // The popup's match button leads to the same home call as later clicks.
                popup.setOnClickMatchListener(() -> setClickFindCall());
            } else {
                setClickFindCall();
            }
        }
    }

    /**
     * After video permission is granted, posts a home call with no parameters. A non-"0" code
     * shows the server message.
     */
    private void setClickFindCall() {
        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                activity.showLoadingDialog();
                HttpClient2.getInstance().request(new HttpCallback2() {
                    @Override
                    public void onFail(Object result) {
                        activity.hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Object sucjson) {
                        activity.hideLoadingDialog();
                        JsonParser parser = new JsonParser();
                        BaseBean fromjson = parser.fromJson((String) sucjson, BaseBean.class);
                        if (!"0".equals(fromjson.getCode())) {
                            ToastUtils.showToast(getActivity(), fromjson.getMsg());
                        }
                    }
                }, "post", new HashMap<>(), "api/Room.Live/homeCall");
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Only runs after video permission is granted. Type "1" users go through the coupon check
     * first; everyone else applies for a match immediately.
     */
    private void applyPermission() {
        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                type = TYPE_CHINA;
                if (userType.equals("1")) {
                    getListCoupon();
                } else {
                    applyMatch();
                }
            }

            @Override
            public void fail() {

            }
        });
    }


    @OnClick(R.id.search_img)
    public void search() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    /**
     * Requests the first 20 notices of category "0". An empty list hides the flipper, and can_off
     * "1" is passed on as true. Null data leaves the flipper as it is.
     */
    private void getNoticeList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cate", "0");
        map.put("_request_id", "0");
        map.put("_rows", 20);

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object sucJson) {
                JsonParser parser = new JsonParser();
                Type employeesType = new TypeToken<BaseBean<NoticeBean>>() {
                }.getType();
                BaseBean<NoticeBean> baseBean = parser.fromJson((String) sucJson, employeesType);
                NoticeBean noticeBean = baseBean.getData();
                if ("0".equals(baseBean.getCode())) {
                    if (noticeBean != null) {
                        List<NoticeBean.ItemBean> list = noticeBean.getList();
                        String canOff = noticeBean.getCan_off();
                        if (list != null && !list.isEmpty()) {
                            viewFlipperLayout.setNotices(list, "1".equals(canOff));
                        } else {
                            viewFlipperLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", map, "api/Home.notice/lists");
    }

    /**
     * Requests 20 entries for position "match" and feeds them to the layout as the domestic
     * avatars.
     */
    private void getChinaMatchList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        map.put("position", "match");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object sucJson) {
                JsonParser parser = new JsonParser();
                Type employeesType = new TypeToken<BaseListBean<NearbyBean>>() {
                }.getType();
                BaseListBean<NearbyBean> baseBean = parser.fromJson((String) sucJson, employeesType);
                if ("0".equals(baseBean.getCode())) {
                    chinaMatchList = baseBean.getData().getList();
                    matchLayout.setNearbyList(chinaMatchList);
                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", map, "api/Home.Citywide/lists");
    }

    /**
     * Fetches the current match count for room_type "0" and shows it only when the value is
     * non-empty.
     */
    private void getMatchCount() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_type", "0");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object sucJson) {
                JsonParser parser = new JsonParser();
                Type employeesType = new TypeToken<BaseBean<MatchCountBean>>() {
                }.getType();
                BaseBean<MatchCountBean> baseBean = parser.fromJson((String) sucJson, employeesType);
                if ("0".equals(baseBean.getCode())) {
                    matchNum = baseBean.getData().getMatch_num();
                    if (!TextUtils.isEmpty(matchNum)) {
                        tvMatchNum.setText(getString(R.string.current_match_num, matchNum));
                    }
                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", map, "api/Room.Live/matchCount");
    }

    /**
     * Same list endpoint without a position parameter; the result becomes the layout's foreign
     * list.
     */
    private void getForeignMatchList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object sucJson) {
                JsonParser parser = new JsonParser();
                Type employeesType = new TypeToken<BaseListBean<NearbyBean>>() {
                }.getType();
                BaseListBean<NearbyBean> baseBean = parser.fromJson((String) sucJson, employeesType);
                if ("0".equals(baseBean.getCode())) {
                    foreignMatchList = baseBean.getData().getList();
                    matchLayout.setForeignList(foreignMatchList);
                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", map, "api/Home.Citywide/lists");
    }

    /**
     * Loads the tip strings that the layout shows among the avatars.
     */
    private void getMatchTips() {
        HashMap<String, Object> map = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object sucJson) {
                JsonParser parser = new JsonParser();
                Type employeesType = new TypeToken<BaseBean<MatchTipsList>>() {
                }.getType();
                BaseBean<MatchTipsList> baseBean = parser.fromJson((String) sucJson, employeesType);
                if ("0".equals(baseBean.getCode())) {
                    tipsList = baseBean.getData().getTips();
                    matchLayout.setTipsList(tipsList);
                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", map, "api/Home.avatar/tips");
    }

    /**
     * For userType "2" the floating window is dismissed before matching. The request sends the
     * room type, the domestic/foreign choice and the stored match_anchor_type, which defaults to
     * "0".
     */
    private void applyMatch() {
        if ("2".equals(userType)) {
            com.dk.floatingview.FloatingWindowManager.getInstance().dismiss();
        }

        activity.showLoadingDialog();

        HashMap<String, Object> map = new HashMap<>();
        map.put("room_type", String.valueOf(type));
        map.put("overseas_anchors", matchAnchorType);
        map.put("match_type", UserPrefs.getInstance().getString("match_anchor_type", "0"));

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object result) {
                activity.hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object sucjson) {
                activity.hideLoadingDialog();
                JsonParser parser = new JsonParser();
                Type applyMatchResultBeanType = new TypeToken<BaseBean<ApplyMatchResultBean>>() {
                }.getType();
                BaseBean<ApplyMatchResultBean> resultBeanBaseBean = parser.fromJson((String) sucjson, applyMatchResultBeanType);
                String code = resultBeanBaseBean.getCode();
                if ("0".equals(code)) {
                    Intent intent;
                    // Type "1" users go to MatchingActivity and all others to
                    // MatchingAnchorActivity.
                    if (userType.equals("1")) {
                        intent = new Intent(getActivity(), MatchingActivity.class);
                    } else {
                        intent = new Intent(getActivity(), MatchingAnchorActivity.class);
                    }
                    if (type == TYPE_CHINA) {
                        intent.putExtra("roomType", TYPE_CHINA);
                    } else {
                        intent.putExtra("roomType", TYPE_FOREIGN);
                    }
                    if (resultBeanBaseBean.getData() != null) {
                        canCancel = "1".equals(resultBeanBaseBean.getData().getCan_cancel());
                    }
                    intent.putExtra("isOverseaAnchor", matchAnchorType);
                    intent.putExtra("canCancel", canCancel);
                    startActivity(intent);
                } else if ("1010".equals(code)) {
                    showOpenVipDialog(resultBeanBaseBean.getMsg());
                } else {
                    ToastUtils.showToast(getActivity(), resultBeanBaseBean.getMsg());
                }

            }
        }, "post", map, "api/Room.Live/applyMatch");
    }

    /**
     * Shows the balance dialog when the "is_new_user_event" tag arrives. An empty tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNewUserTipDialog(String tag) {
        if (!TextUtils.isEmpty(tag) && tag.equals("is_new_user_event")) {
            showGoldLackDialog(getString(R.string.new_user_charge_match_type_tips),  false);
        }
    }

    /**
     * Reuses the head-click path, so this event also clears the finger hint and marks state 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void toStartMatch(String tag) {
        if (tag.equals("to_home_match_start")) {
            onHeadClick();
        }
    }

    /**
     * Outside review mode, the GoldLackDialog is built once and reused: recharge opens
     * ChargeActivity, and the other button opens the share web view. In review mode the shared
     * ConfirmDialog is shown on every call, because goldLackDialog stays null.
     */
    private void showGoldLackDialog(String contentDesc,  boolean isShowEp) {
        if (goldLackDialog == null) {
            if (ReviewModeUtils.isReviewMode()) {
                dialog.showDialog("温馨提示", "亲，你的余额不足呦~", "去赚钱", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShareUtils shareUtils = new ShareUtils(getActivity());
                        shareUtils.startShareWebView();
                        dialog.dismiss();
                    }
                });
            } else {
                goldLackDialog = new GoldLackDialog(getActivity(), "温馨提示", "亲，你的余额不足呦~", "去充值", "去赚钱");
                goldLackDialog.setPositiveListener(v -> {
                    startActivity(new Intent(getActivity(), ChargeActivity.class));
                    goldLackDialog.dismiss();
                });
                goldLackDialog.setNegativeListener(v -> {
                    ShareUtils shareUtils = new ShareUtils(getActivity());
                    shareUtils.startShareWebView();
                    goldLackDialog.dismiss();
                });
            }
        }
        if (goldLackDialog != null) {
            goldLackDialog.show();
        }
    }

    /**
     * The confirm button opens OpenVipActivity and closes the shared dialog.
     */
    private void showOpenVipDialog(String msg) {
        dialog.showDialog("温馨提示", msg, "去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Updates the label only for a non-empty count that differs from matchNum. For example, "12"
     * arriving while "12" is stored changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMatchCount(MatchCountBean bean) {
        String match_num = bean.getMatch_num();
        if (!TextUtils.isEmpty(match_num) && !match_num.equals(matchNum)) {
            tvMatchNum.setText(getString(R.string.current_match_num, match_num));
            matchNum = match_num;
        }
    }


    /**
     * Counts above 99 show "99+" (150 → "99+"), 1 to 99 show the number (5 → "5"), and zero or
     * less hides the badge. The badge exists only after bindView.
     */
    public void updateSystemRedDot(int unReadCount) {
        if (unReadCount > 99) {
            badge.setBadgeText("99+");
        } else if (unReadCount > 0) {
            badge.setBadgeText(String.valueOf(unReadCount));
        } else {
            badge.hide(false);
        }
    }

    public void setOnGameListListener(OnGameListListener onGameListListener) {
        this.onGameListListener = onGameListListener;
    }

    public interface OnGameListListener {
        void onStartFragment();
    }

    /**
     * Opens the VIP page only for type "1" users.
     */
    @OnClick({R.id.match_vip_price_tv, 2131297426})
    public void onViewClicked() {
        if (userType.equals("1")) {
            startActivity(new Intent(getActivity(), OpenVipActivity.class));
        }
    }

    @OnClick(2131297078)
    void toFreeExperienceCoupon() {
        startActivity(new Intent(getActivity(), FreeExperienceCouponActivity.class));
    }

    /**
     * Message 13 restarts the gift bounce. Any running animator is cancelled first so two never
     * run at once. The image moves between -10 and 50 px over 460 ms, reversing forever.
     */
    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case 13:
                if (giftAnimator != null) {
                    giftAnimator.cancel();
                }
                giftAnimator = ObjectAnimator.ofFloat(ivMatchGift, "translationY", -10, 50).setDuration(460);
                giftAnimator.setRepeatMode(ValueAnimator.REVERSE);
                giftAnimator.setRepeatCount(-1);
                giftAnimator.start();
                ivMatchGift.setImageResource(R.mipmap.iv_hand_icon);
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses a balance dialog that is still showing, so it does not outlive the fragment's
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (goldLackDialog != null && goldLackDialog.isShowing()) {
            goldLackDialog.dismiss();
        }
    }

    /**
     * Loads the user's free experience coupons. A total above 0 shows the free-video dialog,
     * unless the shared dialog is already open, and its callback applies for a match. A total of 0
     * applies at once unless state is 1. For example, total "3" shows the dialog with 3; total "0"
     * after resumeClick does nothing.
     */
    private void getListCoupon() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object sucJson) {
                Log.e("TAG", sucJson.toString());
                JsonParser parser = new JsonParser();
                Type employeesType = new TypeToken<BaseBean<FreeExperienceCouponBean>>() {
                }.getType();
                BaseBean<FreeExperienceCouponBean> baseBean = parser.fromJson((String) sucJson, employeesType);
                if (baseBean.getCode().equals("0")) {
                    if (Integer.parseInt(baseBean.getData().getTotal()) > 0) {
                        // 显示免费体验弹窗
                        if (!dialog.isShowing()) {
                            dialog.showFreeVideo(baseBean.getData().getTotal(), new ConfirmDialog.OnFreeVideoListener() {
                                @Override
                                public void getFreeVideo() {
                                    applyMatch();
                                }
                            });
                        }
                    } else {
                        if (state != 1) {
                            applyMatch();

                        }
                    }

                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }


            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", map, "api/User.Info/getCouponList");
    }
}
