/*
 * Holds a single read-only log_id string.
 */
package com.norbetor.ie.bean;

public class SendGameBean {

    private String log_id;

    public String getLog_id() {
        return log_id;
    }
}
