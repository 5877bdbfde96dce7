/*
 * Holds one read-only is_use string, kept as text rather than a boolean.
 */
package com.norbetor.ie.bean;

public class UsecouponBean {

    private String is_use;

    public String getIs_use() {
        return is_use;
    }
}
