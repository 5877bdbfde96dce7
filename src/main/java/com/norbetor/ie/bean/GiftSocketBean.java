/*
 * Wraps a single nested DataBean that describes one gift: its id, name and icon, a repeat count, a
 * target nickname and an is_integral flag. All of these fields are read-only Strings.
 */
package com.norbetor.ie.bean;

public class GiftSocketBean {

    private DataBean data;

    /**
     * Returns null when nothing filled data, so a caller must check it before reading its fields.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String gift_id;
        private String icon;
        /**
         * is_integral is a String flag, so tests compare text and must treat null separately.
         */
        private String is_integral;
        private String name;
        private String repeat_num;
        private String to_nickname;

        public String getGift_id() {
            return gift_id;
        }

        public String getIcon() {
            return icon;
        }

        public String getIs_integral() {
            return is_integral;
        }

        public String getName() {
            return name;
        }

        public String getRepeat_num() {
            return repeat_num;
        }

        public String getTo_nickname() {
            return to_nickname;
        }
    }
}
