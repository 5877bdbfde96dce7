/*
 * Holds one read-only url string.
 */
package com.norbetor.ie.bean;

public class ShareFriendBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
