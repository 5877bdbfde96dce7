/*
 * Carries a single content string, read only through its getter.
 */
package com.norbetor.ie.refoctbean;

public class QxkBean {

    private String content;

    public String getContent() {
        return content;
    }
}
