/*
 * Builds the user's own profile screen: each resume posts for the user's info and the
 * profile-completion reward, then fills the avatar, VIP badges, sex and age, level, visitor and
 * friend counts and the coupon text from the parsed replies. The userType read once in onCreate
 * splits the layout in bindView: "1" gets the daily sign-in grid and coupon rows, and any other
 * value gets the income, withdrawal, quote, auth and online-status rows. Sign-in runs from
 * getSignInList through the shared confirm dialog to getSignIn, which then reloads the list and
 * the user info. The workStatus field, mirrored in UserPrefs under "workStatus", is shared by the
 * no-disturb switch and the online-status toggle, and both post to the same setworkstatus
 * endpoint. EventBus registration in onCreate and removal in onDestroy bracket the subscribers
 * that trigger reloads.
 */
package com.norbetor.ie.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.norbetor.ie.BlurTransformation;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.PreferenceHelper;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.SIgnInAdapter;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.AddAttentionEvent;
import com.norbetor.ie.bean.EventBusBean;
import com.norbetor.ie.bean.SignInBean;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.bean.UserInfoRewardBean;
import com.norbetor.ie.bean.WorkStatusBean;
import com.norbetor.ie.bean.socket_bean.OnlineStatusEvent;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.FastTimeUtils;
import com.norbetor.ie.utils.LevelUtils;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.ShareUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.utils.UserInfoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.chat.IntegralExchangeActivity;
import app.chat.DayTaskActivity;
import app.chat.AuthActivity;
import app.chat.FreeExperienceCouponActivity;
import app.chat.SettingActivity;
import app.chat.MineLevelActivity;
import app.chat.QuoteActivity;
import app.chat.BankCardBindActivity;
import app.chat.ChargeActivity;
import app.chat.OpenVipActivity;
import app.chat.CallRecordsActivity;
import app.chat.MyFriendActivity;
import app.chat.BeautySettingsActivity;
import app.chat.HeadEditActivity;
import app.chat.LookAndBeLookActivity;
import app.chat.AccountDetailsActivity;
import app.chat.MomentActivity;
import app.dialog.ChildRectScrollView;
import de.hdodenhof.circleimageview.CircleImageView;
import app.dialog.ConfirmDialog;

/**
 * 功能描述：个人资料fragment
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.iv_redact)
    ImageView ivRedact;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.id_tv)
    TextView idTv;
    @BindView(R.id.tv_sign_in)
    TextView tv_sign_in;
    @BindView(R.id.tv_mine_sign_in_count)
    TextView tv_mine_sign_in_count;
    /**
     * Holds the sign-in days; it gets a layout manager and adapter only in the userType "1" branch
     * of bindView.
     */
    @BindView(R.id.rcy_signin)
    RecyclerView rcy_signin;
    @BindView(R.id.tv_mine_make_money)
    TextView tv_mine_make_money;
    @BindView(R.id.tv_charge)
    TextView tv_charge;
    @BindView(R.id.tv_coupons_count)
    TextView tv_coupons_count;
    @BindView(R.id.rl_mine_coupons)
    RelativeLayout rl_mine_coupons;
    @BindView(R.id.rl_mine_video_record)
    RelativeLayout rl_mine_video_record;
    @BindView(R.id.rl_mine_task)
    RelativeLayout rl_mine_task;
    @BindView(R.id.rl_mine_setting)
    RelativeLayout rl_mine_setting;
    @BindView(R.id.img_open_vip)
    ImageView img_open_vip;
    @BindView(R.id.vip_flag_img)
    ImageView vipFlagImg;
    @BindView(R.id.vip_flag_img2)
    ImageView vipFlagImg2;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.ll_sex_age)
    LinearLayout ll_sex_age;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.rl_mine_level)
    RelativeLayout rl_mine_level;
    @BindView(R.id.tv_mine_look_num)
    TextView tv_mine_look_num;
    @BindView(R.id.rl_mine_account_details)
    RelativeLayout rl_mine_account_details;
    @BindView(R.id.tv_mine_friend)
    TextView tv_mine_friend;
    @BindView(R.id.rl_mine_look_me)
    RelativeLayout rl_mine_look_me;
    @BindView(R.id.rl_mine_friend)
    RelativeLayout rl_mine_friend;
    /**
     * Income entry shown only for non-"1" user types; it opens IntegralExchangeActivity with
     * UserType "2".
     */
    @BindView(R.id.lnly_income)
    LinearLayout lnlyIncome;
    @BindView(R.id.lnly_wx)
    LinearLayout lnlyWx;
    /**
     * Row holding tvOnlineStatus; for non-"1" user types it is shown only when the preference
     * anchor_show_online equals "1".
     */
    @BindView(R.id.lnly_anchor_status)
    LinearLayout lnlyAnchorStatus;
    @BindView(R.id.online_status_tv)
    TextView tvOnlineStatus;
    @BindView(R.id.img_seen_my_avatar)
    CircleImageView img_seen_my_avatar;
    /**
     * Used only when both coupon kinds have a non-zero count; it then takes the place of
     * tv_coupons_count.
     */
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.lnly_sign)
    LinearLayout lnlySign;
    @BindView(R.id.lnly_account_details)
    LinearLayout lnlyAccountDetails;
    @BindView(R.id.lnly_free_coupons)
    LinearLayout lnlyFreeCoupons;
    @BindView(R.id.lnly_video_record)
    LinearLayout lnlyVideoRecord;
    @BindView(R.id.rl_mine_task2)
    RelativeLayout rl_mine_task2;
    @BindView(R.id.rl_mine_auth)
    RelativeLayout rl_mine_auth;
    @BindView(R.id.rl_mine_ranking_list) //排行榜
    RelativeLayout rl_mine_rankingList;
    @BindView(R.id.rl_mine_face) //美颜设置
    RelativeLayout rl_mine_setBeauty;
    @BindView(R.id.lnly_moment)
    LinearLayout lnlyMoment;
    @BindView(R.id.scroll_view)
    ChildRectScrollView scrollView;
    /**
     * Created once in onCreate with the hosting activity; the ranking-list click builds its own
     * separate instance.
     */
    private ShareUtils shareUtils;
    /**
     * Created only when userType is "1" and stays null otherwise, which is why every call to
     * getSignInList is gated on userType "1".
     */
    private SIgnInAdapter sIgnInAdapter;
    /**
     * Latest sign-in data from signinListV2; it stays null until the first successful reply, and
     * the sign-in button does nothing while it is null.
     */
    private SignInBean signInBean;//签到列表
    /**
     * One dialog instance shared by grid taps, the sign-in button and getSignIn, which dismisses
     * it again after the request returns.
     */
    private ConfirmDialog dialog;

    @BindView(R.id.rl_mine_no_disturb)//勿扰模式
            RelativeLayout rl_mine_no_disturb;
    @BindView(R.id.switch_open) //开通勿扰开关
            Switch switchOpen;
    @BindView(R.id.img_redact_tip) //完善资料
            ImageView img_redact_tip;
    @BindView(R.id.img_charge_tip) //充值
            ImageView img_charge_tip;
    @BindView(R.id.rl_mine_quote)
            RelativeLayout rl_mine_quote;

    /**
     * Reused between calls to setUserInfo: created on first use and cleared afterwards, so it
     * never holds coupon lines from an earlier reply.
     */
    private List<String> coupons;
    /**
     * Kept in step with UserPrefs "workStatus", which defaults to "2" when unset.
     */
    private String workStatus; //   0   离线     2  在线
    /**
     * True only while onFail in setUserNoDisturbStatus puts the switch back, so the checked-change
     * listener does not send another request for that programmatic change.
     */
    private boolean restoringWorkStatus;
    /**
     * Defaults to "1" when unset; every value other than "1" takes the anchor branch in bindView.
     */
    private String userType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; EventBus throws if the same instance is
        // registered twice, so registration must stay once per lifecycle.
        EventBus.getDefault().register(this);
        shareUtils = new ShareUtils(getActivity());
        dialog = new ConfirmDialog(getActivity());
        // Read only here, so a later change to the stored userType is not seen until the fragment
        // is created again.
        userType = UserPrefs.getInstance().getString("userType", "1");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private View view;

    @Override
    protected View initView() {
        // Inflated without a parent; the returned view is also kept in the view field.
        view = View.inflate(getActivity(), R.layout.fragment_mine, null);
        return view;
    }

    @Override
    public void bindView() {
        super.bindView();
        // Every clickable view shares one listener that dispatches on the view id, so a new entry
        // needs both a registration here and a case in onClickListener.
        headImg.setOnClickListener(onClickListener);
        ivRedact.setOnClickListener(onClickListener);
        tv_mine_make_money.setOnClickListener(onClickListener);
        tv_charge.setOnClickListener(onClickListener);
        rl_mine_coupons.setOnClickListener(onClickListener);
        rl_mine_level.setOnClickListener(onClickListener);
        rl_mine_account_details.setOnClickListener(onClickListener);
        rl_mine_video_record.setOnClickListener(onClickListener);
        rl_mine_setting.setOnClickListener(onClickListener);
        img_open_vip.setOnClickListener(onClickListener);
        tv_sign_in.setOnClickListener(onClickListener);
        rl_mine_friend.setOnClickListener(onClickListener);
        rl_mine_look_me.setOnClickListener(onClickListener);
        lnlyIncome.setOnClickListener(onClickListener);
        lnlyWx.setOnClickListener(onClickListener);
        tvOnlineStatus.setOnClickListener(onClickListener);
        rl_mine_task.setOnClickListener(onClickListener);
        rl_mine_task2.setOnClickListener(onClickListener);
        rl_mine_auth.setOnClickListener(onClickListener);
        rl_mine_rankingList.setOnClickListener(onClickListener);
        rl_mine_setBeauty.setOnClickListener(onClickListener);
        rl_mine_quote.setOnClickListener(onClickListener);
        lnlyMoment.setOnClickListener(onClickListener);
        // Pull-to-refresh reloads the sign-in list only for userType "1", because the adapter
        // exists only then; getUserInfo ends the refresh animation in both its success and its
        // failure path.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (userType.equals("1")) {
                getSignInList();
            }
            getUserInfo();
        });
        // This screen has no paging, so load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        if (userType.equals("1")) { //用户显示签到列表
            sIgnInAdapter = new SIgnInAdapter();
            // Seven columns place the sign-in days seven to a row.
            rcy_signin.setLayoutManager(new GridLayoutManager(getActivity(), 7));
            rcy_signin.setAdapter(sIgnInAdapter);
            sIgnInAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SignInBean.SignInDayBean signInBean = (SignInBean.SignInDayBean) adapter.getData().get(position);
                    // Only a day that is not yet signed and is flagged as claimable today opens
                    // the dialog; taps on any other cell are ignored.
                    if (!signInBean.isIs_sign() && signInBean.isIs_today_receive())
                        dialog.show(signInBean, new ConfirmDialog.MessageCallback() {
                            @Override
                            public void getMessage(String string) {
                                // Confirming runs getSignIn, and the dialog is closed right away
                                // instead of waiting for the reply.
                                getSignIn();
                                dialog.dismiss();
                            }
                        });
                }
            });
            // First load of the sign-in list; later loads come from pull-to-refresh, getSignIn and
            // the "to_refresh_mine" event.
            getSignInList();
            lnlySign.setVisibility(View.VISIBLE);
            lnlyFreeCoupons.setVisibility(View.VISIBLE);
            lnlyAccountDetails.setVisibility(View.VISIBLE);
            lnlyIncome.setVisibility(View.GONE);
            lnlyAnchorStatus.setVisibility(View.GONE);
            lnlyWx.setVisibility(View.GONE);
            rl_mine_task.setVisibility(View.VISIBLE);
            rl_mine_rankingList.setVisibility(View.GONE); //排行榜  ---关闭
            rl_mine_setBeauty.setVisibility(View.GONE); //美颜设置  ---关闭
            rl_mine_no_disturb.setVisibility(View.GONE); //勿扰模式  ---关闭
            rl_mine_quote.setVisibility(View.GONE);
            rl_mine_auth.setVisibility(View.GONE);
        } else { //主播
            lnlySign.setVisibility(View.GONE);
            lnlyFreeCoupons.setVisibility(View.GONE);
            lnlyAccountDetails.setVisibility(View.GONE);
            lnlyIncome.setVisibility(View.VISIBLE);
            rl_mine_task.setVisibility(View.VISIBLE);
            rl_mine_rankingList.setVisibility(View.GONE);             //排行榜  ---关闭
            rl_mine_setBeauty.setVisibility(View.VISIBLE); //美颜设置
            // The flag must be exactly the string "1"; a missing preference falls back to "0" and
            // hides the status row.
            if (PreferenceHelper.getInstance().getString("anchor_show_online", "0").equals("1")) //判断是否显示在线状态
                lnlyAnchorStatus.setVisibility(View.VISIBLE);
            else
                lnlyAnchorStatus.setVisibility(View.GONE);

            // Same rule for the video-record row, read from anchor_show_video_log.
            if (PreferenceHelper.getInstance().getString("anchor_show_video_log", "0").equals("1")) //判断是否显示视频记录
                lnlyVideoRecord.setVisibility(View.VISIBLE);
            else
                lnlyVideoRecord.setVisibility(View.GONE);
            lnlyWx.setVisibility(View.VISIBLE);
            rl_mine_no_disturb.setVisibility(View.GONE);  //隐藏勿扰
            rl_mine_quote.setVisibility(View.VISIBLE);
            rl_mine_auth.setVisibility(View.VISIBLE);
            // Draws the online-status label from the stored workStatus before any network reply
            // has arrived.
            setWorkStatusView();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes made in screens opened from here show up when the user
        // comes back.
        getUserInfo();
        getPerfectUserinfoReward();//获取完善信息奖励
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_mine_make_money://赚钱
                    shareUtils.startShareWebView();
                    break;
                case R.id.tv_charge://充值
                    startActivity(getActivity(), ChargeActivity.class);
                    // Disables the transition animation for this launch; the level, account-detail
                    // and VIP entries do the same.
                    getActivity().overridePendingTransition(0, 0);
                    break;
                case R.id.head_img://编辑头像
                    startActivity(getActivity(), HeadEditActivity.class);
                    break;
                case R.id.iv_redact://编辑头像
                    startActivity(getActivity(), HeadEditActivity.class);
                    break;
                case R.id.rl_mine_coupons://卡券列表
                    startActivity(new Intent(getActivity(), FreeExperienceCouponActivity.class));
                    break;
                case R.id.rl_mine_level://我的等级
                    startActivity(getActivity(), MineLevelActivity.class);
                    getActivity().overridePendingTransition(0, 0);
                    break;
                case R.id.rl_mine_account_details://账户明细
                    startActivity(getActivity(), AccountDetailsActivity.class);
                    getActivity().overridePendingTransition(0, 0);
                    break;
                case R.id.rl_mine_video_record://视频记录
                    startActivity(getActivity(), CallRecordsActivity.class);
                    break;
                case R.id.rl_mine_setting://设置
                    startActivity(getActivity(), SettingActivity.class);
                    break;
                case R.id.img_open_vip://开通会员
                    startActivity(getActivity(), OpenVipActivity.class);
                    getActivity().overridePendingTransition(0, 0);
                    break;
                case R.id.tv_sign_in://签到
                    // Acts only once the list is loaded and today is not yet signed. The day shown
                    // is the list entry at index continuous_sign_day, so a streak of 3 selects
                    // index 3, the fourth entry, which is the next day in the streak.
                    if (signInBean != null && !signInBean.isIs_day_sgin()) {
                        SignInBean.SignInDayBean signInDayBean = (SignInBean.SignInDayBean) signInBean.getList().get(Integer.valueOf(signInBean.getContinuous_sign_day()));
                        dialog.show(signInDayBean, new ConfirmDialog.MessageCallback() {
                            @Override
                            public void getMessage(String string) {
                                getSignIn();
                                dialog.dismiss();
                            }
                        });
                    }
                    break;
                case R.id.rl_mine_friend://我的好友
                    startActivity(new Intent(getActivity(), MyFriendActivity.class));
                    break;
                case R.id.rl_mine_look_me://看过我
                    startActivity(new Intent(getActivity(), LookAndBeLookActivity.class));
                    break;
                case R.id.lnly_income://我的收益
                    Intent intent = new Intent(getActivity(), IntegralExchangeActivity.class);
                    intent.putExtra("UserType", "2");
                    intent.putExtra("EnterType", "0");
                    startActivity(intent);
                    break;
                case R.id.lnly_wx://提现
                    startActivity(new Intent(getActivity(), BankCardBindActivity.class));
                    break;
                case R.id.online_status_tv:
                    setAnchorStatus();
                    break;
                case R.id.rl_mine_task:
                case R.id.rl_mine_task2://任务
                    // The task screen opens only when isFastTime returns false, so a tap that it
                    // flags is dropped.
                    if (!FastTimeUtils.isFastTime()) {
                        startActivity(new Intent(getActivity(), DayTaskActivity.class));
                    }
                    break;
                case R.id.rl_mine_auth://认证
                    startActivity(new Intent(getActivity(), AuthActivity.class));
                    break;
                case R.id.rl_mine_ranking_list: //排行榜
                    // This local instance hides the shareUtils field inside this case only.
                    ShareUtils shareUtils = new ShareUtils(getActivity());
                    shareUtils.startBillboardWeb();
                    break;
                case R.id.rl_mine_face://美颜设置
                    startBeautySetActivity();
                    break;
                case R.id.rl_mine_quote:
                    startActivity(new Intent(getActivity(), QuoteActivity.class));
                    break;
                case R.id.lnly_moment://我的广场
                    Intent intentMoment = new Intent(getActivity(), MomentActivity.class);
                    // Opens the moment screen for the user's own uid from UserPrefs, with an empty
                    // string when none is stored, and into_type 1.
                    intentMoment.putExtra("uid", UserPrefs.getInstance().getString("user_uid", ""));
                    intentMoment.putExtra("into_type", 1);
                    startActivity(intentMoment);
                    break;
            }
        }

    };

    //获取完善信息奖励
    private void getPerfectUserinfoReward() {
        // The request carries no parameters of its own.
        HashMap<String, String> params = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object t) {
                Type jsonType = new TypeToken<BaseBean<UserInfoRewardBean>>() {
                }.getType();
                BaseBean<UserInfoRewardBean> bean = new JsonParser().fromJson((String) t, jsonType);
                // A code of "0" means success; any other code shows the server's msg as a toast.
                if ("0".equals(bean.getCode())) {
                    UserInfoRewardBean userInfoBean = bean.getData();
                    // Missing data or a missing information section leaves both tips as they are.
                    if (userInfoBean == null || userInfoBean.getInformation() == null) {
                        return;
                    }
                    // The profile tip shows when any one of the information, signature or album
                    // sections has is_show set.
                    if (userInfoBean.getInformation().getIs_show() || userInfoBean.getSignature().getIs_show() || userInfoBean.getMyalbum().getIs_show()) {
                        img_redact_tip.setVisibility(View.VISIBLE);
                    } else {
                        img_redact_tip.setVisibility(View.GONE);
                    }
                    // Picks the first-charge badge or the regular recharge badge for the charge
                    // entry.
                    if (userInfoBean.isFirst_charge()) {
                        img_charge_tip.setImageResource(R.mipmap.icon_mine_recharge_first_tip);
                    } else {
                        img_charge_tip.setImageResource(R.mipmap.icon_mine_recharge_tip);
                    }
                } else {
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object t) {

            }
        }, "post", params, "api/User.Info/getPerfectUserinfoReward");
    }

    //获取签到列表
    private void getSignInList() {
        HashMap<String, String> params = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser gson = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<SignInBean>>() {
                }.getType();
                BaseBean<SignInBean> bean = gson.fromJson((String) o, jsonType);
                // Any code other than "0" leaves the list, the counter and the button unchanged.
                if ("0".equals(bean.getCode())) {
                    //签到
                    signInBean = bean.getData();
                    // Replaces the grid contents with the server's day list.
                    sIgnInAdapter.setNewData(signInBean.getList());
                    // Formats the streak length into number_day_txt, for example 3 consecutive
                    // days gives the string for 3.
                    tv_mine_sign_in_count.setText(getResources().getString(R.string.number_day_txt, signInBean.getContinuous_sign_day()));
                    // When today is already signed, the button is greyed, disabled and relabeled,
                    // and a "refreshCouponCount" EventBusBean is posted so other subscribers can
                    // reload their coupon totals.
                    if (signInBean.isIs_day_sgin()) {
                        tv_sign_in.setBackgroundResource(R.mipmap.bg_mine_signed_in);
                        tv_sign_in.setEnabled(false);
                        tv_sign_in.setText(getResources().getString(R.string.txt_mine_signed_in));
                        tv_sign_in.setTextColor(getResources().getColor(R.color.color_A2A2A2));
                        EventBusBean eventBusBean = new EventBusBean();
                        eventBusBean.setMessage("refreshCouponCount");
                        EventBus.getDefault().post(eventBusBean);
                    } else {
                        tv_sign_in.setTextColor(getResources().getColor(R.color.color_7B4C00));
                        tv_sign_in.setText(getResources().getString(R.string.txt_mine_no_sign_in));
                        tv_sign_in.setBackgroundResource(R.mipmap.bg_mine_no_sign_in);
                        // When today is not signed, the button is re-enabled, so it recovers if an
                        // earlier reply had disabled it.
                        tv_sign_in.setEnabled(true);
                    }
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/User.Info/signinListV2");
    }

    //签到
    private void getSignIn() {
        HashMap<String, String> params = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser gson = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> bean = gson.fromJson((String) o, jsonType);
                // Reports the event, closes the dialog and shows the server msg for any parsed
                // reply, whatever its code.
                HttpClient2.getInstance().reportEvent("signedComplete");
                dialog.dismiss();
                Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                // Reloads the sign-in list and the user info so that the streak, the button state
                // and the coupon counts match the server.
                getSignInList();
                getUserInfo();
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/User.Info/integral");
    }

    //获取个人信息
    private void getUserInfo() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object t) {
                // Ends the pull-to-refresh after a 1000 ms delay; the failure path does the same,
                // so the indicator stops in both cases.
                refreshLayout.finishRefresh(1000);
                JsonParser gson = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> bean = gson.fromJson((String) t, jsonType);
                if ("0".equals(bean.getCode())) {
                    UserInfoBean userInfoBean = bean.getData();
                    // Saves the fresh info through UserInfoUtils before drawing it, so other
                    // screens that read it see the same data.
                    UserInfoUtils.getInstance().saveUserInfo(userInfoBean);
                    setUserInfo(userInfoBean);
                }
            }

            @Override
            public void onFail(Object t) {
                refreshLayout.finishRefresh(1000);
            }
        }, "post", initParams(), "api/User.Info/getInfo");
    }

    /**
     * Asks for the signed-in user's own profile: to_uid is the stored user_uid, or an empty string
     * when none is stored.
     */
    private HashMap<String, String> initParams() {
        String to_uid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", to_uid);
        return params;
    }

    private void setUserInfo(UserInfoBean userInfoBean) {
        // Edits the avatar's existing RelativeLayout params in place; setLayoutParams below
        // applies the new size.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headImg.getLayoutParams();

        // VIP users get a 58dp avatar and everyone else gets 80dp, with the minimum height matched
        // to the size.
        if ("1".equals(userInfoBean.getIs_vip())) {
            params.width = DpPxConversion.getInstance().dp2px(getActivity(), 58);
            params.height = DpPxConversion.getInstance().dp2px(getActivity(), 58);
            headImg.setMinimumHeight(DpPxConversion.getInstance().dp2px(getActivity(), 58));
        } else {
            params.width = DpPxConversion.getInstance().dp2px(getActivity(), 80);
            params.height = DpPxConversion.getInstance().dp2px(getActivity(), 80);
            headImg.setMinimumHeight(DpPxConversion.getInstance().dp2px(getActivity(), 80));
        }
        headImg.setLayoutParams(params);
        ImageLoader.with(getActivity()).load(userInfoBean.getAvatar())
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head).into(headImg);
        // SVIP is checked first, so a user flagged as both gets the SVIP badge. For non-VIP users
        // the second flag is INVISIBLE rather than GONE, so it keeps its space in the layout.
        if ("1".equals(userInfoBean.getIs_svip())) {
            vipFlagImg.setImageResource(R.mipmap.icon_mine_svip);
            vipFlagImg.setVisibility(View.VISIBLE);
            vipFlagImg2.setVisibility(View.VISIBLE);
            img_open_vip.setImageResource(R.mipmap.bg_mine_top_bottom_vip);
        } else if ("1".equals(userInfoBean.getIs_vip())) {
            vipFlagImg.setImageResource(R.mipmap.icon_mine_vip);
            vipFlagImg.setVisibility(View.VISIBLE);
            vipFlagImg2.setVisibility(View.VISIBLE);
            img_open_vip.setImageResource(R.mipmap.bg_mine_top_bottom_vip);
        } else {
            vipFlagImg.setVisibility(View.GONE);
            vipFlagImg2.setVisibility(View.INVISIBLE);
            img_open_vip.setImageResource(R.mipmap.bg_mine_top_bottom);
        }

        nickNameTv.setText(userInfoBean.getNickname());
        // Formats the uid into the id_number string resource.
        idTv.setText(getString(R.string

                .id_number, userInfoBean.getUid()));
        //性别，年龄
        if (TextUtils.equals(userInfoBean.getSex(), "1")) {
            // Only sex "1" gets the male style; any other value, null included, gets the female
            // style.
            ll_sex_age.setBackgroundResource(R.drawable.bg_man_sex_age);
            img_sex.setImageResource(R.mipmap.icon_man);
        } else {
            ll_sex_age.setBackgroundResource(R.drawable.bg_woman_sex_age);
            img_sex.setImageResource(R.mipmap.icon_woman);
        }
        tv_age.setText(userInfoBean.getAge());

        //等级
        tv_level.setText(userInfoBean.getLevel());
        // LevelUtils picks the level background from both sex and level.
        tv_level.setBackgroundResource(LevelUtils.getLevelImage(userInfoBean.getSex(), userInfoBean.getLevel()));

        //看过我 
        if (!TextUtils.isEmpty(userInfoBean.getSeen_my())) {
            // Any value longer than two characters shows as "99", so "150" becomes "99" while "7"
            // is shown as is; an empty or null value is passed straight to setText.
            if (userInfoBean.getSeen_my().length() > 2)
                tv_mine_look_num.setText("99");
            else
                tv_mine_look_num.setText(userInfoBean.getSeen_my());
        } else
            tv_mine_look_num.setText(userInfoBean.getSeen_my());

        //我的好友
        if (!TextUtils.isEmpty(userInfoBean.getFriends_number())) {
            // Same two-character cap as the visitor count, but "0", empty and null hide the friend
            // badge instead of showing it.
            if (userInfoBean.getFriends_number().length() > 2) {
                tv_mine_friend.setVisibility(View.VISIBLE);
                tv_mine_friend.setText("99");
            } else if ("0".equals(userInfoBean.getFriends_number()))
                tv_mine_friend.setVisibility(View.GONE);
            else {
                tv_mine_friend.setVisibility(View.VISIBLE);
                tv_mine_friend.setText(userInfoBean.getFriends_number());
            }
        } else tv_mine_friend.setVisibility(View.GONE);

        //卡券
        if (coupons == null)
            coupons = new ArrayList<>();
        else
            coupons.clear();
        // Each coupon kind adds a line only when its count is non-empty and not "0".
        if (!TextUtils.isEmpty(userInfoBean.getCoupon_surplus()) && !TextUtils.equals(userInfoBean.getCoupon_surplus(), "0"))
            coupons.add(getResources().getString(R.string.coupon_nubmer_txt_v2, userInfoBean.getCoupon_surplus()));
        if (!TextUtils.isEmpty(userInfoBean.getMessage_coupon_surplus()) && !TextUtils.equals(userInfoBean.getMessage_coupon_surplus(), "0"))
            coupons.add(getResources().getString(R.string.coupon_number_c_txt_v2, userInfoBean.getMessage_coupon_surplus()));
        // With both kinds, for example 3 call coupons and 2 message coupons, the marquee cycles
        // the two lines; with one kind, that single line is shown as static text; with none, both
        // views are hidden.
        if (coupons.size() == 2) {
            tv_coupons_count.setVisibility(View.GONE);
            marqueeView.setVisibility(View.VISIBLE);
            marqueeView.startWithList(coupons, R.anim.anim_bottom_in, R.anim.anim_top_out);
        } else if (coupons.size() > 0) {
            tv_coupons_count.setVisibility(View.VISIBLE);
            marqueeView.setVisibility(View.GONE);
            tv_coupons_count.setText(coupons.get(0));
        } else {
            tv_coupons_count.setVisibility(View.GONE);
            marqueeView.setVisibility(View.GONE);
        }
        //看过我头像
        if(TextUtils.isEmpty(userInfoBean.getSeen_my_avatar())){
            // A missing visitor avatar falls back to the default icon instead of loading an empty
            // address.
            img_seen_my_avatar.setImageResource(R.mipmap.icon_seen_my_avatar_default);
        }else {
            // The most recent visitor's avatar is loaded with a blur of radius 25, so it shows
            // only as a blurred image.
            ImageLoader.with(getActivity()).load(userInfoBean.getSeen_my_avatar()).transform(new BitmapTransformation[]{new BlurTransformation(getActivity(),25)}).into(img_seen_my_avatar);
        }
    }

    //判断权限，跳转到美颜设置
    private void startBeautySetActivity() {
        // The beauty settings screen opens only after the camera permission is granted; a refusal
        // does nothing.
        PermissionUtils permissionUtils = new PermissionUtils(getActivity());
        permissionUtils.applyCameraPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                startActivity(new Intent(getActivity(), BeautySettingsActivity.class));
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Starts the activity through the given context instead of the fragment, so no fragment-level
     * result or options go with it.
     */
    private void startActivity(Context context, Class<?> clz) {
        Intent intent = new Intent();
        intent.setClass(context, clz);
        context.startActivity(intent);
    }

    /**
     * The switch starts from the stored status: "0" is shown as checked (no-disturb) and anything
     * else as unchecked. The listener is attached after setChecked, so this first state does not
     * send a request.
     */
    @Override
    protected void initData() {
        //开启勿扰开关 应该显示   离线状态
        //关闭勿扰开关 应该显示   在线状态
        workStatus = UserPrefs.getInstance().getString("workStatus", "2");
        if ("0".equals(workStatus)) //勿扰模式(离线)
        {
            switchOpen.setChecked(true);
        } else { //在线
            switchOpen.setChecked(false);
        }

        switchOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Skips the request when the change comes from onFail putting the switch back.
                if (restoringWorkStatus) {
                    return;
                }
                if (isChecked) {
                    //勿扰模式
                    Toast.makeText(getActivity(), "已开启勿扰模式", Toast.LENGTH_SHORT).show();
                    workStatus = "0";
                } else {
                    workStatus = "2";
                }
                // Sends the new status right away; the stored value changes only once the server
                // confirms it.
                setUserNoDisturbStatus();
            }
        });
    }


    /*******事件总线****/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddAttentionStatus(AddAttentionEvent event) {
        // Reloads the user info whenever an AddAttentionEvent is posted.
        getUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOnLineStatus(OnlineStatusEvent event) {
        // An online-status event also triggers a full reload of the user info.
        getUserInfo();
    }
    /*******EventBus****/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFragment(String eventBusEvent) {
        // Reacts only to the "to_refresh_mine" string, and only for userType "1", since only that
        // type has the sign-in adapter.
        if (eventBusEvent.equals("to_refresh_mine") && userType.equals("1"))
            getSignInList();
    }

    //勿扰模式调接口
    private void setUserNoDisturbStatus() {
        // Sends the status the switch listener just set, "0" for checked and "2" for unchecked.
        HashMap<String, String> data = new HashMap<>();
        data.put("status", workStatus);

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser gson = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<WorkStatusBean>>() {
                }.getType();
                BaseBean<WorkStatusBean> bean = gson.fromJson((String) o, jsonType);
                if ("0".equals(bean.getCode())) {
                    WorkStatusBean data = bean.getData();
                    // The server's reply decides the status, which is then stored; a non-"0" code
                    // only shows a toast and does not move the switch back.
                    workStatus = data.getWorkStatus();
                    UserPrefs.getInstance().putString("workStatus", workStatus);
                } else {
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object t) {
                // On a failed request the switch goes back to the last stored status. The flag is
                // raised around setChecked, so the listener does not post again.
                workStatus = UserPrefs.getInstance().getString("workStatus", "2");
                restoringWorkStatus = true;
                switchOpen.setChecked("0".equals(workStatus));
                restoringWorkStatus = false;
            }
        }, "post", data, "api/User.Info/setworkstatus");
    }

    private void setWorkStatusView() {
        // Re-reads the stored status; "2" draws online and any other value draws the no-disturb
        // state.
        workStatus = UserPrefs.getInstance().getString("workStatus", "2");
        if ("2".equals(workStatus))//在线
        {
            setWorkStatusOnline();
        } else {
            setWorkStatusNotDisturb();
        }
    }

    private void setWorkStatusOnline() {
        tvOnlineStatus.setText(R.string.str_online);
        tvOnlineStatus.setTextColor(Color.parseColor("#FFEB5F90"));
        Drawable drawable = getResources().getDrawable(R.mipmap.online_state_icon);
        // Bounds are required here, because setCompoundDrawables draws nothing for a drawable
        // without bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
        tvOnlineStatus.setCompoundDrawables(null, null, drawable, null);
    }

    private void setWorkStatusNotDisturb() {
        tvOnlineStatus.setText(R.string.str_offline_wr);
        tvOnlineStatus.setTextColor(Color.parseColor("#FFB5B5B5"));
        Drawable drawable = getResources().getDrawable(R.mipmap.offline_state_icon);
        // Same bounds rule for the no-disturb icon.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
        tvOnlineStatus.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Asks for the opposite of the current status: "2" requests "0", and any other value requests
     * "2".
     */
    private HashMap<String, String> initStatusParams() {
        HashMap<String, String> params = new HashMap<>();
        if ("2".equals(workStatus)) {
            params.put("status", "0");
        } else {
            params.put("status", "2");
        }
        return params;
    }

    /**
     * The label changes only after a successful reply; a failed request leaves the view and the
     * stored status untouched.
     */
    private void setAnchorStatus() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object t) {
                JsonParser gson = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<WorkStatusBean>>() {
                }.getType();
                BaseBean<WorkStatusBean> bean = gson.fromJson((String) t, jsonType);
                if ("0".equals(bean.getCode())) {
                    WorkStatusBean data = bean.getData();
                    workStatus = data.getWorkStatus();
                    UserPrefs.getInstance().putString("workStatus", workStatus);
                    // Redraws from the value just saved to UserPrefs, so the label matches what
                    // the server returned.
                    setWorkStatusView();
                } else {
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object t) {

            }
        }, "post", initStatusParams(), "api/User.Info/setworkstatus");
    }


}
