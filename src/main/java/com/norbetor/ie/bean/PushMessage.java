/*
 * Wraps a push payload in three nested levels: PushMessage holds a PushDataBean, which holds a
 * type string and a DataBean, which holds a UserBaseBean as fromUser. Reaching that user takes
 * getPushData().getData().getFromUser(), and any link in the chain can be null.
 */
package com.norbetor.ie.bean;

public class PushMessage {

    private PushDataBean pushData;

    public PushDataBean getPushData() {
        return pushData;
    }

    public static class PushDataBean {

        private DataBean data;
        private String type;

        public DataBean getData() {
            return data;
        }

        public String getType() {
            return type;
        }

        public static class DataBean {

            private UserBaseBean fromUser;

            public UserBaseBean getFromUser() {
                return fromUser;
            }
        }
    }
}
