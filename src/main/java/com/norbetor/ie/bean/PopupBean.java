/*
 * Models a popup message in three nested levels. PopupBean holds a type string and a DataBean.
 * DataBean holds popup details and a TaskDataBean, which holds task and prize fields. Every class
 * has getters only, so values stay at their defaults unless the private fields are assigned from
 * outside. A nested object can be null at any level, so code reading through to TaskDataBean must
 * check each step.
 */
package com.norbetor.ie.bean;

public class PopupBean {

    private DataBean data;
    private String type;

    public DataBean getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    /**
     * Static nested, so it can be created without an enclosing PopupBean instance.
     */
    public static class DataBean {

        private String anchor_points;
        /**
         * The inner task object; calling getData().getData() on a PopupBean reaches it, and each
         * call in that chain can return null.
         */
        private TaskDataBean data;
        private String message_coupon_url;
        private String monthly_money;
        private String monthly_time;
        private String popup_type;

        public String getAnchor_points() {
            return anchor_points;
        }

        public TaskDataBean getData() {
            return data;
        }

        public String getMessage_coupon_url() {
            return message_coupon_url;
        }

        public String getMonthly_money() {
            return monthly_money;
        }

        public String getMonthly_time() {
            return monthly_time;
        }

        public String getPopup_type() {
            return popup_type;
        }

        /**
         * Every field here is a String, including current_num, prize_num and total_num, so
         * comparing or adding them needs a parse to numbers first.
         */
        public static class TaskDataBean {

            private String current_num;
            private String prize_icon;
            private String prize_num;
            private String prize_type;
            private String title;
            private String total_num;
            private String type;

            public String getCurrent_num() {
                return current_num;
            }

            public String getPrize_icon() {
                return prize_icon;
            }

            public String getPrize_num() {
                return prize_num;
            }

            public String getPrize_type() {
                return prize_type;
            }

            public String getTitle() {
                return title;
            }

            public String getTotal_num() {
                return total_num;
            }

            public String getType() {
                return type;
            }
        }
    }
}
