/*
 * Four String values with getters and no setters; im_port is a String too, so any numeric use
 * needs parsing.
 */
package com.common.sns.bean;

public class DomainBean {

    private String api;
    private String im;
    private String im_port;
    private String web;

    public String getApi() {
        return api;
    }

    public String getIm() {
        return im;
    }

    public String getIm_port() {
        return im_port;
    }

    public String getWeb() {
        return web;
    }
}
