/*
 * Holds two read-only strings, is_ball and tips_msg; is_ball is text, not a boolean.
 */
package com.norbetor.ie.bean;

public class RoomShowChangePop {

    private String is_ball;
    private String tips_msg;

    public String getIs_ball() {
        return is_ball;
    }

    public String getTips_msg() {
        return tips_msg;
    }
}
