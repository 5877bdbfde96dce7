/*
 * Holds the field set for a pay order inside one InfoBean. It carries merchant and order numbers,
 * an amount, a goods name, create and expire times, notify and return URLs, a jump scheme, a
 * product code, extra data, and a signature with its type. Every value is a read-only String,
 * including order_amt and the time fields, so the caller must parse any number or date.
 */
package com.norbetor.ie.bean;

public class SandPayBean {

    /**
     * Null until assigned, so getInfo() can return null; check it before reading any order field.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String accsplit_flag;
        private String clear_cycle;
        private String create_ip;
        private String create_time;
        private String expire_time;
        private String goods_name;
        private String jump_scheme;
        private String mer_no;
        private String mer_order_no;
        private String notify_url;
        /**
         * Kept as text, so getOrder_amt returns the exact characters held, with no rounding or
         * number formatting applied.
         */
        private String order_amt;
        private String pay_extra;
        private String product_code;
        private String return_url;
        /**
         * sign and sign_type are returned as held; nothing in this class computes or checks the
         * signature against the other fields.
         */
        private String sign;
        private String sign_type;
        private String store_id;
        private String version;

        public String getAccsplit_flag() {
            return accsplit_flag;
        }

        public String getClear_cycle() {
            return clear_cycle;
        }

        public String getCreate_ip() {
            return create_ip;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getJump_scheme() {
            return jump_scheme;
        }

        public String getMer_no() {
            return mer_no;
        }

        public String getMer_order_no() {
            return mer_order_no;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public String getOrder_amt() {
            return order_amt;
        }

        public String getPay_extra() {
            return pay_extra;
        }

        public String getProduct_code() {
            return product_code;
        }

        public String getReturn_url() {
            return return_url;
        }

        public String getSign() {
            return sign;
        }

        public String getSign_type() {
            return sign_type;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getVersion() {
            return version;
        }
    }
}
