/*
 * Read-only status with surplus and total time values, all strings that callers must parse before
 * comparing them.
 */
package com.norbetor.ie.bean;

public class LiveHeartBean {

    private String status;
    private String surplus_time;
    private String total_time;

    public String getStatus() {
        return status;
    }

    public String getSurplus_time() {
        return surplus_time;
    }

    public String getTotal_time() {
        return total_time;
    }
}
