/*
 * One read-only call record of eleven Strings, from avatar to uid. Flags and numbers such as
 * is_vip, level and total_time are text, so callers parse or compare them and must allow for null.
 */
package com.norbetor.ie.bean;

public class CallRecordBean {

    private String avatar;
    private String createTime;
    private String heat_text;
    private String is_svip;
    /**
     * is_svip and is_vip are separate Strings, so each is tested on its own; nothing in the class
     * ties one to the other.
     */
    private String is_vip;
    private String level;
    private String nickname;
    private String onlineStatus;
    private String sex;
    private String total_time;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeat_text() {
        return heat_text;
    }

    public String getIs_svip() {
        return is_svip;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public String getSex() {
        return sex;
    }

    public String getTotal_time() {
        return total_time;
    }

    public String getUid() {
        return uid;
    }
}
