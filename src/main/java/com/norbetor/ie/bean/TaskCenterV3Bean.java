/*
 * The outer class has no members; its static ListBean holds six read-only strings: title, desc,
 * icon, status, progress and isSchedule.
 */
package com.norbetor.ie.bean;

public class TaskCenterV3Bean {


    public static class ListBean {

        private String desc;
        private String icon;
        /**
         * A String, not a boolean, so any flag check on it compares text and must also cover null.
         */
        private String isSchedule;
        private String progress;
        private String status;
        private String title;

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getIsSchedule() {
            return isSchedule;
        }

        public String getProgress() {
            return progress;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }
    }
}
