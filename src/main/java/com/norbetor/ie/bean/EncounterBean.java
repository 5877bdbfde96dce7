/*
 * Holds a meet time and a list of user entries. Each entry carries a uid, a nickname, an avatar, a
 * city, a cover image, a signature and an anchor type. Every field in both classes is a read-only
 * String or list with no setter.
 */
package com.norbetor.ie.bean;

import java.util.List;

public class EncounterBean {

    /**
     * Not initialised, so getList returns null rather than an empty list when nothing filled it;
     * check for null before iterating.
     */
    private List<ListBean> list;
    private String meetTime;

    public List<ListBean> getList() {
        return list;
    }

    public String getMeetTime() {
        return meetTime;
    }

    /**
     * A static nested class, so entries can be created without an outer EncounterBean instance.
     */
    public static class ListBean {

        private String anchorType;
        private String avatar;
        private String city;
        private String nickname;
        private String page_cover;
        private String text_signature;
        private String uid;

        public String getAnchorType() {
            return anchorType;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCity() {
            return city;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPage_cover() {
            return page_cover;
        }

        public String getText_signature() {
            return text_signature;
        }

        public String getUid() {
            return uid;
        }
    }
}
