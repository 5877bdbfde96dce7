/*
 * Nests ListBean two levels deep inside empty wrapper classes. Each entry holds an avatar, a
 * level, a nickname, a user type and a list of tag strings, all read-only.
 */
package com.norbetor.ie.bean;

import java.util.List;

public class HotRecommendBean {


    public static class DataBean {


        public static class ListBean {

            private String avatar;
            private String level;
            private String nickname;
            /**
             * tags is null, not empty, when nothing filled it, so check it before iterating; each
             * tag is a plain String.
             */
            private List<String> tags;
            private String user_type;

            public String getAvatar() {
                return avatar;
            }

            public String getLevel() {
                return level;
            }

            public String getNickname() {
                return nickname;
            }

            public List<String> getTags() {
                return tags;
            }

            public String getUser_type() {
                return user_type;
            }
        }
    }
}
