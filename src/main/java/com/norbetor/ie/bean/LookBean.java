/*
 * Read-only page of profile entries plus three summary strings: repeatedly_see, samecity and
 * today_see. Each LookInfoBean entry carries id, uid and requestId, along with nickname, avatar,
 * age, sex, text signature, a creation time string and an authentication flag.
 */
package com.norbetor.ie.bean;

import java.util.List;

public class LookBean {

    private List<LookInfoBean> list;
    private String repeatedly_see;
    private String samecity;
    private String today_see;

    public List<LookInfoBean> getList() {
        return list;
    }

    public String getRepeatedly_see() {
        return repeatedly_see;
    }

    public String getSamecity() {
        return samecity;
    }

    public String getToday_see() {
        return today_see;
    }

    public static class LookInfoBean {

        private String age;
        /**
         * A primitive boolean, so it is false until set and can never be null, unlike every other
         * field in this entry, which is a String.
         */
        private boolean authentication;
        private String avatar;
        private String create_at;
        private String id;
        private String nickname;
        private String requestId;
        private String sex;
        private String text_signature;
        private String uid;

        public String getAge() {
            return age;
        }

        public boolean isAuthentication() {
            return authentication;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getSex() {
            return sex;
        }

        public String getText_signature() {
            return text_signature;
        }

        public String getUid() {
            return uid;
        }
    }
}
