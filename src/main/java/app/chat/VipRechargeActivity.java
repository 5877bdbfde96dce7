/*
 * Runs the membership purchase screen. It shows the stored avatar and nickname, loads a scrolling
 * record of past purchases once, and reloads the package list, privilege lists and membership
 * status every time the screen resumes. That reload also resets the selection to the third
 * package. Confirming a package leads one of two ways: when the saved payType is "1", it opens a
 * payment-method dialog followed by an order request; otherwise it opens a web payment dialog
 * built from a URL. The chosen package id, its price and the payment method are kept in fields
 * that later steps read, so onConfirm must run before requestPayOrder or openWebRecharge.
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
import com.norbetor.ie.adapter.VipAuthorityAdapter;
import com.norbetor.ie.adapter.VipPackageAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.AliPayResultBean;
import com.norbetor.ie.bean.ChargeNoticeBean;
import com.norbetor.ie.bean.VIPPackageBean;
import com.norbetor.ie.bean.WeChatPayResultBean;
import com.norbetor.ie.utils.CustomEventUtils;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.PayUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import app.dialog.ChargeNoticeView;
import app.dialog.ChargeCoinDialog;
import app.dialog.PayWebDialog;
import swb.ig.AppContext;

/**
 * 开通vip
 */
public class VipRechargeActivity extends BaseActivity {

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
    /**
     * Strip of recent purchase records; this code sets it visible only when loadRechargeRecords
     * gets code "0" with data.
     */
    @BindView(R.id.view_flipper)
    ChargeNoticeView viewFlipper;
    @BindView(R.id.vip_package_rv)
    RecyclerView rvVipPackage;
    @BindView(R.id.vip_authority_rv)
    RecyclerView rvVipAuthority;
    @BindView(R.id.note_tv)
    TextView tvNote;

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @BindView(R.id.vip_authority_tv)
    TextView vip_authority_tv;

    /**
     * Indicator view whose left and right margins are moved by the package list's scroll listener.
     */
    @BindView(R.id.view_speed)
    View view_speed;

    private VipPackageAdapter vipPackageAdapter;

    /**
     * Package the confirm button acts on. It is set by a tap in the list or to index 2 after each
     * successful package load, and stays null until one of those happens.
     */
    private VIPPackageBean.ListBean selectedPackage;
    private ChargeCoinDialog confirmDialog;

    /**
     * packageId and money are copied from selectedPackage in onConfirm and then read by
     * buildPayParams and openWebRecharge.
     */
    private String packageId;
    private String money;
    /**
     * Read in initData with a default of "1"; "1" sends confirm to the payment-method dialog, and
     * any other value sends it to the web page.
     */
    private String payType;
    // 是否微信支付
    private boolean isWeChatPay;

    //支付工具类
    private PayUtils payUtils;
    private VipAuthorityAdapter vipAuthorityAdapter;

    /**
     * Set from the server's "1" flags on each package load.
     */
    private boolean isVip;
    private boolean isSvip;
    private String userUid = "";

    /**
     * Privilege lists for each tier; the grid swaps between them according to the selected
     * package's type.
     */
    private List<VIPPackageBean.VipPrivilegesBean> svipPrivileges;
    private List<VIPPackageBean.VipPrivilegesBean> vipPrivileges;
    /**
     * Counts shown in the privilege heading. These defaults apply until loadVipPackages replaces
     * them with server values.
     */
    private String vipPrivilegesNumber = "9";
    private String svipPrivilegesNumber = "10";


    /**
     * Referer from the package response; it reaches PayWebDialog only when that dialog is first
     * created.
     */
    private String wxpayReferer;

    private PayWebDialog payDialog;

    @Override
    public int initContentView() {
        return R.layout.becom_vip_activity;
    }

    /**
     * Reads the payment mode and user id and creates the payment helper that requestPayOrder uses.
     * It then starts the purchase-record request and reports a screen event. Packages are loaded
     * in onResume, not here.
     */
    @Override
    public void initData() {
        super.initData();
        payType = PreferenceHelper.getInstance().getString("payType", "1");
        userUid = UserPrefs.getInstance().getString("user_uid", "");
        payUtils = new PayUtils(this);
        //加载充值消息
        loadRechargeRecords();
        HttpClient2.getInstance().reportEvent("charge_vip");
    }

    /**
     * Fills in the avatar and nickname from stored user data and sets up both lists empty, to be
     * filled by loadVipPackages. Packages scroll horizontally and privileges sit in a four-column
     * grid.
     */
    @Override
    public void initView() {
        super.initView();
        String userAvator = UserPrefs.getInstance().getString("user_avator", "");
        String nickName = UserPrefs.getInstance().getString("nickName", "");
        ImageLoader.with(this).load(userAvator).placeholder(R.mipmap.default_head).into(imgHead);
        tvNickName.setText(nickName);

        vipPackageAdapter = new VipPackageAdapter();
        vipPackageAdapter.setOnItemClickListener((adapter, view, position) -> onPackageItemClick(adapter, view, position));
        vipPackageAdapter.setNewData(null);
        // Nested scrolling is off so that vertical scrolling is left to the outer
        // NestedScrollView.
        rvVipPackage.setHasFixedSize(true);
        rvVipPackage.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVipPackage.setLayoutManager(linearLayoutManager);
        rvVipPackage.setAdapter(vipPackageAdapter);

        vipAuthorityAdapter = new VipAuthorityAdapter();
        vipAuthorityAdapter.setNewData(null);
        rvVipAuthority.setHasFixedSize(true);
        rvVipAuthority.setNestedScrollingEnabled(false);
        rvVipAuthority.setLayoutManager(new GridLayoutManager(this, 4));
        rvVipAuthority.setAdapter(vipAuthorityAdapter);

        // This same LayoutParams object is changed by the listener below and applied again each
        // time, so margins carry over between scroll events.
        RelativeLayout.LayoutParams viewFilpParams = (RelativeLayout.LayoutParams) view_speed.getLayoutParams();

        // When the package list's scroll state changes, the indicator moves. It gets no margins
        // when the first item is visible, 40 dp on the left when the last item is visible, and 20
        // dp on each side otherwise. For example, with five packages and items 1 to 4 visible,
        // lastItemPosition is 4, which equals size minus 1, so the left margin becomes 40 dp.
        rvVipPackage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager=recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager)
                {
                    LinearLayoutManager manager=(LinearLayoutManager) layoutManager;
                    int firstItemPosition=manager.findFirstVisibleItemPosition();
                    int lastItemPosition=manager.findLastVisibleItemPosition();
                    Log.e("TAG","firstItemPosition="+firstItemPosition);
                    Log.e("TAG","lastItemPosition="+lastItemPosition);
                   // The first-item test is checked before the last-item test, so when every
                   // package fits on screen both margins are zero.
                   if (firstItemPosition==0)
                   {
                       viewFilpParams.leftMargin= DpPxConversion.getInstance().dp2px(VipRechargeActivity.this,0);
                       viewFilpParams.rightMargin= DpPxConversion.getInstance().dp2px(VipRechargeActivity.this,0);
                   }else if(lastItemPosition==vipPackageAdapter.getData().size()-1)
                   {
                       viewFilpParams.leftMargin= DpPxConversion.getInstance().dp2px(VipRechargeActivity.this,40);
                       viewFilpParams.rightMargin= DpPxConversion.getInstance().dp2px(VipRechargeActivity.this,0);
                   }else
                   {
                       viewFilpParams.leftMargin= DpPxConversion.getInstance().dp2px(VipRechargeActivity.this,20);
                       viewFilpParams.rightMargin= DpPxConversion.getInstance().dp2px(VipRechargeActivity.this,20);
                   }
                   // The margins take effect only when the params are set again here.
                   view_speed.setLayoutParams(viewFilpParams);
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Stores the tapped package and marks its position in the adapter, then shows the privilege
     * set for its tier. Type "1" gets the svip list, header image and count; any other type gets
     * the vip ones. The confirm button text is rebuilt with the package's price.
     */
    private void onPackageItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPackage = vipPackageAdapter.getItem(position);
        vipPackageAdapter.setSelectIndex(position);
        if ("1".equals(selectedPackage.getType())) {
            rl_title.setBackgroundResource(R.mipmap.bg_open_svip_title);
            vipAuthorityAdapter.setNewData(svipPrivileges);
            vip_authority_tv.setText(getResources().getString(R.string.vip_privilege_number_text,svipPrivilegesNumber));
        } else {
            vipAuthorityAdapter.setNewData(vipPrivileges);
            rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title);
            vip_authority_tv.setText(getResources().getString(R.string.vip_privilege_number_text,vipPrivilegesNumber));
        }
        btn_confirm.setText(getResources().getString(R.string.open_vip_confirm_text, selectedPackage.getMoney()));
    }

    /**
     * Copies the id and price out of the selected package, because the request steps read these
     * fields rather than selectedPackage. A tap before any package is selected does nothing.
     */
    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        if (selectedPackage != null) {
            packageId = selectedPackage.getId();
            money = selectedPackage.getMoney();
            CustomEventUtils.openVipClick(getApplicationContext(), money);
            if ("1".equals(payType))
                showConfirmDialog();
            else openWebRecharge();
        }
    }

    /**
     * Creates the payment-method dialog once and reuses it, updating only the shown amount on each
     * call. Picking a method continues in onPayTypeSelected.
     */
    public void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ChargeCoinDialog(this);
            confirmDialog.setTitle("开通会员");
            confirmDialog.setOnPaySelectedListener(isWeChat -> onPayTypeSelected(isWeChat));
        }
        confirmDialog.setMoney(money);
        confirmDialog.show();
    }


    /**
     * The chosen method is stored first because both buildPayParams and the response parsing in
     * requestPayOrder read isWeChatPay.
     */
    private void onPayTypeSelected(boolean isWeChat) {
        this.isWeChatPay = isWeChat;
        confirmDialog.dismiss();
        requestPayOrder();
    }

    /**
     * Posts an order request for packageId. On success the reply is parsed as a WeChat or Alipay
     * result according to isWeChatPay. Code "0" passes the returned url to the matching PayUtils
     * method, and any other code shows the server message as a toast. On failure it only hides the
     * loading dialog.
     */
    private void requestPayOrder() {
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                JsonParser jsonConverter = new JsonParser();
                if (isWeChatPay) {
                    Type type = new TypeToken<BaseBean<WeChatPayResultBean>>() {
                    }.getType();
                    BaseBean<WeChatPayResultBean> baseBean = jsonConverter.parse((String) data, type);

                    if ("0".equals(baseBean.getCode())) {
                        WeChatPayResultBean weChatPayResultBean = baseBean.getData();
                        payUtils.weChatPay(weChatPayResultBean.getUrl());
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                } else {

                    Type type = new TypeToken<BaseBean<AliPayResultBean>>() {
                    }.getType();
                    BaseBean<AliPayResultBean> baseBean = jsonConverter.parse((String) data, type);
                    if ("0".equals(baseBean.getCode())) {
                        AliPayResultBean aliPayResultBean = baseBean.getData();
                        String orderInfo = aliPayResultBean.getUrl();
                        payUtils.aliPay(orderInfo);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }
        }, "post", buildPayParams(), "api/Wallet.Recharge/rechargeVip");
    }

    /**
     * Builds the order body from fields set in onConfirm and onPayTypeSelected. pay_type is "2"
     * when WeChat was chosen and "3" otherwise.
     */
    private HashMap<String, String> buildPayParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("package_id", packageId);
        map.put("pay_type", isWeChatPay ? "2" : "3");
        return map;
    }

    /**
     * 打开web充值
     */
    private void openWebRecharge() {
        // Collects the stored device id, the analytics channel and the app's package name for the
        // recharge URL.
        String oaid = PreferenceHelper.getInstance().getString("oaid", "");
        String channelWithSub = AnalyticsConfig.getChannel(AppContext.getInstance());
        String channel = "";
        // Only the part before the first underscore of the channel is sent, so "abc_12" becomes
        // "abc". An empty or null channel stays empty.
        if (!TextUtils.isEmpty(channelWithSub)) {
            if (channelWithSub.contains("_")) {
                channel = channelWithSub.split("_")[0];
            } else {
                channel = channelWithSub;
            }
        }
        String pageName = AppContext.getInstance().getPackageName();

        // The base domain comes from preferences, with a built-in fallback. The package_name
        // parameter carries the channel, while the app's own package name goes in bundle_id.
        String url = PreferenceHelper.getInstance().getString("webImBackUpDomain", "http://web.app.example") +
                "/recharge/?type=1&package_id=" + packageId +
                "&money=" + money + "&canclose=1&cantovip=1&deeplink=1&version=230227&package_name=" + channel
                + "&bundle_id=" + pageName + "&oaid=" + oaid
        + "&" + CommonParams.getCommonParams();
        // A single dialog is reused across opens. Because wxpayReferer is passed only at creation,
        // later changes to it do not reach an existing dialog.
        if (payDialog == null) {
            payDialog = new PayWebDialog(this, R.style.MyDialogStyle, url, wxpayReferer);
        } else {
            payDialog.setUrl(url);
        }
        // Replaced on each open. Every dismissal, whatever the payment outcome, clears the
        // selected flag on all packages and redraws the list. selectedPackage keeps its value, so
        // a later confirm still uses it.
        payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //清空选中状态
                clearPackageSelection();
                //刷新列表
                vipPackageAdapter.notifyDataSetChanged();
            }
        });
        payDialog.show();
    }

    /**
     * Clears the flag on each item bean only. It touches neither selectedPackage nor the adapter's
     * selected index, so the caller must refresh the list.
     */
    private void clearPackageSelection() {
        for (int i = 0; i < vipPackageAdapter.getItemCount(); i++) {
            VIPPackageBean.ListBean bean = vipPackageAdapter.getItem(i);
            bean.setSelected(false);
        }
    }

    /**
     * Reloads packages each time the screen becomes visible, so membership status, the privilege
     * lists and the default selection are refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadVipPackages();
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    /**
     * Fetches purchase records with the same body as the package request. On code "0" with data it
     * shows the list in the notice strip; failures and other codes change nothing.
     */
    private void loadRechargeRecords() {

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {

                JsonParser jsonConverter = new JsonParser();
                Type type = new TypeToken<BaseBean<ChargeNoticeBean>>() {
                }.getType();
                BaseBean<ChargeNoticeBean> baseBean = jsonConverter.parse((String) data, type);
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    ChargeNoticeBean chargeNoticeBean = baseBean.getData();
                    viewFlipper.setVisibility(View.VISIBLE);
                    viewFlipper.setData(chargeNoticeBean.getList());
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", buildPackageParams(), "api/wallet.recharge/scrollRechargeRecord");
    }

    /**
     * Fetches packages, privilege lists and membership status. On code "0" with data it stores the
     * referer, saves the raw isVip value, and shows either the expiry date or the not-open text.
     * It then fills the package list, preselects index 2 and sets the tier display. The loading
     * dialog is hidden in every case except an exception.
     */
    private void loadVipPackages() {
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                JsonParser jsonConverter = new JsonParser();
                Type type = new TypeToken<BaseBean<VIPPackageBean>>() {
                }.getType();
                BaseBean<VIPPackageBean> baseBean = jsonConverter.parse((String) data, type);
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    wxpayReferer = baseBean.getData().getWxpayReferer();
                    isVip = "1".equals(baseBean.getData().getIsVip());
                    isSvip = "1".equals(baseBean.getData().getIs_svip());
                    // 保存用户vip状态
                    UserPrefs.getInstance().put("isVip", baseBean.getData().getIsVip());
                    if (isVip) {
                        tvVipInfo.setText(getString(R.string.vip_expire_date, baseBean.getData().getVipExpireDate()));
                    } else {
                        tvVipInfo.setText(R.string.vip_unopen);
                    }

                    vipPrivileges = baseBean.getData().getVip_privileges();
                    svipPrivileges = baseBean.getData().getSvip_privileges();
                    vipPackageAdapter.setNewData(baseBean.getData().getList());

                    // The default selection is the third package. The adapter mark, privilege
                    // counts, button text and tier display that follow match what
                    // onPackageItemClick does for a tap.
                    selectedPackage = baseBean.getData().getList().get(2);
                    vipPackageAdapter.setSelectIndex(2);
                    vipPrivilegesNumber = baseBean.getData().getVip_privileges_number();

                    svipPrivilegesNumber = baseBean.getData().getSvip_privileges_number();

                    if (baseBean.getData() != null &&
                            baseBean.getData().getList() != null &&
                            baseBean.getData().getList().size() > 0) {
                        btn_confirm.setText(getResources().getString(R.string.open_vip_confirm_text, selectedPackage.getMoney()));

                        if ("1".equals(selectedPackage.getType())) {
                            vipAuthorityAdapter.setNewData(svipPrivileges);
                            rl_title.setBackgroundResource(R.mipmap.bg_open_svip_title);
                            vip_authority_tv.setText(getResources().getString(R.string.vip_privilege_number_text,svipPrivilegesNumber));
                        } else {
                            vipAuthorityAdapter.setNewData(vipPrivileges);
                            rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title);
                            vip_authority_tv.setText(getResources().getString(R.string.vip_privilege_number_text,vipPrivilegesNumber));
                        }
                    }

                    // The note is replaced only when the server sends a non-empty one; otherwise
                    // the existing text stays.
                    String note = baseBean.getData().getNote();

                    if (!TextUtils.isEmpty(note))
                        tvNote.setText(note);
                }

                hideLoadingDialog();
            }
        }, "post", buildPackageParams(), "api/Wallet.Recharge/vipPackage");
    }

    /**
     * Fixed request body shared by the package and record requests; no entry depends on screen
     * state.
     */
    private HashMap<String, String> buildPackageParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        map.put("privileges", "202204");
        return map;
    }

    // 打开会员协议
    public void openVipProtocal(View v) {
        // Opens the membership agreement in WebViewActivity, passing the URL and title as extras.
        // The URL uses the same stored domain as the web recharge page plus the app name.
        String url = PreferenceHelper.getInstance().getString("webImBackUpDomain", "http://web.app.example")
                +"/protocol/android_vip.php?appName="+getString(com.umeng.R.string.app_name);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "会员协议");
        startActivity(intent);
    }

    /**
     * Dismisses a still-open payment dialog only when the activity is finishing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payDialog != null && payDialog.isShowing() && this.isFinishing()) {
            payDialog.dismiss();
        }
    }
}
