/*
 * Read-only user entry with an avatar and is_vip and is_svip values; both flags are strings, not
 * booleans.
 */
package com.norbetor.ie.bean;

public class OnLineUserBean {

    private String avatar;
    private String is_svip;
    private String is_vip;

    public String getAvatar() {
        return avatar;
    }

    public String getIs_svip() {
        return is_svip;
    }

    public String getIs_vip() {
        return is_vip;
    }
}
