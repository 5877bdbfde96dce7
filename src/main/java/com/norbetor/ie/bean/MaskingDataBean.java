/*
 * Wraps a nested DataBean whose only field is a status string, read through getters only.
 */
package com.norbetor.ie.bean;

public class MaskingDataBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String status;

        public String getStatus() {
            return status;
        }
    }
}
