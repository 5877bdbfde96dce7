/*
 * Mutable holder for one photo entry: album and check status strings, an id, an image URL, a cover
 * string and an int item type.
 */
package com.norbetor.ie.bean;

import cn.norbetor.ie.ItemTypeEntity;

public class PhotoItemBean implements ItemTypeEntity {

    private String album_status;
    private String checkStatus;
    /**
     * cover_bg has a getter but no setter, so it stays null unless the private field is assigned
     * directly.
     */
    private String cover_bg;
    private String id;
    private String image_url;
    /**
     * Starts at 0 and changes only through setItemType; nothing here checks the range of the value
     * passed in.
     */
    private int itemType;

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

    public String getCover_bg() {
        return cover_bg;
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

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
