/*
 * An empty outer class whose nested ListBean holds a title, a coin value and a checked flag.
 */
package com.norbetor.ie.bean;

public class GuardBean {


    public static class ListBean {

        /**
         * checked is the only settable field. As a primitive it starts false, so a list of these
         * begins with nothing checked until setChecked(true) is called.
         */
        private boolean checked;
        private String coin;
        private String title;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getCoin() {
            return coin;
        }

        public String getTitle() {
            return title;
        }
    }
}
