/*
 * Holds a moments id and an imgs value; here imgs is a single string, not a list.
 */
package com.norbetor.ie.bean;

public class MomentNewBean {

    private String imgs;
    private String moments_id;

    public String getImgs() {
        return imgs;
    }

    public String getMoments_id() {
        return moments_id;
    }
}
