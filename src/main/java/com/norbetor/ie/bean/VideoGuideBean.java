package com.norbetor.ie.bean;

public class VideoGuideBean {

    private String video_time;
    private String video_url;

    public String getVideo_time() {
        return video_time;
    }

    public String getVideo_url() {
        return video_url;
    }
}
