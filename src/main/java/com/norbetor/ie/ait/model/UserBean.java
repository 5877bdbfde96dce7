/*
 * Implements Formattable for one user: showText gives the visible mention, uploadFormatText the
 * encoded form, and color a fixed opaque ARGB value.
 */
package com.norbetor.ie.ait.model;

import app.mention.Formattable;

public class UserBean implements Formattable {

    private String uid;
    private String nickName;

    public UserBean(String uid, String nickName) {
        this.uid = uid;
        this.nickName = nickName;
    }

    @Override
    public String showText() {
        // A null nickName yields "@null" through string concatenation.
        return "@" + nickName;
    }

    // MentionSpans.parseMentions reads this back as {[name,uid]}
    @Override
    public String uploadFormatText() {
        return "{[" + nickName + "," + uid + "]}";
    }

    @Override
    public int color() {
        return 0xFF05A7FF;
    }
}
