/*
 * An empty outer class whose nested ListBean records one entry with bank info, a creation time, a
 * money amount, a points amount and a note, all read-only Strings.
 */
package com.norbetor.ie.bean;

public class InteExchargeBean {


    public static class ListBean {

        private String bank_info;
        private String create_at;
        /**
         * money and points are both text, so compare or total them only after parsing, since "100"
         * sorts before "99" as a string.
         */
        private String money;
        private String note;
        private String points;

        public String getBank_info() {
            return bank_info;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getMoney() {
            return money;
        }

        public String getNote() {
            return note;
        }

        public String getPoints() {
            return points;
        }
    }
}
