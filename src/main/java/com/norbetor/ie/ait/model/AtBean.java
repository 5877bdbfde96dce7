/*
 * Records one mention: uid, name, start and end positions, and an isMe String. Only the positions
 * have setters, so startPos and endPos can change after construction while the other fields keep
 * their constructor values.
 */
package com.norbetor.ie.ait.model;

public class AtBean {

    private int uid;
    private String name;
    private int startPos;
    private int endPos;
    private String isMe;

    public AtBean(int uid, String name, int startPos, int endPos, String isMe) {
        this.uid = uid;
        this.name = name;
        this.startPos = startPos;
        this.endPos = endPos;
        this.isMe = isMe;
    }

    public String getName() {
        return name;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public String getIsMe() {
        return isMe;
    }
}
