/*
 * Describes one photo entry: its id, owner uid, image URL, counts, status strings and a selection
 * flag. It implements ItemTypeEntity through getItemType, and it is Serializable, so Java
 * serialization can write out a whole instance. Every field is a String, int or boolean, and all
 * of these serialize. Counts such as loveNum and commentNum are kept as Strings, so any arithmetic
 * on them needs parsing first, and Integer.parseInt throws NumberFormatException on null or
 * non-digit text.
 */
package com.common.sns.bean;

import cn.norbetor.ie.ItemTypeEntity;
import java.io.Serializable;

public class MyPhotoItemBean implements ItemTypeEntity, Serializable {

    private String _request_id;
    private String album_status;
    private String checkStatus;
    private String commentNum;
    /**
     * have_lock and lock_status have getters but no setters, so their values can come only from
     * reflection, including deserialization.
     */
    private String have_lock;
    private String id;
    private String image_url;
    private String isLove;
    /**
     * Returned by getItemType for ItemTypeEntity; an int field defaults to 0, so an item never
     * passed to setItemType reports type 0.
     */
    private int itemType;
    private String lock_status;
    private String loveNum;
    /**
     * Starts false until setSelect is called; as a primitive it can never be null, unlike String
     * flags such as isLove.
     */
    private boolean select;
    private String text_signature;
    private String uid;

    public void set_request_id(String _request_id) {
        this._request_id = _request_id;
    }

    public String getAlbum_status() {
        return album_status;
    }

    public void setAlbum_status(String album_status) {
        this.album_status = album_status;
    }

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

    public String getHave_lock() {
        return have_lock;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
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

    public String getLock_status() {
        return lock_status;
    }

    public String getLoveNum() {
        return loveNum;
    }

    public void setLoveNum(String loveNum) {
        this.loveNum = loveNum;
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
}
