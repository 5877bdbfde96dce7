/*
 * Holds a content string and a status string, both read-only.
 */
package com.norbetor.ie.bean;

public class MomentGuideBean {

    private String content;
    private String status;

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }
}
