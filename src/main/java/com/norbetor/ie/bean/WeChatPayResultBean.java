package com.norbetor.ie.bean;

public class WeChatPayResultBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
