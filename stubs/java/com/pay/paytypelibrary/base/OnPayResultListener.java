// Stand-in for the Sandpay cashier's OnPayResultListener (a billing service that can't be had here).
package com.pay.paytypelibrary.base;

public interface OnPayResultListener {
    void onSuccess(OrderInfo orderInfo);

    void onError(String message);
}
