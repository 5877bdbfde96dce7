/*
 * Wraps a nested DataBean holding callId; reading it needs a null check on getData first.
 */
package com.norbetor.ie.bean;

public class CallCancelBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String callId;

        public String getCallId() {
            return callId;
        }
    }
}
