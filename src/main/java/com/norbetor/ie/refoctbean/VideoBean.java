/*
 * Carries one message string, exposed only through a getter.
 */
package com.norbetor.ie.refoctbean;

public class VideoBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
