/*
 * Holds one uid string that this class lets callers set but offers no getter to read.
 */
package com.norbetor.ie.bean;

public class ReadMsgUpdateEvent {

    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }
}
