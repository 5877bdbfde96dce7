/*
 * Pairs a SendGameBean payload with a UserBaseBean fromUser; both are read-only and either may be
 * null.
 */
package com.norbetor.ie.bean;

public class SendGameSocketBean {

    private SendGameBean data;
    private UserBaseBean fromUser;

    public SendGameBean getData() {
        return data;
    }

    public UserBaseBean getFromUser() {
        return fromUser;
    }
}
