/*
 * Holds a group's settings and counts: a room name, a member number, a member type, an at count,
 * and flags for message and post bans and for image and voice use. Every field is a read-only
 * String, and GroupInfoBean embeds this class next to its member list.
 */
package com.norbetor.ie.bean;

public class GroupInfo {

    private String at_count;
    /**
     * Flags such as banned_msg, enabled_image and enabled_voice are text rather than booleans, so
     * checks compare string values and must handle null.
     */
    private String banned_msg;
    private String banned_post;
    private String enabled_image;
    private String enabled_voice;
    private String member_banned_post;
    private String member_num;
    private String member_type;
    private String room_name;

    public String getAt_count() {
        return at_count;
    }

    public String getBanned_msg() {
        return banned_msg;
    }

    public String getBanned_post() {
        return banned_post;
    }

    public String getEnabled_image() {
        return enabled_image;
    }

    public String getEnabled_voice() {
        return enabled_voice;
    }

    public String getMember_banned_post() {
        return member_banned_post;
    }

    public String getMember_num() {
        return member_num;
    }

    public String getMember_type() {
        return member_type;
    }

    public String getRoom_name() {
        return room_name;
    }
}
