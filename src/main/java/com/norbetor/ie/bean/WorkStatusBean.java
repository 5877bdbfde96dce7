package com.norbetor.ie.bean;

public class WorkStatusBean {

    private String workStatus;

    public String getWorkStatus() {
        return workStatus;
    }
}
