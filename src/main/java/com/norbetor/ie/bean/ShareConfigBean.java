/*
 * Read-only share configuration. It holds a domain, a logo and titles, a poster background, title
 * and subtitle, a share rule, an invite type, and a withdraw limit with its description. It also
 * holds two invite ratios, each with description text. Every field is a String with only a getter,
 * so ratios and the withdraw limit are text and must be parsed before any calculation.
 */
package com.norbetor.ie.bean;

public class ShareConfigBean {

    private String domain;
    /**
     * The anchor ratio has three related strings (the value, _desc and _note), while invite_ratio
     * has only a _desc companion.
     */
    private String invite_anchor_ratio;
    private String invite_anchor_ratio_desc;
    private String invite_anchor_ratio_note;
    private String invite_ratio;
    private String invite_ratio_desc;
    private String invite_type;
    private String logo;
    private String poster_bg;
    private String poster_subtitle;
    private String poster_title;
    private String share_rule;
    private String sub_title;
    private String title;
    private String withdraw_limit;
    private String withdraw_limit_desc;

    public String getDomain() {
        return domain;
    }

    public String getInvite_anchor_ratio() {
        return invite_anchor_ratio;
    }

    public String getInvite_anchor_ratio_desc() {
        return invite_anchor_ratio_desc;
    }

    public String getInvite_anchor_ratio_note() {
        return invite_anchor_ratio_note;
    }

    public String getInvite_ratio() {
        return invite_ratio;
    }

    public String getInvite_ratio_desc() {
        return invite_ratio_desc;
    }

    public String getInvite_type() {
        return invite_type;
    }

    public String getLogo() {
        return logo;
    }

    public String getPoster_bg() {
        return poster_bg;
    }

    public String getPoster_subtitle() {
        return poster_subtitle;
    }

    public String getPoster_title() {
        return poster_title;
    }

    public String getShare_rule() {
        return share_rule;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public String getWithdraw_limit() {
        return withdraw_limit;
    }

    public String getWithdraw_limit_desc() {
        return withdraw_limit_desc;
    }
}
