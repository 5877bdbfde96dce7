/*
 * Serializable record that links a fromUser and a toUser UserBaseBean, a liveCall string and a
 * nested DataBean. liveCall is the only field with a setter. DataBean holds the uids of both
 * sides, a call id, coin, note, note_tag, applyWait and room type, all as strings, plus a list of
 * call tags.
 */
package com.norbetor.ie.bean;

import java.io.Serializable;
import java.util.List;

public class LiveCallBean implements Serializable {

    private DataBean data;
    private UserBaseBean fromUser;
    private String liveCall;
    private UserBaseBean toUser;

    public DataBean getData() {
        return data;
    }

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public String getLiveCall() {
        return liveCall;
    }

    public void setLiveCall(String liveCall) {
        this.liveCall = liveCall;
    }

    public UserBaseBean getToUser() {
        return toUser;
    }

    /**
     * Must implement Serializable too, because the outer class holds it in a field. Default Java
     * serialization of the outer object throws NotSerializableException if any object it
     * references is not serializable.
     */
    public static class DataBean implements Serializable {

        private String anchor_uid;
        private String applyWait;
        private List<String> call_tags;
        private String callId;
        private String coin;
        private String note;
        private String note_tag;
        private String roomType;
        private String user_uid;

        public String getAnchor_uid() {
            return anchor_uid;
        }

        public String getApplyWait() {
            return applyWait;
        }

        public List<String> getCall_tags() {
            return call_tags;
        }

        public String getCallId() {
            return callId;
        }

        public String getCoin() {
            return coin;
        }

        public String getNote() {
            return note;
        }

        public String getNote_tag() {
            return note_tag;
        }

        public String getRoomType() {
            return roomType;
        }

        public String getUser_uid() {
            return user_uid;
        }
    }
}
