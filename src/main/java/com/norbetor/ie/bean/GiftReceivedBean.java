/*
 * Groups received gifts under one nickname and request id. Each item in the gift list holds an
 * icon and a count string.
 */
package com.norbetor.ie.bean;

import java.util.List;

public class GiftReceivedBean {

    /**
     * Not initialised, so getGift returns null rather than an empty list when nothing filled it.
     */
    private List<GiftItemBean> gift;
    private String nickname;
    private String requestId;

    public List<GiftItemBean> getGift() {
        return gift;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Each item's num is text, so parse it before summing counts across the list.
     */
    public static class GiftItemBean {

        private String icon;
        private String num;

        public String getIcon() {
            return icon;
        }

        public String getNum() {
            return num;
        }
    }
}
