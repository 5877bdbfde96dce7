package com.norbetor.ie.bean;

public class GiftFreeBean {

    private String gift_icon;
    private String gift_name;
    private String gift_num;
    private String title;
    private String type;

    public void setGift_icon(String gift_icon) {
        this.gift_icon = gift_icon;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
