package com.norbetor.ie.bean.socket_bean;

public class MatchConfirmBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String confirm_id;
        private String confirm_match_time;

        public String getConfirm_id() {
            return confirm_id;
        }

        public String getConfirm_match_time() {
            return confirm_match_time;
        }
    }
}
