/*
 * Wraps a single message string behind a read-only getter.
 */
package com.norbetor.ie.refoctbean;

public class VoiceChatBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
