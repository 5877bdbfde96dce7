/*
 * Holds a single read-only avatar String with no setter.
 */
package com.norbetor.ie.bean;

public class GuardListBean {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
