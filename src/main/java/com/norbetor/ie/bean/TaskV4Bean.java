/*
 * Read-only task card: an icon, a title and sub_title, a status, and a prize given as prize_icon
 * plus prize_num. Every field is a String, so prize_num needs parsing before any arithmetic.
 */
package com.norbetor.ie.bean;

public class TaskV4Bean {

    private String icon;
    private String prize_icon;
    private String prize_num;
    private String status;
    private String sub_title;
    private String title;

    public String getIcon() {
        return icon;
    }

    public String getPrize_icon() {
        return prize_icon;
    }

    public String getPrize_num() {
        return prize_num;
    }

    public String getStatus() {
        return status;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }
}
