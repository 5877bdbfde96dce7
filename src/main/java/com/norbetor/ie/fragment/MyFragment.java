/*
 * Builds the profile tab for the signed-in account, with one of two layouts chosen by the stored
 * userType. A value of "1" inflates the user stub and binds UserView; any other value inflates the
 * anchor stub and binds AnchorView. bindView first fills the header from values cached in
 * UserPrefs, then onStart asks the server for fresh profile data, which is saved and drawn again
 * through setUserInfo. A single click listener routes the buttons to activities, web pages or a
 * dialog by view ID. EventBus events trigger the same refresh, and the anchor's status toggle
 * posts a new work status and redraws the label from the stored reply.
 */
package com.norbetor.ie.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.LogUtils;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.RefreshHeader;
import cn.norbetor.ie.ReviewModeUtils;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.SimpleMultiPurposeListener;
import cn.norbetor.ie.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.MyEncounterRvAdapter;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.AddAttentionEvent;
import com.norbetor.ie.bean.EncounterBean;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.bean.WorkStatusBean;
import com.norbetor.ie.bean.socket_bean.OnlineStatusEvent;
import com.norbetor.ie.bean.socket_bean.SystemMessageSocketBeanV2;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.ShareUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.utils.UserInfoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ig.AppContext;
import app.chat.CallRecordsActivity;
import swb.ig.activity.AnchorEncounterActivity;
import swb.ig.activity.AttentionListActivity;
import app.chat.AccountDetailsActivity;
import app.chat.CallRecordsActivity;
import app.chat.ChargeActivity;
import app.chat.CommissionDetailActivity;
import app.chat.HeadEditActivity;
import app.chat.EmptyHolder;
import app.chat.EncounterListActivity;
import app.chat.GiftsReceivedActivity;
import app.chat.NobleCenterActivity;
import app.chat.OpenVipActivity;
import app.chat.PersonalCenterActivity;
import app.chat.QuoteActivity;
import app.chat.SettingActivity;
import app.chat.BankCardBindActivity;
import app.dialog.ToggleScrollLinearLayoutManager;
import app.dialog.TipDialog;
import app.dialog.BaseDialog;

public class MyFragment extends BaseFragment {

    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_redact)
    ImageView ivRedact;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.cover_img)
    ImageView imgCover;
    @BindView(R.id.vip_flag_img)
    ImageView imgVipFlag;
    @BindView(R.id.nick_name_tv)
    TextView tvNickName;
    @BindView(R.id.authentication_status_tv)
    TextView tvAuthStatus;
    @BindView(R.id.id_tv)
    TextView tvId;
    @BindView(R.id.fans_num_tv)
    TextView fansNumTv;
    @BindView(R.id.attention_num_tv)
    TextView attentionNumTv;
    @BindView(R.id.anchor_attention_num_tv)
    TextView anchorAttentionNumTv;
    @BindView(R.id.user_layout)
    ViewStub userVs;
    @BindView(R.id.anchor_layout)
    ViewStub anchorVs;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.encounter_rv)
    RecyclerView rvEncounter;
    @BindView(R.id.encounter_layout)
    LinearLayout llEncounter;
    @BindView(R.id.anchor_star_level_layout)
    LinearLayout llStarLevel;
    @BindView(R.id.ll_anchor_fans_count)
    LinearLayout llAnchorFansCount;
    @BindView(R.id.ll_anchor_fans_contain)
    LinearLayout llAnchorFans;
    @BindView(R.id.ll_anchor_attention_contain)
    LinearLayout llAnchorAttention;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.ll_user_fans_count)
    LinearLayout llUserFansCount;
    @BindView(R.id.enconter_divider_view)
    View encounterDivider;

    /**
     * bindView sets only one of anchorView and userView, and the other stays null. Anchor-only
     * code such as setWorkStatusView must therefore run only when userType is not "1".
     */
    private AnchorView anchorView;
    private UserView userView;
    private MyEncounterRvAdapter encounterRvAdapter;
    private View view;
    /**
     * Copied to the clipboard whenever either become-anchor entry is tapped.
     */
    private String officialAccounts;
    private BaseDialog bindPhoneDialog;
    private TipDialog followWechatDialog;
    /**
     * Cached copy of the stored account type. "1" selects the user layout, and "2" enables
     * anchor-only parts such as the work status label and the star row.
     */
    private String userType;
    private ShareUtils shareUtils;
    /**
     * Last known work status. "2" is drawn as online, and this value also decides which status
     * setAnchorStatus requests next.
     */
    private String workStatus;
    private int mScrollY;
    private int mOffset;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released in onDestroy, so the three @Subscribe methods receive
        // events for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        // Created once per fragment; the click listener uses it to open the level, share and
        // notice web pages.
        shareUtils = new ShareUtils(getActivity());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View initView() {
        // Inflated without a parent view; the root is kept in view and returned as the fragment's
        // content.
        view = View.inflate(getActivity(), R.layout.fragment_my, null);
        return view;
    }

    @Override
    public void bindView() {
        super.bindView();

        encounterRvAdapter = new MyEncounterRvAdapter();
        // The list starts with no rows; rows arrive only through parseData after getEncounterList.
        encounterRvAdapter.setNewData(null);
        encounterRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping any encounter item leads to the same screen as tapping the encounter row
                // itself.
                checkEncounters();
            }
        });

        ToggleScrollLinearLayoutManager toggleScrollLinearLayoutManager = new ToggleScrollLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        toggleScrollLinearLayoutManager.setScrollEnabled(false); //禁止列表滚动
        rvEncounter.setLayoutManager(toggleScrollLinearLayoutManager);
        rvEncounter.setAdapter(encounterRvAdapter);

        // Read once here. "1" picks the user stub; every other value, including the empty default
        // when nothing is stored, picks the anchor stub. A ViewStub can be inflated only once, so
        // this branch must not run twice on the same view.
        userType = UserPrefs.getInstance().getString("userType", "");
        if ("1".equals(userType)) {
            initUserView();
        } else {
            initAnchorView();
        }
        imgHead.setOnClickListener(onClickListener);
        ivSetting.setOnClickListener(onClickListener);
        ivRedact.setOnClickListener(onClickListener);
        attentionNumTv.setOnClickListener(onClickListener);
        llAnchorFans.setOnClickListener(onClickListener);
        llAnchorAttention.setOnClickListener(onClickListener);
        // The network refresh started in onStart later overwrites what is drawn here.
        setUserInfo(); //获取本地数据,比较快

        // 下拉时按头部偏移拉伸封面图
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            // Base cover height: 264 dp, converted to pixels once when the listener is created.
            int height= DpPxConversion.getInstance().dp2px(getActivity(),264);
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                mOffset = offset;
                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) imgCover.getLayoutParams();
                // The cover stretches with the header pull. For example, at density 3 the base is
                // 792 px; with an offset of 120 px the height becomes 912 px minus mScrollY.
                layoutParams.height=height+mOffset-mScrollY;
                imgCover.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Fills the header, badges, counters and the anchor star row only from UserPrefs. It can
     * therefore run before any network reply, and again after getUserInfo saves fresh data.
     */
    private void setUserInfo() {
        String cover_p = UserPrefs.getInstance().getString("coverPage", "");
        String user_avator = UserPrefs.getInstance().getString("user_avator", "");
        String nickName = UserPrefs.getInstance().getString("nickName", "");
        String user_uid = UserPrefs.getInstance().getString("user_uid", "");
        String anchorAuthStatus = UserPrefs.getInstance().getString("anchorAuthStatus", "");//1：审核中，3：禁止认证
        // The cover shows the default background until loading finishes; the avatar also falls
        // back to the default head image when loading fails.
        ImageLoader.with(getActivity()).load(cover_p).placeholder(R.mipmap.my_top_bj).into(imgCover);
        ImageLoader.with(getActivity()).load(user_avator).placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(imgHead);
        String isVip = UserPrefs.getInstance().getString("isVip", "");
        String isSuperVip = UserPrefs.getInstance().getString("isSuperVip", "");
        // Super VIP is checked first, so an account with both flags shows only the super VIP
        // crown.
        if ("1".equals(isSuperVip)) {
            imgVipFlag.setImageResource(R.mipmap.super_vip_flag_crown);
            imgVipFlag.setVisibility(View.VISIBLE);
        } else if ("1".equals(isVip)) {
            imgVipFlag.setImageResource(R.mipmap.vip_flag_crown);
            imgVipFlag.setVisibility(View.VISIBLE);
        } else {
            imgVipFlag.setVisibility(View.GONE);
        }
        tvNickName.setText(nickName);
        // Status "1" also hides the VIP crown set just above, so this block must stay after the
        // VIP branch.
        if ("1".equals(anchorAuthStatus)) {
            tvAuthStatus.setVisibility(View.VISIBLE);
            tvAuthStatus.setText("审核中");
            imgVipFlag.setVisibility(View.GONE);
        } else if ("3".equals(anchorAuthStatus)) {
            tvAuthStatus.setVisibility(View.VISIBLE);
            tvAuthStatus.setText("禁止认证");
        } else {
            tvAuthStatus.setVisibility(View.GONE);
        }
        // Work status exists only for anchors. This call relies on bindView having inflated the
        // anchor stub, which it does for every userType other than "1".
        if ("2".equals(userType)) {
            setWorkStatusView();
        }
        tvId.setText(getString(R.string.id_number, user_uid));
        String fans_count = UserPrefs.getInstance().getString("fansCount", "");
        String attention_count = UserPrefs.getInstance().getString("attentionCount", "");
        fansNumTv.setText(fans_count);
        attentionNumTv.setText(attention_count);
        // The same stored attention count feeds both the user counter and the anchor counter.
        anchorAttentionNumTv.setText(attention_count);

        if ("2".equals(userType)) {
            String starLevel = UserPrefs.getInstance().getString("starLevel", "0");
            // Builds one star image per level, so "3" yields three stars. The row is cleared only
            // after parsing succeeds, so a non-numeric value leaves the previous stars and only
            // logs the error. A zero or negative level leaves the row empty.
            if (!TextUtils.isEmpty(starLevel)) {
                try {
                    int level = Integer.parseInt(starLevel);
                    llStarLevel.removeAllViews();
                    for (int i = 0; i < level; i++) {
                        ImageView imageView = new ImageView(getActivity());
                        imageView.setImageResource(R.mipmap.star_level);
                        llStarLevel.addView(imageView);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Inflates the anchor stub and wires its entries to the shared listener, then hides entries by
     * account state. Become-anchor shows only for userType "2" with anchorAuthStatus "0". The gift
     * entry is always hidden. Review mode, or an auth status of "1", hides charge and VIP. The
     * method ends by drawing the current work status.
     */
    private void initAnchorView() {
        View anchorView = anchorVs.inflate();
        this.anchorView = new AnchorView(anchorView);
        officialAccounts = PreferenceHelper.getInstance().getString("official_accounts", "example_account");
        llAnchorFansCount.setVisibility(View.VISIBLE);
        this.anchorView.tvOnlineStatus.setOnClickListener(onClickListener);
        this.anchorView.tvCommission.setOnClickListener(onClickListener);
        this.anchorView.tvCallRecords.setOnClickListener(onClickListener);
        this.anchorView.tvLevel.setOnClickListener(onClickListener);
        this.anchorView.tvGiftReceived.setOnClickListener(onClickListener);
        this.anchorView.tvMyOffer.setOnClickListener(onClickListener);
        this.anchorView.tvWeChatSell.setOnClickListener(onClickListener);
        this.anchorView.rlAnchorShare.setOnClickListener(onClickListener);
        this.anchorView.tvLiveNotice.setOnClickListener(onClickListener);
        this.anchorView.tvBeautySet.setOnClickListener(onClickListener);
        this.anchorView.tv_become_anchor.setOnClickListener(onClickListener);
        this.anchorView.rlCharge.setOnClickListener(onClickListener);
        this.anchorView.rlBeVip.setOnClickListener(onClickListener);
        // Re-read from UserPrefs; it gives the same value that bindView just used.
        userType = UserPrefs.getInstance().getString("userType", "");
        String anchorAuthStatus = UserPrefs.getInstance().getString("anchorAuthStatus", "");

        if ("2".equals(userType)) {
            if (TextUtils.equals(anchorAuthStatus, "0")) {
                this.anchorView.tv_become_anchor.setVisibility(View.VISIBLE);
            } else {
                this.anchorView.tv_become_anchor.setVisibility(View.GONE);
            }
        } else {
            this.anchorView.tv_become_anchor.setVisibility(View.GONE);
        }

        this.anchorView.tvGiftReceived.setVisibility(View.GONE);


        if (TextUtils.equals(anchorAuthStatus, "1")) {
            this.anchorView.rlBeVip.setVisibility(View.GONE);
            this.anchorView.rlCharge.setVisibility(View.GONE);
        }

        String fans_count = UserPrefs.getInstance().getString("fansCount", "");
        fansNumTv.setText(fans_count);
        if (ReviewModeUtils.isReviewMode()) {
            this.anchorView.rlAnchorShare.setVisibility(View.GONE);
        }
        // Only the text before the first underscore is compared, and only when the channel
        // contains one. A channel such as ali_x in review mode hides charge and VIP; a channel
        // without an underscore is ignored.
        String channel = AnalyticsConfig.getChannel(AppContext.getContext());
        if (!TextUtils.isEmpty(channel) && channel.contains("_")) {
            String[] c = channel.split("_");
            if (TextUtils.equals(c[0], "ali") && ReviewModeUtils.isReviewMode()) {
                this.anchorView.rlBeVip.setVisibility(View.GONE);
                this.anchorView.rlCharge.setVisibility(View.GONE);
            }
        }

        setWorkStatusView();
    }

    /**
     * Shows the online label and icon. setCompoundDrawables needs explicit bounds, so they are set
     * from the drawable's minimum width and intrinsic height before the icon is attached on the
     * right.
     */
    private void setWorkStatusOnline() {
        anchorView.tvOnlineStatus.setText(R.string.str_online);
        anchorView.tvOnlineStatus.setTextColor(Color.parseColor("#FFEB5F90"));
        Drawable rightDrawable = getResources().getDrawable(R.mipmap.online_state_icon);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getIntrinsicHeight());
        anchorView.tvOnlineStatus.setCompoundDrawables(null, null, rightDrawable, null);
    }

    /**
     * Used for every status other than "2": grey text and the offline icon, attached the same way.
     */
    private void setWorkStatusNotDisturb() {
        anchorView.tvOnlineStatus.setText(R.string.str_offline);
        anchorView.tvOnlineStatus.setTextColor(Color.parseColor("#FFB5B5B5"));
        Drawable rightDrawable = getResources().getDrawable(R.mipmap.offline_state_icon);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getIntrinsicHeight());
        anchorView.tvOnlineStatus.setCompoundDrawables(null, null, rightDrawable, null);
    }

    class AnchorView {
        @BindView(R.id.charge_layout)
        RelativeLayout rlCharge;
        @BindView(R.id.vip_layout)
        RelativeLayout rlBeVip;
        @BindView(R.id.online_status_tv)
        TextView tvOnlineStatus;
        @BindView(R.id.offer_tv)
        TextView tvMyOffer;
        @BindView(R.id.wechat_sell_tv)
        TextView tvWeChatSell;
        @BindView(R.id.level_tv)
        TextView tvLevel;
        @BindView(R.id.commission_tv)
        TextView tvCommission;
        @BindView(R.id.anchor_call_record_tv)
        TextView tvCallRecords;
        @BindView(R.id.live_notice)
        TextView tvLiveNotice;
        @BindView(R.id.gif_tv)
        TextView tvGiftReceived;
        @BindView(R.id.share_anchor_layout)
        RelativeLayout rlAnchorShare;
        @BindView(R.id.beauty_set)
        TextView tvBeautySet;
        @BindView(R.id.tv_become_anchor)
        TextView tv_become_anchor;

        public AnchorView(View anchorView) {
            ButterKnife.bind(this, anchorView);
        }
    }

    /**
     * officialAccounts is assigned here and in initAnchorView, with a fallback default. Review mode hides
     * charge, VIP, share and details.
     */
    private void initUserView() {
        View anchorView = userVs.inflate();
        this.userView = new UserView(anchorView);
        officialAccounts = PreferenceHelper.getInstance().getString("official_accounts", "example_account");
        llUserFansCount.setVisibility(View.VISIBLE);
        this.userView.rlCharge.setOnClickListener(onClickListener);
        this.userView.tvCallRecords.setOnClickListener(onClickListener);
        this.userView.tvBecomeAnchor.setOnClickListener(onClickListener);
        this.userView.tvDetails.setOnClickListener(onClickListener);
        this.userView.tvLevel.setOnClickListener(onClickListener);
        this.userView.rlBeVip.setOnClickListener(onClickListener);
        this.userView.rlShare.setOnClickListener(onClickListener);
        this.userView.tvBecomeGuizi.setOnClickListener(onClickListener);
        String attention_count = UserPrefs.getInstance().getString("attentionCount", "");
        attentionNumTv.setText(attention_count);
        if (ReviewModeUtils.isReviewMode()) {
            this.userView.rlCharge.setVisibility(View.GONE);
            this.userView.rlBeVip.setVisibility(View.GONE);
            this.userView.rlShare.setVisibility(View.GONE);
            this.userView.tvDetails.setVisibility(View.GONE);
        }
    }

    class UserView {
        @BindView(R.id.charge_layout)
        RelativeLayout rlCharge;
        @BindView(R.id.level_tv)
        TextView tvLevel;

        @BindView(R.id.vip_layout)
        RelativeLayout rlBeVip;
        @BindView(R.id.details_tv)
        TextView tvDetails;
        @BindView(R.id.call_records_tv)
        TextView tvCallRecords;
        @BindView(R.id.become_anchor_tv)
        TextView tvBecomeAnchor;
        @BindView(R.id.share_layout)
        RelativeLayout rlShare;
        @BindView(R.id.become_guizi_tv)
        TextView tvBecomeGuizi;

        public UserView(View anchorView) {
            ButterKnife.bind(this, anchorView);
        }
    }

    /**
     * Left empty; loading happens in onStart and in the event handlers instead.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from the edit or settings screens shows the server's
        // current profile.
        getUserInfo();
    }

    /**
     * One listener serves the header, both stub layouts and the counters, and it dispatches on
     * view ID. IDs used by both layouts (charge_layout, vip_layout, level_tv) therefore lead to
     * the same action for users and anchors.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.head_img://头像
                    startActivity(getActivity(), PersonalCenterActivity.class);
                    // Zero animation resources make the profile screen open without a transition.
                    getActivity().overridePendingTransition(0, 0);
                    break;
                case R.id.iv_setting: //设置
                    startActivity(getActivity(), SettingActivity.class);
                    break;
                case R.id.iv_redact: //编辑资料
                    startActivity(getActivity(), HeadEditActivity.class);
                    break;
                case R.id.details_tv:
                    startActivity(getActivity(), AccountDetailsActivity.class);
                    break;
                case R.id.vip_layout:
                    startActivity(getActivity(), OpenVipActivity.class);
                    break;
                case R.id.call_records_tv:
                    startActivity(getActivity(), CallRecordsActivity.class);
                    break;
                case R.id.anchor_call_record_tv:
                    startActivity(getActivity(), CallRecordsActivity.class);
                    break;
                case R.id.become_anchor_tv:
                case R.id.tv_become_anchor:
                    //成为主播
                    if (followWechatDialog == null) {
                        followWechatDialog = new TipDialog(getContext());
                    }
                    // The dialog is created on the first tap and then reused; its message is set
                    // again before each show.
                    followWechatDialog.setMessage(getString(R.string.apply_for_tencent_number_text), 2);
                    followWechatDialog.show();

                    //复制
                    ClipboardManager cm = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the account text loaded during init to the system clipboard each time
                    // the dialog opens.
                    cm.setText(officialAccounts);
                    break;
                case R.id.become_guizi_tv:
                    startActivity(new Intent(getActivity(), NobleCenterActivity.class));//贵族中心
                    break;

                case R.id.online_status_tv:
                    // Toggles the status on the server; the label changes only after a successful
                    // reply.
                    setAnchorStatus();
                    break;
                case R.id.commission_tv:
                    startActivity(getActivity(), CommissionDetailActivity.class);//分成明细
                    break;
                case R.id.wechat_sell_tv:
                    startActivity(getActivity(), BankCardBindActivity.class);
                    break;
                case R.id.level_tv:
                    shareUtils.startLevelWeb();
                    break;
                case R.id.share_layout:
                case R.id.share_anchor_layout:
                    shareUtils.startShareWebView();
                    break;
                case R.id.ll_anchor_fans_contain: //主播粉丝

                    Intent intentfans = new Intent(getActivity(), AttentionListActivity.class);
                    intentfans.putExtra("data_type", "1"); //0 关注 1粉丝
                    startActivity(intentfans);
                    break;
                case R.id.attention_num_tv: //关注
                case R.id.ll_anchor_attention_contain:

                    Intent intentAttention = new Intent(getActivity(), AttentionListActivity.class);
                    intentAttention.putExtra("data_type", "0"); //0 关注 1粉丝
                    startActivity(intentAttention);
                    break;
                case R.id.live_notice: //直播公告
                    shareUtils.startAnchorOPlayerShareWeb();
                    break;
                case R.id.gif_tv: //我的礼物
                    startActivity(getActivity(), GiftsReceivedActivity.class);
                    break;
                case R.id.charge_layout: //我的钱包
                    startActivity(getActivity(), ChargeActivity.class);
                    break;
                case R.id.offer_tv:
                    startActivity(getActivity(), QuoteActivity.class);
                    break;
                case R.id.beauty_set:
                    startBeautySetActivity();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the beauty setting screen only from the permission success callback; when permission
     * is refused, nothing happens.
     */
    private void startBeautySetActivity() {
        //这里需要判断相机权限,有权限才允许进入美颜设置
        new PermissionUtils(getActivity()).applyCameraPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                startActivity(getActivity(), EmptyHolder.class);
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Posts the opposite of the current workStatus. On code "0" it stores the status the server
     * returns and redraws from storage; any other code shows the server's message, and transport
     * failures are ignored. Example: while shown online ("2") it sends "0"; if the reply holds
     * "0", the label switches to offline.
     */
    private void setAnchorStatus() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<WorkStatusBean>>() {
                }.getType();
                // The anonymous TypeToken subclass captures BaseBean<WorkStatusBean>, so the
                // parser can build the nested data type. The cast assumes the result arrives as a
                // String.
                BaseBean<WorkStatusBean> baseBean = parser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    WorkStatusBean workStatusBean = baseBean.getData();
                    workStatus = workStatusBean.getWorkStatus();
                    // Saved before the redraw because setWorkStatusView reads UserPrefs, not the
                    // field.
                    UserPrefs.getInstance().putString("workStatus", workStatus);
                    setWorkStatusView();
                } else {
                    //失败
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object msg) {

            }
        }, "post", initStatusParams(), "api/User.Info/setworkstatus");
    }

    /**
     * Reads the stored status rather than the field, so the label matches what was saved. With
     * nothing stored it defaults to "2" and shows online.
     */
    private void setWorkStatusView() {
        workStatus = UserPrefs.getInstance().getString("workStatus", "2");
        if ("2".equals(workStatus)) {
            setWorkStatusOnline();
        } else {
            setWorkStatusNotDisturb();
        }
    }

    /**
     * Maps the current status to the requested one: "2" asks for "0", and any other value,
     * including null, asks for "2".
     */
    private HashMap<String, String> initStatusParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        if ("2".equals(workStatus)) {
            hashMap.put("status", "0");
        } else {
            hashMap.put("status", "2");
        }
        return hashMap;
    }

    /**
     * Starts through the given context rather than the fragment; callers pass getActivity(), so
     * the fragment must be attached.
     */
    private void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    private void startActivityForResult(Context context, Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Bound by ButterKnife to the encounter row, and also called from item clicks. Users ("1") get
     * the encounter list; all other types get the anchor encounter screen.
     */
    @OnClick(R.id.encounter_layout)
    public void checkEncounters() {
        //查看遇见列表
        if ("1".equals(userType)) {//普通用户
            startActivity(getActivity(), EncounterListActivity.class);
        } else {//主播
            startActivity(getActivity(), AnchorEncounterActivity.class);
        }
    }

    /**
     * Fetches the profile for the stored uid, saves it and, if the fragment is still attached,
     * redraws the screen. Non-"0" codes and failures leave the cached data on screen.
     */
    private void getUserInfo() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = parser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    UserInfoBean userInfoBean = baseBean.getData();
                    // setUserInfo reads only UserPrefs, so the redraw shows whatever saveUserInfo
                    // stores there.
                    UserInfoUtils.getInstance().saveUserInfo(userInfoBean);
                    // A reply that comes after the fragment has left only saves the profile.
                    if (getActivity() != null) {
                        setUserInfo();
                    }
                }

            }

            @Override
            public void onFail(Object msg) {

            }
        }, "post", initParams(), "api/User.Info/getInfo");
    }

    /**
     * to_uid is the account's own stored uid, so the request returns this user's profile; an empty
     * string is sent when no uid is stored.
     */
    private HashMap<String, String> initParams() {
        String user_uid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("to_uid", user_uid);
        return hashMap;
    }

    /**
     * Requests the first page of up to ten encounters; parseData puts the reply into the
     * horizontal list.
     */
    private void getEncounterList() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("_request_id", "0");
        hashMap.put("_rows", "10");
        hashMap.put("meet", "1");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                parseData(result);
            }

            @Override
            public void onFail(Object msg) {

            }
        }, "post", hashMap, "api/user.Visitor/meet");
    }


    private void parseData(Object result) {
        try {
            // A null result or a non-"0" code leaves the current rows as they are; any exception
            // thrown while parsing is caught and printed.
            if (result != null) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<EncounterBean>>() {
                }.getType();
                BaseBean<EncounterBean> baseBean = parser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    EncounterBean encounterBean = baseBean.getData();
                    List<EncounterBean.ListBean> recommendruUserDetailsList = encounterBean.getList();
                    encounterRvAdapter.setNewData(recommendruUserDetailsList);
                    LogUtils.d("parseData() list.size()=" + recommendruUserDetailsList.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Anchors only: a socket system message refreshes the profile and reloads the encounter list,
     * while users ignore it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketSystemMessage(SystemMessageSocketBeanV2 socketBean) {
        if ("2".equals(userType)) { //主播,遇见信息更新
            getUserInfo();
            getEncounterList();
        }
    }

    /**
     * Any follow change reloads the profile, so the fan and attention counters pick up the new
     * numbers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddAttentionStatus(AddAttentionEvent event) {
        getUserInfo();
    }

    /**
     * An online status event also reloads the profile through getUserInfo, like the other events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOnLineStatus(OnlineStatusEvent event) {
        getUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed here so the dialog does not outlive the view it was shown over.
        if (followWechatDialog != null && followWechatDialog.isShowing()) {
            followWechatDialog.dismiss();
        }
    }


}
