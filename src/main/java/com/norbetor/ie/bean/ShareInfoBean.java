/*
 * Read-only share statistics held in six strings: day_invite_total, invite_num, share_commission,
 * share_points, today_invite and yesterday_invite. Counts and amounts are text, so any arithmetic
 * needs parsing first.
 */
package com.norbetor.ie.bean;

public class ShareInfoBean {

    private String day_invite_total;
    private String invite_num;
    private String share_commission;
    private String share_points;
    private String today_invite;
    private String yesterday_invite;

    public String getDay_invite_total() {
        return day_invite_total;
    }

    public String getInvite_num() {
        return invite_num;
    }

    public String getShare_commission() {
        return share_commission;
    }

    public String getShare_points() {
        return share_points;
    }

    public String getToday_invite() {
        return today_invite;
    }

    public String getYesterday_invite() {
        return yesterday_invite;
    }
}
