/*
 * Holds one is_tip value as a string, null until it is set.
 */
package com.norbetor.ie.bean.socket_bean;

public class ShowMsgCoinTipsBean {

    private String is_tip;

    public String getIs_tip() {
        return is_tip;
    }

    public void setIs_tip(String is_tip) {
        this.is_tip = is_tip;
    }
}
