/*
 * Sign-in state in three levels. SignInBean holds a continuous_sign_day text, two flags, and a
 * list of SignInDayBean. Each day holds day and type texts, three flags, and a list of GiveList
 * entries with desc, icon and num. setIs_sign on a day is the only setter, so a caller can mark a
 * day signed without rebuilding the list.
 */
package com.norbetor.ie.bean;

import java.util.List;

public class SignInBean {

    private String continuous_sign_day;
    /**
     * Spelled is_day_sgin, so the getter is isIs_day_sgin; a search for the usual spelling will
     * miss it.
     */
    private boolean is_day_sgin;
    /**
     * Null rather than empty when unassigned, so iterate only after a null check.
     */
    private List<SignInDayBean> list;
    private boolean remind_signin;

    public String getContinuous_sign_day() {
        return continuous_sign_day;
    }

    public boolean isIs_day_sgin() {
        return is_day_sgin;
    }

    public List<SignInDayBean> getList() {
        return list;
    }

    public boolean isRemind_signin() {
        return remind_signin;
    }

    public static class SignInDayBean {

        private String day_txt;
        private List<GiveList> give_list;
        private boolean is_sign;
        private boolean is_today_receive;
        private boolean is_tomorrow_receive;
        private String type_txt;

        public String getDay_txt() {
            return day_txt;
        }

        public List<GiveList> getGive_list() {
            return give_list;
        }

        public boolean isIs_sign() {
            return is_sign;
        }

        /**
         * The only mutable field in the hierarchy; because the list holds this same object, a
         * change here shows up wherever that list is read.
         */
        public void setIs_sign(boolean is_sign) {
            this.is_sign = is_sign;
        }

        public boolean isIs_today_receive() {
            return is_today_receive;
        }

        public boolean isIs_tomorrow_receive() {
            return is_tomorrow_receive;
        }

        public String getType_txt() {
            return type_txt;
        }

        public static class GiveList {

            private String desc;
            private String icon;
            private String num;

            public String getDesc() {
                return desc;
            }

            public String getIcon() {
                return icon;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
