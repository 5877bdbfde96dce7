/*
 * The outer class carries no data; its nested ListBean holds only an avatar string.
 */
package com.norbetor.ie.bean;

public class OnLineRoomBean {


    public static class ListBean {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
