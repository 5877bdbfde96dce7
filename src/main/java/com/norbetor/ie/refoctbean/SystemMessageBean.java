/*
 * Holds the data for one system message row: icon, title, last message text, time, message count
 * and avatar, plus a Badge object from the badge library. Every field is public and also has a
 * matching getter and setter, so both paths read and write the same state.
 */
package com.norbetor.ie.refoctbean;

import q.rorbin.badgeview.Badge;

/**
 * 系统消息
 */
public class SystemMessageBean {

    public String icon;
    public Badge badge;

    public String title;
    public String last_msg;
    public String create_at;
    /**
     * The count is stored as a string, so any arithmetic on it needs parsing first.
     */
    public String msg_count;
    public String avatar;

    @Override
    public String toString() {
        // avatar is not included in this string.
        return "SystemMessageBean{" +
            "icon='" + icon + '\'' +
            ", badge=" + badge +
            ", title='" + title + '\'' +
            ", last_msg='" + last_msg + '\'' +
            ", create_at='" + create_at + '\'' +
            ", msg_count='" + msg_count + '\'' +
            '}';
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public Badge getBadge() {
        return badge;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    public String getMsg_count() {
        return msg_count;
    }

    public void setMsg_count(String msg_count) {
        this.msg_count = msg_count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
