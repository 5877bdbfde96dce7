/*
 * Read-only card data with avatar, nickname, fan count, attention flag and target uid, all strings
 * that this class never assigns or parses.
 */
package com.norbetor.ie.bean;

public class OpenCardBean {

    private String avatar;
    private String fans_count;
    private String is_attention;
    private String nickname;
    private String to_uid;

    public String getAvatar() {
        return avatar;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTo_uid() {
        return to_uid;
    }
}
