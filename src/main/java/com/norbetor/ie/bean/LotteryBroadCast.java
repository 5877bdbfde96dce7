/*
 * Read-only message that pairs a fromUser UserBaseBean with a DataBean holding a note and a prize,
 * both strings without setters.
 */
package com.norbetor.ie.bean;

public class LotteryBroadCast {

    private DataBean data;
    private UserBaseBean fromUser;

    public DataBean getData() {
        return data;
    }

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public static class DataBean {

        private String note;
        private String prize;

        public String getNote() {
            return note;
        }

        public String getPrize() {
            return prize;
        }
    }
}
