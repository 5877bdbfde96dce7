/*
 * Read-only red pack state: an after_time string, an is_receive flag, and an InfoBean whose
 * content list holds icon and num pairs.
 */
package com.norbetor.ie.bean;

import java.util.List;

public class RedPackBean {

    private String after_time;
    private InfoBean info;
    /**
     * A boolean field defaults to false, so an instance that nothing has filled reports is_receive
     * as false.
     */
    private boolean is_receive;

    public String getAfter_time() {
        return after_time;
    }

    public InfoBean getInfo() {
        return info;
    }

    public boolean isIs_receive() {
        return is_receive;
    }

    public static class InfoBean {

        /**
         * Null rather than empty when nothing assigned it, so check before iterating.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private String icon;
            private String num;

            public String getIcon() {
                return icon;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
