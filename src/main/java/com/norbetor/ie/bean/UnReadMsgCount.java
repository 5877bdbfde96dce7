/*
 * Read-only unread counts for chatted, greet, system and custom service messages, plus a
 * chatted_msg_count_avatar string. The counts are Strings, so summing them means parsing each one
 * and handling null.
 */
package com.norbetor.ie.bean;

public class UnReadMsgCount {

    private String chatted_msg_count;
    private String chatted_msg_count_avatar;
    private String custom_service_msg_count;
    private String greet_msg_count;
    private String system_msg_count;

    public String getChatted_msg_count() {
        return chatted_msg_count;
    }

    public String getChatted_msg_count_avatar() {
        return chatted_msg_count_avatar;
    }

    public String getCustom_service_msg_count() {
        return custom_service_msg_count;
    }

    public String getGreet_msg_count() {
        return greet_msg_count;
    }

    public String getSystem_msg_count() {
        return system_msg_count;
    }
}
