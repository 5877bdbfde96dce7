/*
 * Carries a comment count as a String, read through getCommentNum.
 */
package com.norbetor.ie.bean;

public class UserMediaCommentSuccessInfo {

    private String commentNum;

    public String getCommentNum() {
        return commentNum;
    }
}
