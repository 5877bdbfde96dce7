/*
 * A RangBean that also carries uploadFormatText, set separately after construction and null until
 * then; from and to behave as in RangBean.
 */
package com.norbetor.ie.ait.model;

public class FormatRangBean extends RangBean {

    private String uploadFormatText;

    public FormatRangBean(int from, int to) {
        super(from, to);
    }

    public String getUploadFormatText() {
        return uploadFormatText;
    }

    public void setUploadFormatText(String uploadFormatText) {
        this.uploadFormatText = uploadFormatText;
    }
}
