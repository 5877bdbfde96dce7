/*
 * One read-only entry of four Strings: avatar, create_at, id and nickname; create_at is text, so
 * time comparisons need parsing first.
 */
package com.norbetor.ie.bean;

public class BlackListBean {

    private String avatar;
    private String create_at;
    private String id;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
