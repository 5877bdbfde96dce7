/*
 * Describes one comment with its author, its text, a timestamp and a like count. Only the like
 * count and the is_comment flag can change after the object is filled; every other field can only
 * be read through its getter.
 */
package com.norbetor.ie.bean;

public class CommentBean {

    private String _request_id;
    private String avatar;
    private String content;
    private String create_at;
    private String id;
    /**
     * A primitive boolean, so it is false until set rather than null, unlike the String fields.
     */
    private boolean is_comment;
    private String likesnumber;
    private String nickname;

    public String get_request_id() {
        return _request_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getId() {
        return id;
    }

    /**
     * The getter is named isIs_comment because the field name already starts with "is".
     */
    public boolean isIs_comment() {
        return is_comment;
    }

    public void setIs_comment(boolean is_comment) {
        this.is_comment = is_comment;
    }

    public String getLikesnumber() {
        return likesnumber;
    }

    /**
     * The like count is stored as text, so changing it from 4 to 5 means passing "5".
     */
    public void setLikesnumber(String likesnumber) {
        this.likesnumber = likesnumber;
    }

    public String getNickname() {
        return nickname;
    }
}
