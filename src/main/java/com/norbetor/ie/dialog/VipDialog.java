/*
 * Shows a bottom-sheet dialog of VIP packages fetched from the server, lets the user pick one, and
 * starts payment for it by one of two routes. showVipDialog builds the views and listeners, shows
 * the dialog, and requests the package list; the response fills the adapter and preselects a
 * package. On confirm, the selected package's id and money are copied into fields that the payment
 * methods read later. The stored "payType" preference picks the route: "1" opens a native chooser
 * that leads to a recharge request, and any other value opens a web payment page. The web route
 * also carries a referer value that arrives with the package list.
 */
package com.norbetor.ie.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.CommonParams;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.VipPackageV2Adapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.AliPayResultBean;
import com.norbetor.ie.bean.VIPPackageV2Bean;
import com.norbetor.ie.bean.WeChatPayResultBean;
import com.norbetor.ie.utils.CustomEventUtils;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.PayUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.dialog.ChargeCoinDialog;
import app.dialog.PayWebDialog;
import swb.ig.AppContext;

public class VipDialog {
    private Context context;
    private Dialog dialog;
    /**
     * The selected package: null until the list loads or an item is tapped, and confirm does
     * nothing while it is null.
     */
    private VIPPackageV2Bean.ListBean currentClickItem;
    /**
     * Both payment dialogs are created on first use and reused on later purchases.
     */
    private PayWebDialog webViewDialog;
    private ChargeCoinDialog nativePayDialog;
    /**
     * packageId and money are copied from currentClickItem on confirm, then read by
     * showNativePayDialog, initRechargeParams and showWebPayDialog.
     */
    private String packageId;
    private String money;
    private VipPackageV2Adapter packageAdapter;
    private PayUtils payUtils;
    /**
     * Set by the native chooser callback. It picks both the pay_type request value and the bean
     * type used to parse the recharge response.
     */
    private boolean isPayByWechat;
    private String payType;
    /**
     * Comes from the package-list response, so it stays null if the web dialog is built before
     * that response succeeds.
     */
    private String wxpayReferer;
    RecyclerView rvVipPackage;
    TextView tv_confirm;
    ImageView imgV_top;
    View view_speed;
    public VipDialog(Context context) {
        this.context = context;
        // The cast means the context passed in must be an Activity, or construction throws
        // ClassCastException.
        payUtils = new PayUtils((android.app.Activity) context);
    }

    public void showVipDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_recharge, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(view);
        rvVipPackage = view.findViewById(R.id.vip_package_rv);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        imgV_top = view.findViewById(R.id.imgV_top);
        view_speed = view.findViewById(R.id.view_speed);
        // The preference is read once for each showVipDialog call, and "1" is the default when it
        // is unset.
        payType = PreferenceHelper.getInstance().getString("payType", "1");
        packageAdapter = new VipPackageV2Adapter();
        // A tap marks the item as selected in the adapter and rewrites the confirm label with that
        // package's money.
        packageAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            currentClickItem = packageAdapter.getItem(position);
            packageAdapter.setSelectIndex(position);
            imgV_top.setBackgroundResource(R.mipmap.icon_top_vip);
            tv_confirm.setText(context.getResources().getString(R.string.open_vip_confirm_text, currentClickItem.getMoney()));
        });
        // The list starts empty and is filled in the getVipPackageList success callback.
        packageAdapter.setNewData(null);
        rvVipPackage.setHasFixedSize(true);
        rvVipPackage.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVipPackage.setLayoutManager(manager);
        rvVipPackage.setAdapter(packageAdapter);

        // The same LayoutParams object is captured once and then mutated and reapplied on each
        // scroll-state change.
        RelativeLayout.LayoutParams speedParams = (RelativeLayout.LayoutParams) view_speed.getLayoutParams();
        // When scrolling changes state, view_speed's margins follow which end of the list is
        // visible: 0/0 dp at the start, 40/0 dp at the end, and 20/20 dp in between. For example,
        // with 5 packages and items 2–4 visible, lastItemPosition is 4 == 5 - 1, so the left
        // margin becomes 40 dp.
        rvVipPackage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // 获取第一个可见view的位置
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    // 获取最后一个可见view的位置
                    int lastItemPosition = linearManager.findLastVisibleItemPosition();

                    Log.e("TAG","firstItemPosition="+firstItemPosition);
                    Log.e("TAG","lastItemPosition="+lastItemPosition);
                    // The first-item test is checked first, so when a short list shows both ends
                    // at once, the start margins win.
                    if (firstItemPosition == 0) {
                        speedParams.leftMargin=DpPxConversion.getInstance().dp2px(context,0);
                        speedParams.rightMargin=DpPxConversion.getInstance().dp2px(context,0);

                    } else if (lastItemPosition == packageAdapter.getData().size() - 1) {
                        speedParams .leftMargin=DpPxConversion.getInstance().dp2px(context,40);
                        speedParams.rightMargin=DpPxConversion.getInstance().dp2px(context,0);
                    } else{
                        speedParams.leftMargin=DpPxConversion.getInstance().dp2px(context,20);
                        speedParams.rightMargin=DpPxConversion.getInstance().dp2px(context,20);
                    }
                    view_speed.setLayoutParams(speedParams);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 充值
                if (currentClickItem != null) {
                    packageId = currentClickItem.getId();
                    money = currentClickItem.getMoney();
                    CustomEventUtils.openVipClick(context, money);
                    // Copying id and money before the route choice matters, because both payment
                    // paths read those fields rather than currentClickItem. The package dialog
                    // closes only after the payment dialog has been asked to show.
                    if ("1".equals(payType)) {
                        showNativePayDialog();
                    } else {
                        showWebPayDialog();
                    }
                    dialog.dismiss();
                }
            }
        });
        // The package request is issued before show(), so the dialog can appear with an empty list
        // and a label that is only updated when the response arrives.
        getVipPackageList();
        dialog.getWindow().setGravity(Gravity.BOTTOM
        );
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    private void getVipPackageList() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object object) {
                JsonParser gson = new JsonParser();
                Type baseBeanType = new TypeToken<BaseBean<VIPPackageV2Bean>>() {
                }.getType();
                BaseBean<VIPPackageV2Bean> baseBean = gson.fromJson((String) object, baseBeanType);
                // The UI is updated only when code is "0" and data is present. Other codes and
                // onFail leave the list empty and the label unchanged.
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    wxpayReferer = baseBean.getData().getWp_referer();
                    packageAdapter.setNewData(baseBean.getData().getList());
                    // Index 2, the third package, is preselected by default. Both the adapter
                    // highlight and currentClickItem point at it, so confirm works without a tap.
                    currentClickItem = baseBean.getData().getList().get(2);
                    packageAdapter.setSelectIndex(2);
                    if (baseBean.getData() != null && baseBean.getData().getList() != null && baseBean.getData().getList().size() > 0) {
                        imgV_top.setBackgroundResource(R.mipmap.icon_top_vip);
                        tv_confirm.setText(context.getResources().getString(R.string.open_vip_confirm_text, currentClickItem.getMoney()));
                    }
                }
            }

            @Override
            public void onFail(Object object) {
            }
        }, "post", initParams(), "api/Wallet.Recharge/vipPackagev2");
    }

    /**
     * The package-list request uses fixed values: request id "0", 20 rows and a constant
     * privileges value.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> param = new HashMap<>();
        param.put("_request_id", "0");
        param.put("_rows", "20");
        param.put("privileges", "202204");
        return param;
    }

    /**
     * The chooser and its listener are set up only once. The amount shown is refreshed from money
     * on every call.
     */
    public void showNativePayDialog() {
        if (nativePayDialog == null) {
            nativePayDialog = new ChargeCoinDialog(context);
            nativePayDialog.setTitle("开通会员");
            nativePayDialog.setOnPayListener(new ChargeCoinDialog.OnPayListener() {
                @Override
                public void onPay(boolean payByWechat) {
                    isPayByWechat = payByWechat;
                    nativePayDialog.dismiss();
                    rechargeVip();
                }
            });
        }
        nativePayDialog.setMoney(money);
        nativePayDialog.show();
    }

    /**
     * The response is parsed as a WeChatPayResultBean or an AliPayResultBean depending on
     * isPayByWechat. On code "0" the returned url is handed to the matching PayUtils method;
     * otherwise the server message is toasted.
     */
    private void rechargeVip() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object object) {
                JsonParser gson = new JsonParser();

                if (isPayByWechat) {
                    Type baseBeanType = new TypeToken<BaseBean<WeChatPayResultBean>>() {
                    }.getType();
                    BaseBean<WeChatPayResultBean> baseBean = gson.fromJson((String) object, baseBeanType);
                    if ("0".equals(baseBean.getCode())) {
                        WeChatPayResultBean weChatPayResultBean = baseBean.getData();
                        payUtils.weChatPay(weChatPayResultBean.getUrl());
                    } else {
                        ToastUtils.showToast(context, baseBean.getMsg());
                    }
                } else {
                    Type baseBeanType = new TypeToken<BaseBean<AliPayResultBean>>() {
                    }.getType();
                    BaseBean<AliPayResultBean> baseBean = gson.fromJson((String) object, baseBeanType);
                    if ("0".equals(baseBean.getCode())) {
                        String url = baseBean.getData().getUrl();
                        payUtils.aliPay(url);
                    } else {
                        ToastUtils.showToast(context, baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object object) {

            }
        }, "post", initRechargeParams(), "api/Wallet.Recharge/rechargeVip");
    }

    private HashMap<String, String> initRechargeParams() {
        HashMap<String, String> param = new HashMap<>();
        param.put("package_id", packageId);
        // pay_type is "2" for the WeChat branch and "3" for the other branch.
        param.put("pay_type", isPayByWechat ? "2" : "3");
        return param;
    }

    /**
     * Builds a recharge page URL from a base domain stored under "webImBackUpDomain" (with a
     * built-in default), then appends the package, money, channel, package name, oaid and common
     * request parameters.
     */
    private void showWebPayDialog() {
        String oaId = PreferenceHelper.getInstance().getString("oaid", "");
        String channel = AnalyticsConfig.getChannel(AppContext.getContext());
        if (!TextUtils.isEmpty(channel)) {
            // Only the text before the first underscore is kept, so a channel of "abc_01" becomes
            // "abc". A missing channel becomes the empty string.
            if (channel.contains("_")) {
                channel = channel.split("_")[0];
            }
        } else {
            channel = "";
        }
        String bundId = AppContext.getContext().getPackageName();
        String customUrl = PreferenceHelper.getInstance().getString("webImBackUpDomain",
                "http://web.voicechat.example");
        String baseUrl = customUrl + "/recharge/?type=1&package_id=" + packageId + "&money=" + money + "&canclose=1&cantovip=1&deeplink=1&version=230227&package_name=" + channel + "&bundle_id=" + bundId + "&oaid=" + oaId + "&" + CommonParams.getCommonParams();
        // The web dialog is constructed once with the referer known at that moment. Later
        // purchases only load the new URL into it.
        if (webViewDialog == null) {
            webViewDialog = new PayWebDialog((BaseActivity) context, R.style.MyDialogStyle, baseUrl, wxpayReferer);
        } else {
            webViewDialog.loadUrl(baseUrl);
        }
        webViewDialog.show();
    }
}
