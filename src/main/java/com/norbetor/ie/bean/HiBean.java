/*
 * An empty outer class whose nested ListBean holds one read-only avatar String.
 */
package com.norbetor.ie.bean;

public class HiBean {


    public static class ListBean {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
