/*
 * Three read-only Strings for one banner, bannerType, bannerUrl and url, each null when absent.
 */
package com.norbetor.ie.bean;

public class BannerBean {

    private String bannerType;
    private String bannerUrl;
    private String url;

    public String getBannerType() {
        return bannerType;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getUrl() {
        return url;
    }
}
