/*
 * Mutable holder of a single status string.
 */
package com.norbetor.ie.bean;

public class SocketStatus {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
