package com.norbetor.ie.bean.socket_bean;

public class LiveInfo {

    private String avatar;
    private String constellation;
    private String hobby;
    private String nickname;
    private String page_cover;
    private String profession;
    private String sex;
    private String time;

    public String getAvatar() {
        return avatar;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getHobby() {
        return hobby;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPage_cover() {
        return page_cover;
    }

    public String getProfession() {
        return profession;
    }

    public String getSex() {
        return sex;
    }

    public String getTime() {
        return time;
    }
}
