/*
 * Holds one room's listing data as read-only Strings: a nickname, an age, a level, a sex, an
 * online count and a cover image.
 */
package com.norbetor.ie.bean;

public class GameRoomBean {

    private String age;
    private String level;
    private String nickname;
    /**
     * online_number is text, so display it as is or parse it before comparing, because "100" sorts
     * before "99" as a string.
     */
    private String online_number;
    private String page_cover;
    private String sex;

    public String getAge() {
        return age;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOnline_number() {
        return online_number;
    }

    public String getPage_cover() {
        return page_cover;
    }

    public String getSex() {
        return sex;
    }
}
