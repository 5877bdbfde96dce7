package com.norbetor.ie.bean;

public class WeChatBean {

    private String intimacy;
    private String show_intimacy;
    private String status;

    public String getIntimacy() {
        return intimacy;
    }

    public String getShow_intimacy() {
        return show_intimacy;
    }

    public String getStatus() {
        return status;
    }
}
