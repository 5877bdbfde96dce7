package com.norbetor.ie.bean;

public class GiftBean {

    private boolean checked;
    private String coin;
    private String gift_animation;
    private String gift_lucky;
    private String giftData;
    private String giftId;
    private String giftNum;
    private String giftTime;
    private String giftType;
    private String icon;
    private String integral;
    private String name;
    private String repeatNum;
    private String requestId;

    public boolean isChecked() {
        return checked;
    }

    public String getCoin() {
        return coin;
    }

    public String getGift_animation() {
        return gift_animation;
    }

    public String getGift_lucky() {
        return gift_lucky;
    }

    public String getGiftData() {
        return giftData;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public String getGiftTime() {
        return giftTime;
    }

    public String getGiftType() {
        return giftType;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntegral() {
        return integral;
    }

    public String getName() {
        return name;
    }

    public String getRepeatNum() {
        return repeatNum;
    }

    public void setRepeatNum(String repeatNum) {
        this.repeatNum = repeatNum;
    }

    public String getRequestId() {
        return requestId;
    }
}
