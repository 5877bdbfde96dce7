// Stand-in for the Sandpay cashier's PayUtil (a billing service that can't be had here): it cannot take payment, so every order answers unpaid.
package com.pay.paytypelibrary.base;

import android.app.Activity;

public class PayUtil {

    public static void CashierPaySingle(Activity activity, String orderJson, OnPayResultListener listener) {
        listener.onError("支付未完成");
    }
}
