/*
 * Represents one list entry that can be shown as one of several row kinds through ItemTypeEntity.
 * It combines profile fields such as uid, nickname, avatar, level, sex and city with VIP and top
 * flags, a last message with its create and update times, a msg_count and a Badge view. Many
 * fields have setters, so an entry's last message and times can be rewritten in place without
 * building a new object.
 */
package com.norbetor.ie.bean;

import cn.norbetor.ie.ItemTypeEntity;
import q.rorbin.badgeview.Badge;

public class FriendGreetBean implements ItemTypeEntity {

    private String _request_id;
    private String address_book_type;
    private String at;
    private String avatar;
    private String avatar_frame;
    /**
     * badge is public and also has a setter, so it can be replaced directly or through setBadge.
     * It holds a view object from the badgeview library, which stays reachable as long as the
     * entry does.
     */
    public Badge badge;
    private String city;
    private String create_at;
    private String dont_disturb;
    private String heat;
    private String icon;
    /**
     * is_svip, is_vip and istop are String flags, so comparisons are done on text, and a null
     * value is a separate case.
     */
    private String is_svip;
    private String is_vip;
    private String istop;
    /**
     * itemType has a getter but no setter, so it keeps whatever value the object was filled with,
     * and is 0 otherwise.
     */
    private int itemType;
    private String last_msg;
    private String level;
    private String member_num;
    /**
     * msg_count is public and also has a getter and a setter, so it can change without going
     * through setMsg_count. It is text, so raising it from 2 to 3 means storing "3".
     */
    public String msg_count;
    private String nickname;
    /**
     * onlineStatus is write-only here, as sex is too: each has a setter but no getter.
     */
    private String onlineStatus;
    private String recommend_tag;
    private String room_id;
    private String sex;
    private String title;
    private String uid;
    private String update_at;
    private String user_type;

    public String get_request_id() {
        return _request_id;
    }

    public String getAddress_book_type() {
        return address_book_type;
    }

    public void setAddress_book_type(String address_book_type) {
        this.address_book_type = address_book_type;
    }

    public String getAt() {
        return at;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_frame() {
        return avatar_frame;
    }

    public String getCity() {
        return city;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getDont_disturb() {
        return dont_disturb;
    }

    public String getHeat() {
        return heat;
    }

    public String getIcon() {
        return icon;
    }

    public String getIs_svip() {
        return is_svip;
    }

    public void setIs_svip(String is_svip) {
        this.is_svip = is_svip;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    /**
     * Meets the ItemTypeEntity contract by returning the stored itemType.
     */
    public int getItemType() {
        return itemType;
    }

    public String getLast_msg() {
        return last_msg;
    }

    /**
     * Replacing the last message does not touch update_at; a caller that wants the time to match
     * must also call setUpdate_at.
     */
    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMember_num() {
        return member_num;
    }

    public String getMsg_count() {
        return msg_count;
    }

    public void setMsg_count(String msg_count) {
        this.msg_count = msg_count;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getRecommend_tag() {
        return recommend_tag;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    /**
     * Only stores the reference. This class does not tie the badge to msg_count.
     */
    public void setBadge(Badge badge) {
        this.badge = badge;
    }
}
