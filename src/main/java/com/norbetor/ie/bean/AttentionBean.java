/*
 * Holds one read-only fans_count String, to be parsed for numeric use.
 */
package com.norbetor.ie.bean;

public class AttentionBean {

    private String fans_count;

    public String getFans_count() {
        return fans_count;
    }
}
