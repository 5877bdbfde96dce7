/*
 * Holds a single read-only String, content, with no setter.
 */
package com.norbetor.ie.bean;

public class EmojiBean {

    private String content;

    public String getContent() {
        return content;
    }
}
