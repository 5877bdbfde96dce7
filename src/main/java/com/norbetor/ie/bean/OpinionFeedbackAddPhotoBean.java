/*
 * Holds an image id and an int item type, readable only; nothing in the class assigns them, so a
 * fresh instance gives null and 0.
 */
package com.norbetor.ie.bean;

import cn.norbetor.ie.ItemTypeEntity;

public class OpinionFeedbackAddPhotoBean implements ItemTypeEntity {

    private String imageId;
    private int itemType;

    public String getImageId() {
        return imageId;
    }

    public int getItemType() {
        return itemType;
    }
}
