/*
 * Describes one group member with a uid and a room id, profile fields (nickname, avatar, age, sex,
 * level and signature), a separate member_nickname and member_avatar, and a member type. It also
 * has an is_inroom flag and a banned_post flag, and every value is a read-only String.
 */
package com.norbetor.ie.bean;

import java.io.Serializable;

/**
 * Serializable and made only of String fields, so a member can be passed as a Serializable extra
 * with no extra handling.
 */
public class GroupUserInfo implements Serializable {

    private String age;
    private String avatar;
    private String banned_post;
    /**
     * is_inroom and banned_post are text rather than booleans, so a check must compare string
     * values and handle null.
     */
    private String is_inroom;
    private String level;
    /**
     * member_avatar and member_nickname sit beside avatar and nickname. The class never falls back
     * from one to the other, so a caller that wants a default must check for null itself.
     */
    private String member_avatar;
    private String member_nickname;
    private String member_type;
    private String nickname;
    private String room_id;
    private String sex;
    private String text_signature;
    private String uid;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBanned_post() {
        return banned_post;
    }

    public String getIs_inroom() {
        return is_inroom;
    }

    public String getLevel() {
        return level;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public String getMember_type() {
        return member_type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getSex() {
        return sex;
    }

    public String getText_signature() {
        return text_signature;
    }

    public String getUid() {
        return uid;
    }
}
