// Stand-in for the Sandpay cashier's OrderInfo (com.pay.paytypelibrary, a billing service that can't be had here): the paid order's details.
package com.pay.paytypelibrary.base;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    private String tokenId;
    private String tradeNo;
    private String h5PayResAction;

    public String getTokenId() {
        return tokenId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getH5PayResAction() {
        return h5PayResAction;
    }
}
