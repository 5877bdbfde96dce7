package com.norbetor.ie.bean;

public class WeekStarBean {

    private String toUid;

    public String getToUid() {
        return toUid;
    }
}
