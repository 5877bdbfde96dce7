/*
 * Read-only record of twelve strings for one shared entry. It holds a uid, a nickname, an avatar,
 * a sex, an auth_status and a request_id. It also holds a creation time in two fields, create_at
 * and create_date, plus points and commission, each with a day_ variant.
 */
package com.norbetor.ie.bean;

public class ShareitemBean {

    private String auth_status;
    private String avatar;
    private String commission;
    private String create_at;
    private String create_date;
    /**
     * Spelled day_commssion, unlike commission; the getter keeps the same spelling,
     * getDay_commssion.
     */
    private String day_commssion;
    private String day_points;
    private String nickname;
    private String points;
    private String request_id;
    private String sex;
    private String uid;

    public String getAuth_status() {
        return auth_status;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCommission() {
        return commission;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getDay_commssion() {
        return day_commssion;
    }

    public String getDay_points() {
        return day_points;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPoints() {
        return points;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }
}
