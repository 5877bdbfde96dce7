/*
 * Holds one read-only certifyId String, null until set by reflection.
 */
package com.norbetor.ie.bean;

public class AuthFTBean {

    private String certifyId;

    public String getCertifyId() {
        return certifyId;
    }
}
