package com.norbetor.ie.bean.socket_bean;

import com.norbetor.ie.bean.UserBaseBean;

public class RecommendBean {

    private DataBean data;
    private UserBaseBean fromUser;

    public DataBean getData() {
        return data;
    }

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public static class DataBean {

        private String image_url;
        private String video_url;

        public String getImage_url() {
            return image_url;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
