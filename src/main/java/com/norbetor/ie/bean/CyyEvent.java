/*
 * Carries message content, text, a picture URL with its width and height, a voice URL with its
 * duration, and an int refresh value. Every String field is write-only here: each has a setter but
 * no getter, so only refresh can be read back through the class.
 */
package com.norbetor.ie.bean;

public class CyyEvent {

    /**
     * Width and height are Strings, so a 640 by 480 size is passed as "640" and "480".
     */
    private String height;
    private String message;
    private String picUrl;
    /**
     * A primitive int, so getRefresh returns 0 on a new event until setRefresh is called.
     */
    private int refresh;
    private String text;
    private String voiceTime;
    private String voiceUrl;
    private String width;

    public void setHeight(String height) {
        this.height = height;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getRefresh() {
        return refresh;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
