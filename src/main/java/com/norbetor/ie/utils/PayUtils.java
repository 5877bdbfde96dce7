package com.norbetor.ie.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pay.paytypelibrary.base.OrderInfo;

/**
 * Hands a payment to the payment app or page: WeChat and Alipay orders open their pay URL; the
 * cashier's WeChat and UnionPay orders need those apps' SDKs, which this build does not carry, so
 * they end unpaid.
 */
public class PayUtils {

    private final Activity activity;

    public PayUtils(Activity activity) {
        this.activity = activity;
    }

    public void weChatPay(String url) {
        openPayUrl(url);
    }

    public void aliPay(String url) {
        openPayUrl(url);
    }

    private void openPayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(activity, "支付失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ToastUtils.showToast(activity, "支付失败");
        }
    }

    public void startWxpay(Activity activity, OrderInfo orderInfo) {
        ToastUtils.showToast(activity, "支付未完成");
    }

    public void startUnionpay(Activity activity, String tradeNo) {
        ToastUtils.showToast(activity, "支付未完成");
    }

    /** The UnionPay result comes back in the "pay_result" extra: success, fail or cancel. */
    public void handleUnionPayResult(Activity activity, Intent data) {
        String result = data == null ? null : data.getStringExtra("pay_result");
        ToastUtils.showToast(activity, "success".equalsIgnoreCase(result) ? "支付成功" : "cancel".equalsIgnoreCase(result) ? "支付已取消" : "支付失败");
    }
}
