/*
 * Wraps one nested DataBean whose only content is a message string; neither level has setters.
 */
package com.norbetor.ie.bean;

public class LiveCloseTipsSocketBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String message;

        public String getMessage() {
            return message;
        }
    }
}
