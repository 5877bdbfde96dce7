/*
 * Its constructor sets both fields, an image id and a name, at once, and nothing changes them
 * afterwards. Only the image id has a getter.
 */
package com.norbetor.ie.bean;

public class FriendChatBottomRvItemBean {

    private String imgId;
    private String name;

    public FriendChatBottomRvItemBean(String imgId, String name) {
        this.imgId = imgId;
        this.name = name;
    }

    public String getImgId() {
        return imgId;
    }
}
