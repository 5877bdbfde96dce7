/*
 * Holds a push URL and a room id as two read-only Strings that are returned together.
 */
package com.norbetor.ie.bean;

public class CreateBean {

    private String push_url;
    private String room_id;

    public String getPush_url() {
        return push_url;
    }

    public String getRoom_id() {
        return room_id;
    }
}
