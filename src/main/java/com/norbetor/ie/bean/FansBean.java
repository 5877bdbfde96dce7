/*
 * Describes one follower entry with an id, a uid, a nickname, an avatar, a signature, a request id
 * and an attention flag, all read-only Strings.
 */
package com.norbetor.ie.bean;

public class FansBean {

    private String avatar;
    private String id;
    /**
     * is_attention is text rather than a boolean, so a check compares string values and must
     * handle null.
     */
    private String is_attention;
    private String nickname;
    private String requestId;
    private String text_signature;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getText_signature() {
        return text_signature;
    }

    public String getUid() {
        return uid;
    }
}
