/*
 * Holds one rule as a read-only pair of title and content.
 */
package com.norbetor.ie.bean;

public class FreeExperienceRuleBean {

    private String content;
    private String title;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
