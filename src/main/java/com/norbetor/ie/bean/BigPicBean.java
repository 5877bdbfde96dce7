/*
 * Holds one read-only url String, null until set by reflection.
 */
package com.norbetor.ie.bean;

public class BigPicBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
