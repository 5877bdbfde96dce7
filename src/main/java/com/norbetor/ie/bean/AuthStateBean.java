/*
 * Holds one read-only status String, null until set by reflection.
 */
package com.norbetor.ie.bean;

public class AuthStateBean {

    private String status;

    public String getStatus() {
        return status;
    }
}
