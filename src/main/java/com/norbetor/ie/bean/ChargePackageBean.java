/*
 * Holds a coin String, a list of ListBean entries, one OnthlyInfoBean and a wxpayReferer String,
 * all read-only. The only setter in the class and its nested classes is ListBean.setChecked, so
 * checked is the only value a caller can change.
 */
package com.norbetor.ie.bean;

import java.util.List;

public class ChargePackageBean {

    private String coin;
    private List<ListBean> list;
    private OnthlyInfoBean onthlyInfo;
    private String wxpayReferer;

    public String getCoin() {
        return coin;
    }

    public List<ListBean> getList() {
        return list;
    }

    public OnthlyInfoBean getOnthlyInfo() {
        return onthlyInfo;
    }

    public String getWxpayReferer() {
        return wxpayReferer;
    }

    public static class ListBean {

        /**
         * Starts false for every entry; setChecked does not clear the others, so keeping a single
         * entry checked is up to the caller.
         */
        private boolean checked;
        private String coin;
        private String desc;
        private String id;
        private String is_first_charge;
        /**
         * money and original_cost are Strings, so comparing prices means parsing both: as text,
         * "10" sorts before "9.9".
         */
        private String money;
        private String original_cost;
        private String tag;
        private String vip_desc;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getCoin() {
            return coin;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getIs_first_charge() {
            return is_first_charge;
        }

        public String getMoney() {
            return money;
        }

        public String getOriginal_cost() {
            return original_cost;
        }

        public String getTag() {
            return tag;
        }

        public String getVip_desc() {
            return vip_desc;
        }
    }

    /**
     * A single extra item with icon_url, id, isShow and money, all Strings; isShow is text, so it
     * is tested by comparing its value.
     */
    public static class OnthlyInfoBean {

        private String icon_url;
        private String id;
        private String isShow;
        private String money;

        public String getIcon_url() {
            return icon_url;
        }

        public String getId() {
            return id;
        }

        public String getIsShow() {
            return isShow;
        }

        public String getMoney() {
            return money;
        }
    }
}
