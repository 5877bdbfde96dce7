package com.norbetor.ie.bean;

public class WechatBuyBean {

    private String wx;

    public String getWx() {
        return wx;
    }
}
