/*
 * Holds a sender uid and a gift id as read-only Strings with no setters.
 */
package com.norbetor.ie.bean;

public class GameGiftSocketBean {

    private String from_uid;
    private String gift_id;

    public String getFrom_uid() {
        return from_uid;
    }

    public String getGift_id() {
        return gift_id;
    }
}
