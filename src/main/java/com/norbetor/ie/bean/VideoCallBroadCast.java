package com.norbetor.ie.bean;

public class VideoCallBroadCast {

    private DataBean data;
    private UserBaseBean fromUser;
    private UserBaseBean toUser;

    public DataBean getData() {
        return data;
    }

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public UserBaseBean getToUser() {
        return toUser;
    }

    public static class DataBean {

        private String broadcast_type;
        private String gift_icon;
        private String note;

        public String getBroadcast_type() {
            return broadcast_type;
        }

        public String getGift_icon() {
            return gift_icon;
        }

        public String getNote() {
            return note;
        }
    }
}
