/*
 * Shows the coin recharge screen. On start it fetches announcement notices, a scrolling list of
 * recent recharges and a banner carousel. On every resume it fetches the default coupon, and that
 * response loads the recharge packages into a three-column grid, with the coupon id when there is
 * one. Picking a package, tapping the charge button or tapping the monthly-card icon stores
 * selectedPackageId and selectedMoney; the "payType" preference then sends "1" to an in-app coin
 * dialog that posts a recharge order, and any other value to a web recharge page in PayWebDialog.
 * Coupon choices and payment SDK results come back through onActivityResult.
 */
package app.chat;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.CommonParams;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.R;
import com.common.sns.bean.BaseBean;
import com.norbetor.ie.adapter.BannerBaseViewHolder;
import com.norbetor.ie.adapter.ChargeItemAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.AliPayResultBean;
import com.norbetor.ie.bean.BannerBean;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.ChargeNoticeBean;
import com.norbetor.ie.bean.ChargePackageBean;
import com.norbetor.ie.bean.NoticeBean;
import com.norbetor.ie.bean.RechargeCouponBean;
import com.norbetor.ie.bean.WeChatPayResultBean;
import com.norbetor.ie.utils.CustomEventUtils;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.GridSpacingItemDecoration;
import com.norbetor.ie.utils.PayUtils;
import com.norbetor.ie.utils.ShareUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.pay.paytypelibrary.base.OrderInfo;
import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import swb.ig.AppContext;
import de.hdodenhof.circleimageview.CircleImageView;
import app.dialog.NoticeFlipperLayout;
import app.dialog.TipDialog;
import app.dialog.ChargeCoinDialog;
import app.dialog.PayWebDialog;

public class ChargeActivity extends BaseActivity {

    @BindView(com.norbetor.ie.R.id.title_tv)
    TextView tvTitle;

    @BindView(com.norbetor.ie.R.id.recycler_view)
    RecyclerView rvCharge;

    @BindView(com.norbetor.ie.R.id.iv_monthly)
    CircleImageView iv_monthly;

    @BindView(com.norbetor.ie.R.id.gold_num_tv)
    TextView tvCurrentGold;

    @BindView(com.norbetor.ie.R.id.tv_coupon)
    TextView tv_coupon;

    @BindView(com.norbetor.ie.R.id.charge_tv)
    TextView tvCharge;

    @BindView(com.norbetor.ie.R.id.ll_copy_contain)
    LinearLayout llCopyContain;

    @BindView(com.norbetor.ie.R.id.tv_number)
    TextView tvNumber;

    @BindView(com.norbetor.ie.R.id.tv_copy)
    TextView tvCopy;

    @BindView(com.norbetor.ie.R.id.right_img)
    ImageView imgContactCs;

    @BindView(com.norbetor.ie.R.id.back_img)
    ImageView imgBack;

    @BindView(com.norbetor.ie.R.id.contact_cs_tv)
    TextView tvContactCs;

    @BindView(com.norbetor.ie.R.id.view_fillper_layout)
    NoticeFlipperLayout viewFlipperLayout;

    @BindView(com.norbetor.ie.R.id.tv_open_vip)
    TextView tvOpenVip;

    @BindView(com.norbetor.ie.R.id.tv_winning_entry)
    TextView tvWinEntry;

    @BindView(com.norbetor.ie.R.id.marqueeView)
    MarqueeView marqueeView;

    @BindView(com.norbetor.ie.R.id.marqueeView1)
    MarqueeView marqueeView1;

    /**
     * Not bound by annotation; initView assigns it with findViewById, so it stays null until then,
     * which is why onResume and onPause check it before use.
     */
    Banner bannerView;

    @BindView(R.id.circleIndicator)
    LinearLayout circleIndicator;

    /**
     * Filled either from the first default coupon in loadCoupon or from the coupon picker's
     * result; when non-empty it is sent as coupon_id to the package request and appended to the
     * web recharge URL.
     */
    private String couponId;

    public String CTAG = "ChargeActivity0";

    private TipDialog tipDialog;

    /**
     * Makes only the first loadPackages call show the loading dialog, so later reloads triggered
     * by onResume or a coupon change refresh the grid without it.
     */
    private boolean isFirstLoad = true;

    private ChargeItemAdapter chargeAdapter;

    private PayWebDialog payDialog;

    /**
     * Written by selectPackage or chargeMonthly together with selectedMoney; read by startPayment
     * for the shown amount, by buildRechargeParams and by openWebRecharge.
     */
    private String selectedPackageId;

    private String selectedMoney;

    /**
     * Read once in initData with default "1"; "1" routes every payment to the in-app coin dialog,
     * any other value to the web recharge page.
     */
    private String payType;

    private ChargeCoinDialog coinDialog;

    private PayUtils payUtils;

    /**
     * Set by onPayTypeChosen before rechargeCoin runs; it picks pay_type in buildRechargeParams
     * and the bean type the response is parsed into.
     */
    private boolean isWechatPay;

    private String officialAccount;
    /**
     * Taken from the package response; chargeMonthly pays for it only when it is non-null and has
     * both an id and a money value.
     */
    private ChargePackageBean.OnthlyInfoBean monthlyInfo;

    private ShareUtils shareUtils;
    /**
     * Built in initBannerIndicator and passed to setPages when banners arrive; its click listener
     * forwards to onBannerClicked.
     */
    private BannerBaseViewHolder bannerViewHolder;
    /**
     * Copied from the package response and passed to PayWebDialog only when that dialog is first
     * constructed; later calls reuse the dialog through loadUrl.
     */
    private String wxpayReferer;
    private String userUid = "";
    /**
     * Holds the last non-empty banner list; onBannerClicked indexes it by the clicked view's tag,
     * so it must match the pages handed to the banner.
     */
    private ArrayList<BannerBean> banners = new ArrayList<>();

    @Override
    public int initContentView() {
        return com.norbetor.ie.R.layout.my_gold_coin;
    }

    @Override
    public void initData() {
        super.initData();
        // Payment route and user id are read before any request starts, so every later handler
        // sees the stored route.
        payType = PreferenceHelper.getInstance().getString("payType", "1");
        userUid = UserPrefs.getInstance().getString("user_uid", "");
        payUtils = new PayUtils(this);
        // These three requests run independently, each filling its own view from its callback;
        // packages are not loaded here but through loadCoupon in onResume.
        loadNotice();
        loadScrollRecords();
        loadBanners();
        HttpClient2.getInstance().reportEvent("charge_coin");
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("充值");
        bannerView = findViewById(com.norbetor.ie.R.id.banner);
        shareUtils = new ShareUtils(this);
        initBannerIndicator();
        imgContactCs.setVisibility(View.VISIBLE);
        imgContactCs.setImageResource(com.norbetor.ie.R.mipmap.icon_charge_custome_service);
        tvContactCs.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvContactCs.getPaint().setAntiAlias(true);//抗锯齿
        // The default value is used only when the preference has never been stored;
        // showAccountNumber then formats it into tvNumber.
        officialAccount = PreferenceHelper.getInstance().getString("official_accounts", "official_demo01");
        showAccountNumber();
        chargeAdapter = new ChargeItemAdapter();
        // The grid starts empty and is filled when the package response arrives in loadPackages.
        chargeAdapter.setNewData(null);
        rvCharge.setLayoutManager(new GridLayoutManager(this, 3));
        rvCharge.setAdapter(chargeAdapter);
        rvCharge.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(this, 9), false));
        // A tap both selects the package and immediately opens payment, so no separate press of
        // the charge button is needed.
        chargeAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectPackage(adapter, view, position);
        });
    }

    /**
     * Unchecks every item, checks the tapped one, records its id and money, then opens payment by
     * the same route as the charge button.
     */
    private void selectPackage(BaseQuickAdapter adapter, View view, int position) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ((ChargePackageBean.ListBean) adapter.getItem(i)).setChecked(false);
        }
        ChargePackageBean.ListBean item = (ChargePackageBean.ListBean) adapter.getItem(position);
        // 显示选中的item
        item.setChecked(true);
        chargeAdapter.setSelectIndex(position);
        // Redraws the whole grid because the checked flag of any item may have changed, not just
        // the tapped one.
        chargeAdapter.notifyDataSetChanged();
        selectedPackageId = item.getId();
        selectedMoney = item.getMoney();
        CustomEventUtils.selectChargePackage(getApplicationContext(), selectedMoney);
        // 根据充值方式从不同的地方打开充值窗口
        if (hasSelectedPackage()) {
            if ("1".equals(payType)) {
                startPayment();
            } else {
                openWebRecharge();
            }
        } else {
            ToastUtils.showToast(this, com.norbetor.ie.R.string.please_select_charge_package);
        }
    }

    @OnClick({com.norbetor.ie.R.id.tv_coupon})
    public void onClick(View view) {
        // Opens the coupon picker with request code 101; onActivityResult recognises a returned
        // coupon by result code 101.
        startActivityForResult(new Intent(this, CouponListActivity.class), 101);
    }


    @OnClick(com.norbetor.ie.R.id.tv_copy)
    public void onViewClicked() {
        // Copies the official account to the clipboard, then shows a tip dialog that is created on
        // first use and reused afterwards.
        ClipboardManager cm = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(officialAccount);
        if (tipDialog == null)
            tipDialog = new TipDialog(this);
        tipDialog.setTip(getString(com.norbetor.ie.R.string.follow_tencent_number_text), 7);
        tipDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned coupon reloads packages with its id; an empty id leaves the grid and couponId
        // as they are.
        if (resultCode == 101) {
            couponId = data.getStringExtra("coupon_id");
            if (!TextUtils.isEmpty(couponId)) {
                loadPackages(couponId);
            }
        }
        // Payment SDK results for request codes 100 or 10: an OrderInfo with a token id starts the
        // WeChat flow, otherwise a trade number starts the union-pay flow; with no OrderInfo the
        // whole intent goes to handleUnionPayResult.
        if (resultCode == RESULT_OK && (requestCode == 100 || requestCode == 10)) {
            System.out.println("hhhhhhhhhhhhhhh");
            OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
            if (orderInfo != null) {
                if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                    new PayUtils(this).startWxpay(this, orderInfo);
                } else if (!TextUtils.isEmpty(orderInfo.getTradeNo())) {
                    new PayUtils(this).startUnionpay(this, orderInfo.getTradeNo());
                } else if (!TextUtils.isEmpty(orderInfo.getH5PayResAction())) {
                    orderInfo.getH5PayResAction();
                }
            } else {
                new PayUtils(this).handleUnionPayResult(this, data);
            }
        }
    }

    @OnClick(com.norbetor.ie.R.id.tv_open_vip)
    public void onOpenClicked() {
        startActivity(new Intent(this, OpenVipActivity.class));
    }

    @OnClick(2131298459)
    public void onShareClicked() {
        new ShareUtils(this).startShareWebView();
    }

    /**
     * 显示官方者的封穆号码
     */
    private void showAccountNumber() {
        // Formats the account into the resource text and restyles from the account's position to
        // the end in a pink 14sp appearance; if the account is empty the view keeps its layout
        // text.
        String follow_number_text = getString(com.norbetor.ie.R.string.follow_number_text);
        int sp14 = getResources().getDimensionPixelSize(R.dimen.enrollment_sp14);
        if (!TextUtils.isEmpty(officialAccount)) {
            follow_number_text = String.format(follow_number_text, officialAccount);
            int selectedColor = Color.parseColor("#FF2E6A");
            // For example, a 14-character formatted text whose account starts at index 8 gets the
            // span over 8 to 14.
            int start = follow_number_text.indexOf(String.valueOf(officialAccount));
            ColorStateList colorStateList = ColorStateList.valueOf(selectedColor);
            TextAppearanceSpan approximateBtnNameTextStyle = new TextAppearanceSpan(null, 0, sp14, colorStateList, null);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(follow_number_text);
            // SPAN_EXCLUSIVE_INCLUSIVE means text later appended at the end would take the same
            // style.
            spannableStringBuilder.setSpan(approximateBtnNameTextStyle, start, follow_number_text.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvNumber.setText(spannableStringBuilder);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading the coupon on each resume chains into loadPackages, so the coin balance and
        // grid refresh after returning from a payment app or page.
        loadCoupon();
        if (payDialog != null) {
            // Closes the web payment dialog when the user comes back to this screen.
            payDialog.closeDialog();
        }
        if (chargeAdapter != null) {
            // Resets the adapter's selected index; the items' checked flags are not changed here.
            chargeAdapter.setSelectIndex(-1);
        }
        if (bannerView != null) {
            // Auto-play is started here and stopped in onPause, so the carousel runs only while
            // the screen is in the foreground.
            bannerView.startAutoPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }

    private void loadNotice() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cate", "2");
        params.put("_request_id", "0");
        params.put("_rows", 20);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object object) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<NoticeBean>>() {
                }.getType();
                BaseBean<NoticeBean> bean = jsonParser.fromJson((String) object, type);
                NoticeBean data = bean.getData();
                // Only a "0" code with data changes the flipper: an empty or null list hides it,
                // otherwise the notices are shown along with whether can_off equals "1". A failure
                // leaves it unchanged.
                if ("0".equals(bean.getCode())) {
                    if (data != null) {
                        List<NoticeBean.ItemBean> list = data.getList();
                        String can_off = data.getCan_off();
                        if (list == null || list.isEmpty()) {
                            viewFlipperLayout.setVisibility(View.GONE);
                        }else {
                            viewFlipperLayout.setNotices(list, "1".equals(can_off));
                            viewFlipperLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/Home.notice/lists");
    }

    private void loadCoupon() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "100");
        params.put("default", "1");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object object) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseListBean<RechargeCouponBean>>() {
                }.getType();
                BaseListBean<RechargeCouponBean> bean = (BaseListBean<RechargeCouponBean>) jsonParser.fromJson((String) object, type);
                // The first coupon in the list is taken as the default: its note is shown, the
                // picker becomes tappable, and packages load with its id. An empty list shows "无"
                // in grey, disables the picker and loads packages with no coupon. Null data or
                // list skips loading packages.
                if ("0".equals(bean.getCode())) {
                    if (bean.getData() != null && bean.getData().getList() != null) {
                        if (bean.getData().getList().size() > 0) {
                            RechargeCouponBean rechargeCouponBean = bean.getData().getList().get(0);
                            tv_coupon.setText(rechargeCouponBean.getNote());
                            tv_coupon.setTextColor(getResources().getColor(com.norbetor.ie.R.color.color_C572FF));
                            tv_coupon.setClickable(true);
                            couponId = rechargeCouponBean.getCoupon_id();
                            loadPackages(rechargeCouponBean.getCoupon_id());
                        } else {
                            tv_coupon.setText("无");
                            tv_coupon.setTextColor(getResources().getColor(com.norbetor.ie.R.color.color_c999999));
                            tv_coupon.setClickable(false);
                            loadPackages("");
                        }
                    }

                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/Wallet.Recharge/rechargeCoupon");
    }

    private void loadPackages(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        // The coupon id is sent only when non-empty, so "" and null both request the packages
        // without a coupon.
        if (!TextUtils.isEmpty(id)) {
            params.put("coupon_id", id);
        }
        if (isFirstLoad) {
            showLoadingDialog();
            isFirstLoad = false;
        }
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object object) {
                // Hidden on both success and failure whether or not this call showed the dialog,
                // so the first-load dialog never stays up.
                hideLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> bean = (BaseBean<ChargePackageBean>) jsonParser.fromJson((String) object, type);
                // On code "0" the balance goes to the view and to the "coinNum" preference, and
                // the grid gets a fresh list, which drops any earlier check marks.
                if ("0".equals(bean.getCode())) {
                    String coin = bean.getData().getCoin();
                    tvCurrentGold.setText(coin);
                    UserPrefs.getInstance().putString("coinNum", coin);
                    chargeAdapter.setNewData(bean.getData().getList());
                    wxpayReferer = bean.getData().getWxpayReferer();
                    monthlyInfo = bean.getData().getOnthlyInfo();
                    // The monthly icon appears only when isShow is exactly "1"; this method only
                    // ever makes it visible and loads its image.
                    if (monthlyInfo != null && !TextUtils.isEmpty(monthlyInfo.getIsShow()) && monthlyInfo.getIsShow().equals("1")) {
                        iv_monthly.setVisibility(View.VISIBLE);
                        ImageLoader.with(ChargeActivity.this)
                                .load(monthlyInfo.getIcon_url())
                                .into(iv_monthly);
                    }
                }

            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }
        }, "post", params, "api/Wallet.Recharge/package_pd");
    }

    @OnClick(com.norbetor.ie.R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick(com.norbetor.ie.R.id.tv_winning_entry)
    public void entry() {
        new ShareUtils(this).startWinningWeb();
    }

    @OnClick(com.norbetor.ie.R.id.charge_tv)
    public void charge() {
        // Requires a checked grid item, then follows the same payType routing as selectPackage;
        // otherwise a toast asks the user to pick a package.
        if (hasSelectedPackage()) {
            if ("1".equals(payType)) {
                startPayment();
            } else {
                openWebRecharge();
            }
        } else {
            ToastUtils.showToast(this, com.norbetor.ie.R.string.please_select_charge_package);
        }
    }

    /**
     * 月卡充值
     * --充值方式和流程不变，只是默认月卡充值
     */
    @OnClick({com.norbetor.ie.R.id.iv_monthly})
    public void chargeMonthly() {
        // Uses the monthly package's id and money instead of a grid item and returns silently when
        // either is empty. It unchecks every grid item so the grid shows no selection, and it
        // skips hasSelectedPackage so it works without one.
        if (monthlyInfo != null) {
            selectedPackageId = monthlyInfo.getId();
            selectedMoney = monthlyInfo.getMoney();
            if (TextUtils.isEmpty(selectedPackageId) || TextUtils.isEmpty(selectedMoney)) {
                return;
            }
            if (chargeAdapter.getItemCount() > 0) {
                for (int i = 0; i < chargeAdapter.getItemCount(); i++) {
                    ChargePackageBean.ListBean item = chargeAdapter.getItem(i);
                    if (item != null) {
                        item.setChecked(false);
                    }
                }
                chargeAdapter.notifyDataSetChanged();
            }
            CustomEventUtils.selectChargePackage(getApplicationContext(), selectedMoney);
            if ("1".equals(payType)) {
                startPayment();
            } else {
                openWebRecharge();
            }
        }
    }

    @OnClick({com.norbetor.ie.R.id.right_img, com.norbetor.ie.R.id.contact_cs_tv})
    public void contactCustomerService() {
        startActivity(new Intent(this, CustomeChatActivity.class));
    }

    /**
     * 打开web页面充值
     */
    private void openWebRecharge() {
        // The domain comes from the "webImBackUpDomain" preference, with the literal used only
        // when that preference is missing; openVipProtocal reads the same key.
        String webImBackUpDomain = PreferenceHelper.getInstance().getString("webImBackUpDomain", "http://web.chatapp.example");
        String oaid = PreferenceHelper.getInstance().getString("oaid", "");
        // Only the part before the first underscore of the analytics channel is sent, for example
        // "store_2" becomes "store"; a null or empty channel becomes "".
        String channel = AnalyticsConfig.getChannel(AppContext.getContext());
        if (!TextUtils.isEmpty(channel)) {
            if (channel.contains("_")) {
                String[] split = channel.split("_");
                channel = split[0];
            }
        } else {
            channel = "";
        }
        String url;

        String packageName = AppContext.getContext().getPackageName();
        // The two URLs are identical except that coupon_id is appended when couponId is non-empty;
        // values are concatenated as they are, then the common parameters follow.
        if (TextUtils.isEmpty(couponId)) {
            url = webImBackUpDomain + "/recharge/?type=0&package_id=" + selectedPackageId + "&money=" + selectedMoney + "&canclose=1&cantovip=1&deeplink=1&version=230227&package_name=" + channel + "&bundle_id=" + packageName + "&oaid=" + oaid + "&" + CommonParams.getCommonParams();

        } else {
            url = webImBackUpDomain + "/recharge/?type=0&package_id=" + selectedPackageId + "&money=" + selectedMoney + "&canclose=1&cantovip=1&deeplink=1&version=230227&package_name=" + channel + "&bundle_id=" + packageName + "&oaid=" + oaid + "&coupon_id=" + couponId + "&" + CommonParams.getCommonParams();

        }

        CustomEventUtils.chargeBean(getApplicationContext(), selectedMoney);
        // The dialog is created once with the first URL and referer; afterwards only the new URL
        // is loaded into it.
        if (payDialog == null) {
            payDialog = new PayWebDialog(this, com.norbetor.ie.R.style.MyDialogStyle, url, wxpayReferer);
        } else {
            payDialog.loadUrl(url);
        }
        payDialog.show();
    }

    public void startPayment() {
        // The dialog and its listener are created once; only the amount is refreshed on each call,
        // so it always shows the current selectedMoney.
        if (coinDialog == null) {
            coinDialog = new ChargeCoinDialog(this);
            coinDialog.setDialogTitle("充值金币");
            coinDialog.setOnPayTypeListener(isWechatPay -> onPayTypeChosen(isWechatPay));
        }
        coinDialog.setAmount(selectedMoney);
        coinDialog.show();
    }

    private void onPayTypeChosen(boolean isWechatPay) {
        // The choice is stored before rechargeCoin because both buildRechargeParams and the
        // response callback read this field.
        this.isWechatPay = isWechatPay;
        coinDialog.dismiss();
        rechargeCoin();
    }

    private void rechargeCoin() {
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                // The response is parsed by the method chosen for this order: WeChat results go to
                // weChatPay, others to aliPay with the returned URL; a non-zero code shows the
                // server message. A failure only hides the loading dialog.
                if (isWechatPay) {
                    Type type2 = new TypeToken<BaseBean<WeChatPayResultBean>>() {
                    }.getType();
                    BaseBean<WeChatPayResultBean> bean2 = jsonParser.fromJson((String) object, type2);
                    if ("0".equals(bean2.getCode())) {
                        final WeChatPayResultBean data = bean2.getData();
                        payUtils.weChatPay(data.getUrl());
                    } else {
                        ToastUtils.showToast(getApplicationContext(), bean2.getMsg());
                    }
                } else {
                    Type type1 = new TypeToken<BaseBean<AliPayResultBean>>() {
                    }.getType();
                    BaseBean<AliPayResultBean> bean1 = jsonParser.fromJson((String) object, type1);
                    if ("0".equals(bean1.getCode())) {
                        final String url = bean1.getData().getUrl();
                        payUtils.aliPay(url);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), bean1.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }
        }, "post", buildRechargeParams(), "api/Wallet.Recharge/rechargeCoin");
    }

    private HashMap<String, String> buildRechargeParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("package_id", selectedPackageId);
        // Sends "2" when WeChat was chosen and "3" otherwise; no coupon id is included in this
        // request.
        params.put("pay_type", isWechatPay ? "2" : "3");
        return params;
    }

    private boolean hasSelectedPackage() {
        // Linear scan that stops at the first checked item; an empty grid returns false.
        if (chargeAdapter.getItemCount() > 0) {
            for (int index = 0; index < chargeAdapter.getItemCount(); index++) {
                ChargePackageBean.ListBean packageItem = chargeAdapter.getItem(index);
                if (packageItem.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void openVipProtocal(View view) {
        // Builds the protocol page address from the same domain preference plus the app name and
        // opens it in WebViewActivity with a fixed title.
        String charge_protocal = PreferenceHelper.getInstance().getString("webImBackUpDomain", "http://web.chatapp.example");
        charge_protocal += "/protocol/android_recharge.php?appName=" + getString(com.umeng.R.string.app_name);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", charge_protocal);
        intent.putExtra("title", "充值协议");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payDialog != null) {
            // The web payment dialog is dismissed only if it is showing while the activity is
            // finishing; the tip dialog is dismissed whenever it is showing.
            if (payDialog.isShowing() && isFinishing()) {
                payDialog.dismiss();
            }
        }
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
        }
    }

    private void loadScrollRecords() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object object) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<ChargeNoticeBean>>() {
                }.getType();
                BaseBean<ChargeNoticeBean> bean = jsonParser.fromJson((String) object, type);
                if ("0".equals(bean.getCode())) {
                    if (bean.getData() != null) {
                        ChargeNoticeBean bean1 = bean.getData();
                        List<Spanned> list = new ArrayList<>();
                        List<String> listTime = new ArrayList<>();
                        // The nested record lists are flattened in order into two parallel lists,
                        // one formatted line of nickname and description per record and its time
                        // at the same index. For example, [[a, b], [c]] gives three lines and
                        // three times, so the two marquees stay aligned.
                        for (List<ChargeNoticeBean.ListBean> chargeNoticeList : bean1.getList()) {
                            for (ChargeNoticeBean.ListBean item : chargeNoticeList) {
                                list.add(Html.fromHtml(getResources().getString(com.norbetor.ie.R.string.charge_notice_text, item.getNickname(), item.getDesc())));
                                listTime.add(item.getCreate_at());
                            }
                        }
                        marqueeView.startWithList(list, com.norbetor.ie.R.anim.anim_bottom_in, com.norbetor.ie.R.anim.anim_top_out);
                        marqueeView1.startWithList(listTime, com.norbetor.ie.R.anim.anim_bottom_in, com.norbetor.ie.R.anim.anim_top_out);
                    }
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", buildScrollParams(), "api/wallet.recharge/scrollRechargeRecord");
    }

    private HashMap<String, String> buildScrollParams() {
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("_request_id", "0");
        params1.put("_rows", "20");
        params1.put("privileges", "202204");
        return params1;
    }

    private void loadBanners() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("position", "3");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(Object object) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseListBean<BannerBean>>() {
                }.getType();
                BaseListBean<BannerBean> bean = (BaseListBean<BannerBean>) jsonParser.fromJson((String) object, type);
                if ("0".equals(bean.getCode())) {
                    // A non-empty list is copied into banners for click lookup and starts the
                    // carousel with a 3000 ms delay; an empty list, a non-zero code or a failed
                    // request hides the banner.
                    List<BannerBean> list = bean.getData().getList();
                    if (list != null && list.size() > 0) {
                        banners.clear();
                        banners.addAll(list);
                        bannerView.setAutoPlay(true)
                                .setPages(list, bannerViewHolder)
                                .setBannerStyle(1)
                                .setBannerAnimation(Transformer.Scale)
                                .setIndicatorGravity(7)
                                .setIndicatorRes(com.norbetor.ie.R.drawable.banner_charge_indicator_sel, com.norbetor.ie.R.drawable.banner_charge_indicator_sel_un)
                                .setDelayTime(3000)
                                .start();
                    } else {
                        bannerView.setVisibility(View.GONE);
                    }
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Object o) {
                bannerView.setVisibility(View.GONE);
            }
        }, "post", params, "api/user.Anchor/anchorBanner");
    }


    /**
     * 设置bannerIndicator
     */
    private void initBannerIndicator() {
        // Moves the indicator 12dp from the right and 10dp from the bottom; the cast requires its
        // parent to give it RelativeLayout parameters.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) circleIndicator.getLayoutParams();
        layoutParams.rightMargin = DpPxConversion.getInstance().dp2px(Objects.requireNonNull(this), 12);
        layoutParams.bottomMargin = DpPxConversion.getInstance().dp2px(Objects.requireNonNull(this), 10);
        circleIndicator.setLayoutParams(layoutParams);
        bannerViewHolder = new BannerBaseViewHolder(view -> {
            onBannerClicked(view);
        });
    }

    private void onBannerClicked(View v) {
        // The clicked view's tag holds its position in banners. Type "0" does nothing, "1" opens
        // the URL in a web page, "2" treats the URL as an in-app command by prefix, and any other
        // type opens WeChat.
        int index = (int) v.getTag();
        String bannerType = banners.get(index).getBannerType();
        if (!bannerType.equals("0")) {
            if (bannerType.equals("1")) {
                shareUtils.startBannerWeb(banners.get(index).getUrl());
            } else if (bannerType.equals("2")) {
                // The prefix "goto_duorenliaotian" is posted on the EventBus, "goto_vip" opens the
                // VIP screen, and "goto_coin" starts another ChargeActivity; any other URL under
                // type "2" is ignored.
                if (!TextUtils.isEmpty(banners.get(index).getUrl()) && banners.get(index).getUrl().trim().startsWith("goto_duorenliaotian")) {
                    EventBus.getDefault().post("goto_duorenliaotian");
                } else if (!TextUtils.isEmpty(banners.get(index).getUrl()) && banners.get(index).getUrl().trim().startsWith("goto_vip")) {
                    startActivity(new Intent(this, OpenVipActivity.class));
                } else if (!TextUtils.isEmpty(banners.get(index).getUrl()) && banners.get(index).getUrl().trim().startsWith("goto_coin")) {
                    startActivity(new Intent(this, ChargeActivity.class));
                }
            } else {
                openWeChat();
            }
        }
    }

    private void openWeChat() {
        try {
            // Launches the app's launcher activity by its explicit component in a new task; if it
            // is not installed, startActivity throws and the catch shows an install prompt
            // instead.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(AppContext.getContext(), "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

}
