/*
 * An empty outer class whose nested ListBean holds a cover image URL and a video URL, both
 * read-only Strings.
 */
package com.norbetor.ie.bean;

public class ExmineVideoBean {


    public static class ListBean {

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
