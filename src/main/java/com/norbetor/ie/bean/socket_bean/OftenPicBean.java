package com.norbetor.ie.bean.socket_bean;

public class OftenPicBean {

    private String height;
    private String id;
    private boolean longSelected;
    private String status;
    private String url;
    private String width;

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public boolean isLongSelected() {
        return longSelected;
    }

    public void setLongSelected(boolean longSelected) {
        this.longSelected = longSelected;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }
}
