/*
 * Nests three levels: getList returns a ListBean, whose avatar, idcard and selfie each return an
 * ItemBean with status, subtitle and title Strings.
 */
package com.norbetor.ie.bean;

public class AuthDataBean {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ItemBean {

        private String status;
        private String subtitle;
        private String title;

        public String getStatus() {
            return status;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Holds three fixed ItemBean fields rather than a collection, and any of them may be null, so
     * check each before reading its status.
     */
    public static class ListBean {

        private ItemBean avatar;
        private ItemBean idcard;
        private ItemBean selfie;

        public ItemBean getAvatar() {
            return avatar;
        }

        public ItemBean getIdcard() {
            return idcard;
        }

        public ItemBean getSelfie() {
            return selfie;
        }
    }
}
