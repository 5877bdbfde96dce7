/*
 * Holds a total as a read-only String, plus a nested CouponInfo with a creation time, a
 * description and a number.
 */
package com.norbetor.ie.bean;

public class FreeExperienceCouponBean {

    private String total;

    public String getTotal() {
        return total;
    }

    /**
     * No field of the outer class refers to CouponInfo, so it can be created and read on its own.
     */
    public static class CouponInfo {

        private String create_at;
        private String desc;
        private String number;

        public String getCreate_at() {
            return create_at;
        }

        public String getDesc() {
            return desc;
        }

        public String getNumber() {
            return number;
        }
    }
}
