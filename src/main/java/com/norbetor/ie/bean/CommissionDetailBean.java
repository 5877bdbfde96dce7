/*
 * Holds one commission record as three read-only Strings, the amount, a creation time and a note,
 * with no setters.
 */
package com.norbetor.ie.bean;

public class CommissionDetailBean {

    private String commission;
    private String createAt;
    private String note;

    public String getCommission() {
        return commission;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getNote() {
        return note;
    }
}
