/*
 * Holds one read-only contactStatus String, null until set by reflection.
 */
package com.norbetor.ie.bean;

public class AnchorChatStatusBean {

    private String contactStatus;

    public String getContactStatus() {
        return contactStatus;
    }
}
