/*
 * Describes one video entry: id, owner uid, cover imageUrl, videoUrl, videoTime, status strings,
 * counts and a selection flag. Like the photo item, it implements ItemTypeEntity through
 * getItemType and is Serializable. All fields are String, int or boolean, so Java serialization
 * can write it whole. Every field has a setter, so an instance can be filled by hand as well as by
 * reflection.
 */
package com.common.sns.bean;

import cn.norbetor.ie.ItemTypeEntity;
import java.io.Serializable;

public class MyVideoItemBean implements ItemTypeEntity, Serializable {

    private String checkStatus;
    private String commentNum;
    private String id;
    private String imageUrl;
    private String isLove;
    /**
     * Returned by getItemType for ItemTypeEntity; it defaults to 0, so an item never passed to
     * setItemType reports type 0.
     */
    private int itemType;
    /**
     * Like commentNum, this is a count held as a String; Integer.parseInt on null or non-digit
     * text throws NumberFormatException, so parse it behind a check.
     */
    private String loveNum;
    private String requestId;
    private boolean select;
    private String text_signature;
    private String uid;
    private String videoStatus;
    /**
     * Kept as a String, so any duration arithmetic needs parsing; it stays null until setVideoTime
     * is called.
     */
    private String videoTime;
    private String videoUrl;

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsLove() {
        return isLove;
    }

    public void setIsLove(String isLove) {
        this.isLove = isLove;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getLoveNum() {
        return loveNum;
    }

    public void setLoveNum(String loveNum) {
        this.loveNum = loveNum;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getText_signature() {
        return text_signature;
    }

    public void setText_signature(String text_signature) {
        this.text_signature = text_signature;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
