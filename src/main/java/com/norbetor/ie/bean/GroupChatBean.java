/*
 * An empty outer class whose nested ListBean describes one room entry. It holds an id, a title, a
 * room type, a nickname and avatar, a client count, a pull URL and a list of online members, each
 * reduced to an avatar. Every field is read-only.
 */
package com.norbetor.ie.bean;

import java.util.List;

public class GroupChatBean {


    public static class ListBean {

        private String _request_id;
        private String avatar;
        /**
         * client_count is text; compare it numerically only after parsing, since "10" sorts before
         * "9" as a string.
         */
        private String client_count;
        private String id;
        private String nickname;
        /**
         * The list is null, not empty, when nothing filled it, so check for null before iterating.
         */
        private List<OnlineListsBean> online_lists;
        private String pull_url;
        private String room_type;
        private String title;

        public String get_request_id() {
            return _request_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getClient_count() {
            return client_count;
        }

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public List<OnlineListsBean> getOnline_lists() {
            return online_lists;
        }

        public String getPull_url() {
            return pull_url;
        }

        public String getRoom_type() {
            return room_type;
        }

        public String getTitle() {
            return title;
        }

        /**
         * A doubly nested static class, referenced as GroupChatBean.ListBean.OnlineListsBean,
         * which carries only an avatar String.
         */
        public static class OnlineListsBean {

            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
