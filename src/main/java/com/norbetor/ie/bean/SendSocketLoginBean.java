/*
 * Built through constructors from a type string and a DataBean of uid and token. Neither class has
 * getters or setters, so within these classes the values are fixed when the object is constructed.
 */
package com.norbetor.ie.bean;

public class SendSocketLoginBean {

    private DataBean data;
    private String type;

    public SendSocketLoginBean(String type, DataBean data) {
        this.type = type;
        this.data = data;
    }

    public static class DataBean {

        private String token;
        private String uid;

        /**
         * The parameter order is uid then token, the reverse of the order the fields are declared
         * in, so swapped arguments compile without error.
         */
        public DataBean(String uid, String token) {
            this.uid = uid;
            this.token = token;
        }
    }
}
