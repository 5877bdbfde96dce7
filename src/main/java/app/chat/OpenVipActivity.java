/*
 * Runs a VIP membership purchase screen. Each time it resumes, it fetches the package list,
 * preselects the second package and fills the privilege lists, header background, privilege count
 * and confirm-button price from it; tapping a package does the same for that index. Confirm reads
 * the "payType" preference: "1" opens a native dialog that posts a recharge order and hands the
 * reply to PayUtils, while any other value builds a recharge URL and shows it in a web dialog. The
 * fields selectedItem, packageId and money carry the choice from selection to payment, so confirm
 * does nothing until a package list has loaded. A single request at creation fills the scrolling
 * recharge-notice view.
 */
package app.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.VipAuthorityV2Adapter;
import com.norbetor.ie.adapter.VipPackageV2Adapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.AliPayResultBean;
import com.norbetor.ie.bean.ChargeNoticeBean;
import com.norbetor.ie.bean.VIPPackageV2Bean;
import com.norbetor.ie.bean.WeChatPayResultBean;
import com.norbetor.ie.utils.CustomEventUtils;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.PayUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog.ChargeNoticeView;
import app.dialog.ChargeCoinDialog;
import app.dialog.PayWebDialog;
import swb.ig.AppContext;

public class OpenVipActivity extends BaseActivity {

    @BindView(com.common.sns.R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.nick_name_tv)
    TextView tvNickName;
    @BindView(R.id.vip_info_tv)
    TextView tvVipInfo;
    @BindView(R.id.view_flipper)
    ChargeNoticeView viewFlipper;
    @BindView(R.id.vip_package_rv)
    RecyclerView rvVipPackage;
    @BindView(R.id.vip_authority_rv)
    RecyclerView rvVipAuthority;
    @BindView(R.id.vip_authority_rv2)
    RecyclerView rvVipAuthority2;
    @BindView(R.id.note_tv)
    TextView tvNote;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.vip_authority_tv)
    TextView vip_authority_tv;
    @BindView(R.id.view_speed)
    View view_speed;

    private VipPackageV2Adapter packageAdapter;
    private VipAuthorityV2Adapter privilegeAdapter;
    private VipAuthorityV2Adapter privilegeAdapter2;
    public String CTAG = "OpenVipV2Activity0";
    /**
     * Read once in initData; only the exact string "1" selects the native pay dialog, and an unset
     * preference also yields "1".
     */
    private String payType;

    private String userUid = "";
    private boolean isVip;

    private PayUtils payUtils;
    private ChargeCoinDialog payConfirmDialog;
    private PayWebDialog webPayDialog;
    /**
     * Set from the pay dialog's choice before submitRechargeOrder runs; it decides both the
     * pay_type parameter and which response type the order reply is parsed as.
     */
    private boolean isWeChatPay;
    /**
     * packageId and money are copied from selectedItem at confirm time; the order parameters and
     * the web recharge URL read these copies, not selectedItem.
     */
    private String packageId;
    private String money;
    /**
     * Null until the package list loads or a package is tapped; onConfirm returns early while it
     * is null.
     */
    private VIPPackageV2Bean.ListBean selectedItem;
    /**
     * Taken from the package response and passed to PayWebDialog only when that dialog is first
     * created.
     */
    private String wpReferer;
    /**
     * String form of the selected package's privilege count, formatted into vip_authority_tv; for
     * example 9 privileges give "9".
     */
    private String privilegeCount = "0";
    private String defaultPrivilegeCount = "0";
    /**
     * Same list that packageAdapter shows, so an adapter position indexes it directly.
     */
    private List<VIPPackageV2Bean.ListBean> packageList;
    @Override
    public int initContentView() {
        return R.layout.becom_vip_v2_activity;
    }


    @Override
    public void initData() {
        super.initData();
        payType = PreferenceHelper.getInstance().getString("payType", "1");
        userUid = UserPrefs.getInstance().getString("user_uid", "");
        payUtils = new PayUtils(this);
        // Notices load once per creation, while packages reload in onResume, so the VIP status and
        // expiry text refresh whenever the screen returns to the foreground.
        loadRechargeNotices();
        HttpClient2.getInstance().reportEvent("charge_vip");
    }

    @Override
    public void initView() {
        super.initView();
        String userAvatar = UserPrefs.getInstance().getString("user_avator", "");
        String userNickName = UserPrefs.getInstance().getString("nickName", "");
        ImageLoader.with(this)
                .load(userAvatar)
                .placeholder(R.mipmap.default_head)
                .into(imgHead);
        tvNickName.setText(userNickName);

        //vip包
        packageAdapter = new VipPackageV2Adapter();
        packageAdapter.setOnItemClickListener((adapter, view, position) -> selectPackage(adapter, view, position));
        // All three adapters start empty; loadVipPackages fills them once the response arrives.
        packageAdapter.setNewData(null);
        rvVipPackage.setHasFixedSize(true);
        rvVipPackage.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVipPackage.setLayoutManager(linearLayoutManager);
        rvVipPackage.setAdapter(packageAdapter);

        //vip展示权益
        privilegeAdapter = new VipAuthorityV2Adapter();
        privilegeAdapter.setState(1);
        privilegeAdapter.setNewData(null);
        rvVipAuthority.setHasFixedSize(true);
        rvVipAuthority.setNestedScrollingEnabled(false);
        // Two-column grid showing the selected package's full privilege list; entries after the
        // sixth are also repeated in rvVipAuthority2.
        rvVipAuthority.setLayoutManager(new GridLayoutManager(this,2));
        rvVipAuthority.setAdapter(privilegeAdapter);

        //更多特权
        privilegeAdapter2 = new VipAuthorityV2Adapter();
        privilegeAdapter2.setState(2);
        privilegeAdapter2.setNewData(null);
        rvVipAuthority2.setHasFixedSize(true);
        rvVipAuthority2.setNestedScrollingEnabled(false);
        rvVipAuthority2.setLayoutManager(new LinearLayoutManager(this));
        rvVipAuthority2.setAdapter(privilegeAdapter2);

        // This one LayoutParams object is changed on every scroll-state change and then reapplied,
        // so view_speed's margins follow which part of the package strip is visible.
        RelativeLayout.LayoutParams LayoutParams = (RelativeLayout.LayoutParams) view_speed.getLayoutParams();

        rvVipPackage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int firstItemPosition = 0;
                int lastItemPosition = 0;
                if (layoutManager instanceof LinearLayoutManager){
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取第一个可见view的位置
                    firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    //获取最后一个可见view的位置
                    lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    Log.e("TAG","firstItemPosition="+firstItemPosition);
                    Log.e("TAG","lastItemPosition="+lastItemPosition);
                    // If the first item is visible, margins are 0/0 dp. Otherwise, if the last
                    // item is visible, they are 40 dp left and 0 right; otherwise 20/20 dp. For
                    // example, with 4 packages and items 1 to 3 visible, last equals size-1, so
                    // the left margin is 40 dp.
                    if (firstItemPosition == 0){
                        LayoutParams.leftMargin = DpPxConversion.getInstance().dp2px(OpenVipActivity.this, 0.0f);
                        LayoutParams.rightMargin = DpPxConversion.getInstance().dp2px(OpenVipActivity.this, 0.0f);
                    }else {
                        if (lastItemPosition == packageAdapter.getData().size()-1){
                            LayoutParams.leftMargin = DpPxConversion.getInstance().dp2px(OpenVipActivity.this, 40.0f);
                            LayoutParams.rightMargin = DpPxConversion.getInstance().dp2px(OpenVipActivity.this, 0.0f);
                        }else {
                            LayoutParams.leftMargin = DpPxConversion.getInstance().dp2px(OpenVipActivity.this, 20.0f);
                            LayoutParams.rightMargin = DpPxConversion.getInstance().dp2px(OpenVipActivity.this, 20.0f);
                        }

                    }
                    // Reassigning the params triggers the relayout; changing the margin fields
                    // alone would not move the view.
                    view_speed.setLayoutParams(LayoutParams);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    /**
     * Holds the selected package's privileges after the sixth, as a subList view over that
     * package's list rather than a separate copy.
     */
    List<VIPPackageV2Bean.ListBean.VipPrivilegesBean> extraPrivileges = null;

    /**
     * Handles a package tap. It records the item, moves the adapter highlight, and refreshes both
     * privilege lists, the header image, the count text and the button price, which is the same
     * work loadVipPackages does for index 1.
     */
    private void selectPackage(BaseQuickAdapter adapter, View view, int position) {
        selectedItem = packageAdapter.getItem(position);
        packageAdapter.setSelectIndex(position);

        privilegeAdapter.setNewData(packageList.get(position).getVip_privileges());
        if (extraPrivileges == null){
            extraPrivileges = new ArrayList<>();
        }
        // Only a package with more than six privileges fills the second list. For example, 9
        // privileges give subList(6, 9), the seventh to ninth entries; six or fewer clear the
        // list.
        if (packageList.get(position).getVip_privileges().size()>6) {
            extraPrivileges = packageList.get(position).getVip_privileges().subList(6, packageList.get(position).getVip_privileges().size());
            privilegeAdapter2.setNewData(extraPrivileges);
        }else {
            privilegeAdapter2.setNewData(null);
        }
        // Header images follow positions 0 to 3; any later position reuses the position-0 image.
        if (position == 0){
            rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title6);
        }else if (position == 1){
            rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title7);
        }else if (position == 2){
            rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title8);
        }else if (position == 3){
            rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title9);
        }else {
            rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title6);
        }
        privilegeCount = packageList.get(position).getVip_privileges().size() + "";
        vip_authority_tv.setText(getResources().getString(R.string.vip_privilege_number_text,privilegeCount));
        btn_confirm.setText(getResources().getString(R.string.open_vip_confirm_text,selectedItem.getMoney()));

    }

    /**
     * Starts payment for the package chosen last, either natively or through the web page,
     * depending on payType.
     */
    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        if (selectedItem == null) {
            return;
        }

        packageId = selectedItem.getId();
        money = selectedItem.getMoney();
        // The analytics event is sent with the price before either payment path starts.
        CustomEventUtils.openVipClick(this.getApplicationContext(), money);
        if ("1".equals(payType)) {
            showPayDialog();
        } else {
            openWebRecharge();
        }
    }

    /**
     * The dialog is built once and reused, so the listener set here stays attached; each confirm
     * only updates the amount shown before showing it again.
     */
    public void showPayDialog() {
        if (payConfirmDialog == null) {
            payConfirmDialog = new ChargeCoinDialog(this);
            payConfirmDialog.setTitleText("开通会员");
            payConfirmDialog.setOnPayTypeListener(choice -> onPayTypeChosen(choice));
        }

        payConfirmDialog.setMoney(money);
        payConfirmDialog.show();
    }

    /**
     * Stores the dialog's choice in the field before submitting, because both buildRechargeParams
     * and the response parsing read isWeChatPay rather than a parameter.
     */
    private void onPayTypeChosen(boolean isWeChatPay) {
        this.isWeChatPay = isWeChatPay;
        this.payConfirmDialog.dismiss();
        submitRechargeOrder();
    }

    /**
     * Posts the order to the recharge endpoint. On code "0", the reply's data url goes to
     * PayUtils.weChatPay or PayUtils.aliPay, chosen by isWeChatPay; any other code shows the
     * server message as a toast. A failed request only closes the loading dialog.
     */
    private void submitRechargeOrder() {
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                if (isWeChatPay) {
                    Type typeBean = new TypeToken<BaseBean<WeChatPayResultBean>>() {
                    }.getType();
                    // The callback payload is cast to String and parsed into the wrapper type that
                    // matches the chosen payment channel.
                    BaseBean<WeChatPayResultBean> weChatPayResultBaseBean = jsonParser.fromJson((String) o, typeBean);
                    if ("0".equals(weChatPayResultBaseBean.getCode())) {
                        WeChatPayResultBean weChatPayResultBean = weChatPayResultBaseBean.getData();
                        payUtils.weChatPay(weChatPayResultBean.getUrl());
                    } else {
                        ToastUtils.showToast(getApplicationContext(), weChatPayResultBaseBean.getMsg());
                    }
                } else {
                    Type typeBean = new TypeToken<BaseBean<AliPayResultBean>>() {
                    }.getType();
                    BaseBean<AliPayResultBean> aliPayResultBeanBaseBean = jsonParser.fromJson((String) o, typeBean);
                    if ("0".equals(aliPayResultBeanBaseBean.getCode())) {
                        String orderInfo = aliPayResultBeanBaseBean.getData().getUrl();
                        payUtils.aliPay(orderInfo);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), aliPayResultBeanBaseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object fail) {
                hideLoadingDialog();
            }
        }, "post", buildRechargeParams(), "api/Wallet.Recharge/rechargeVip");
    }

    /**
     * pay_type is "2" when isWeChatPay is true and "3" otherwise; package_id comes from the last
     * confirmed selection.
     */
    private HashMap<String, String> buildRechargeParams() {
        HashMap<String, String> rechargeParams = new HashMap<>();
        rechargeParams.put("package_id", packageId);
        rechargeParams.put("pay_type", isWeChatPay ? "2" : "3");

        return rechargeParams;
    }

    /**
     * Builds a query from fixed flags, the package id and price, the channel prefix, the app
     * package name, the stored OAID and the shared common parameters. It appends the query to the
     * configured domain's /recharge/ path and loads the result in PayWebDialog.
     */
    private void openWebRecharge() {
        //设备OAID
        String oaid = PreferenceHelper.getInstance().getString("oaid", "");
        String channel = AnalyticsConfig.getChannel(AppContext.getContext());
        //渠道名取下划线前部分
        if (!TextUtils.isEmpty(channel)) {
            if (channel.contains("_")) {
                channel = channel.split("_")[0];
            }
        } else {
            channel = "";
        }
        String cancelable = "canclose=1";
        String back = "cantovip=1";
        String use_deeplink = "deeplink=1";//是否使用deeplink
        String type = "type=1";
        String version = "version=230227";//APP版本号
        String package_name = "package_name=" + channel;//渠道包
        String bundle_id = "bundle_id=" + AppContext.getContext().getPackageName();//包名
        String oaidString = "oaid=" + oaid;//设备OAID
        String commmonParams = CommonParams.getCommonParams();//公共参数

        // The base domain comes from the "webImBackUpDomain" preference, with a built-in default
        // when that preference is unset.
        String webBaseUrl = PreferenceHelper.getInstance().getString("webImBackUpDomain", "http://web.app.example");
        String package_id = "package_id=" + packageId;//选择充值的档位id
        String money = "money=" + this.money;//选择充值的档位价格
        // Parameter order is fixed: type, package_id, money, canclose, cantovip, deeplink,
        // version, package_name, bundle_id, oaid, then the common parameters.
        String url = webBaseUrl + "/recharge/?" + type + "&" + package_id + "&" + money + "&" + cancelable + "&" + back + "&" + use_deeplink + "&" + version + "&" + package_name + "&" + bundle_id + "&" + oaidString + "&" + commmonParams;

        // The dialog is created once, with the referer known at that moment; later calls only
        // replace its URL.
        if (webPayDialog == null) {
            webPayDialog = new PayWebDialog(OpenVipActivity.this, R.style.MyDialogStyle, url, wpReferer);
        } else {
            webPayDialog.setUrl(url);
        }
        // The dismiss listener is replaced on each call. It clears every package's selected flag
        // and redraws the strip, but leaves selectedItem as it was, so confirming again reuses the
        // previous package.
        webPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clearPackageSelection();
                packageAdapter.notifyDataSetChanged();
            }
        });
        webPayDialog.show();
    }


    /**
     * Resets the selected flag on every adapter item; it does not change the adapter's select
     * index or selectedItem.
     */
    private void clearPackageSelection() {
        for (int i = 0; i < packageAdapter.getItemCount(); i++) {
            VIPPackageV2Bean.ListBean selectedItem = packageAdapter.getItem(i);
            selectedItem.setSelected(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the packages on every resume, so returning from a payment flow refreshes VIP
        // status and the default selection.
        loadVipPackages();
    }


    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }


    /**
     * Reuses the package request parameters. The notice view is made visible only when code is "0"
     * and data is present; failures are ignored and the view keeps its layout visibility.
     */
    private void loadRechargeNotices() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                Type typeNotices = new TypeToken<BaseBean<ChargeNoticeBean>>() {
                }.getType();
                BaseBean<ChargeNoticeBean> chargeNoticeBaseBean = jsonParser.fromJson((String) o, typeNotices);
                if ("0".equals(chargeNoticeBaseBean.getCode())) {
                    if (chargeNoticeBaseBean.getData() != null) {
                        ChargeNoticeBean chargeNoticeBean = chargeNoticeBaseBean.getData();
                        viewFlipper.setVisibility(View.VISIBLE);
                        viewFlipper.setData(chargeNoticeBean.getList());
                    }
                }
            }

            @Override
            public void onFail(Object fail) {
            }
        }, "post", buildPackageParams(), "api/wallet.recharge/scrollRechargeRecord");
    }

    /**
     * On code "0" with data, it saves the raw is_vip value to UserPrefs, sets the status text,
     * replaces the package list and selects index 1 by default. The loading dialog is hidden after
     * success handling and on failure.
     */
    private void loadVipPackages() {
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                Type typePackages = new TypeToken<BaseBean<VIPPackageV2Bean>>() {
                }.getType();
                BaseBean<VIPPackageV2Bean> vipPackageV2BeanBaseBean = jsonParser.fromJson((String) o, typePackages);
                if ("0".equals(vipPackageV2BeanBaseBean.getCode())) {
                    if (vipPackageV2BeanBaseBean.getData() != null) {
                        wpReferer = vipPackageV2BeanBaseBean.getData().getWp_referer();
                        isVip = "1".equals(vipPackageV2BeanBaseBean.getData().getIs_vip());
                        UserPrefs.getInstance().putString("isVip", vipPackageV2BeanBaseBean.getData().getIs_vip());
                        if (isVip) {
                            String expireDateStr = vipPackageV2BeanBaseBean.getData().getVip_expire_date();
                            tvVipInfo.setText(getString(R.string.vip_expire_date, expireDateStr));
                        } else {
                            tvVipInfo.setText(R.string.vip_unopen);
                        }

                        packageList = vipPackageV2BeanBaseBean.getData().getList();
                        packageAdapter.setNewData(vipPackageV2BeanBaseBean.getData().getList());

                        // The second package is the default choice, which matches the index-1
                        // highlight and the index-1 header image set below.
                        selectedItem = vipPackageV2BeanBaseBean.getData().getList().get(1);
                        packageAdapter.setSelectIndex(1);
                        privilegeCount = packageList.get(1).getVip_privileges().size() +"";

                        if (vipPackageV2BeanBaseBean.getData() != null && vipPackageV2BeanBaseBean.getData().getList() != null && vipPackageV2BeanBaseBean.getData().getList().size()>0) {
                            btn_confirm.setText(getResources().getString(R.string.open_vip_confirm_text,selectedItem.getMoney()));
                            privilegeAdapter.setNewData(packageList.get(1).getVip_privileges());

                            if(extraPrivileges == null){
                                extraPrivileges = new ArrayList<>();
                            }
                            // As in selectPackage, only entries after the sixth reach the second
                            // list; unlike selectPackage, the second list is not cleared when
                            // there are six or fewer.
                            if (packageList!=null && packageList.size()>0 && packageList.get(1).getVip_privileges().size()>6){
                                extraPrivileges = packageList.get(1).getVip_privileges().subList(6,packageList.get(1).getVip_privileges().size());
                                privilegeAdapter2.setNewData(extraPrivileges);
                            }
                            rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title7);
                            vip_authority_tv.setText(getResources().getString(R.string.vip_privilege_number_text,privilegeCount));
                        }

                        String note = vipPackageV2BeanBaseBean.getData().getNote();
                        // The note text is replaced only when the server sends a non-empty note;
                        // otherwise the existing text stays.
                        if (!TextUtils.isEmpty(note)) {
                            tvNote.setText(note);
                        }
                    }
                }

                hideLoadingDialog();
            }

            @Override
            public void onFail(Object fail) {
                hideLoadingDialog();
            }
        }, "post", buildPackageParams(), "api/Wallet.Recharge/vipPackagev2");
    }


    /**
     * Fixed parameters shared by the notice and package requests: _request_id "0" and _rows "20".
     */
    private HashMap<String, String> buildPackageParams() {
        HashMap<String, String> payTypeParams = new HashMap<>();
        payTypeParams.put("_request_id", "0");
        payTypeParams.put("_rows", "20");
        return payTypeParams;
    }


    /**
     * Opens WebViewActivity on the configured domain's VIP protocol page, passing the localized
     * app name as the appName query value.
     */
    public void openVipProtocal(View view) {
        String webBaseUrl = PreferenceHelper.getInstance().getString("webImBackUpDomain", "http://web.app.example");
        String appName = getString(com.umeng.R.string.app_name);
        String appNameParam = "appName=" + appName;
        String url = webBaseUrl + "/protocol/android_vip.php" + "?" + appNameParam;
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "会员协议");
        startActivity(intent);
    }

    /**
     * The web dialog is dismissed only if it is showing and the activity is finishing; a destroy
     * that is not a finish leaves it alone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webPayDialog != null && webPayDialog.isShowing()) {
            if (this.isFinishing()) {
                webPayDialog.dismiss();
            }
        }
    }
}
