/*
 * Pairs a system message's payload, which reuses SystemMessageDetailBeanV2, with the sending
 * user's profile. Both fields are public and also have accessors, so either route reads the same
 * objects.
 */
package com.norbetor.ie.bean.socket_bean;

import com.norbetor.ie.refoctbean.SystemMessageDetailBeanV2;

public class SystemMessageSocketBeanV2 {

    public FromUserBean fromUser;
    public DataBean data;



    public FromUserBean getFromUser() {
        return fromUser;
    }

    public void setFromUser(FromUserBean fromUser) {
        this.fromUser = fromUser;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }



    /**
     * Adds no members; it only gives the payload a nested type name inside this bean.
     */
    public static class DataBean extends SystemMessageDetailBeanV2{
    }

    public static class FromUserBean {

        public String avatar;
        public String sex;
        public String nickname;
        public String user_type;
        public String level;
        public String constellation;
        public String birthday;
        public String profession;
        public String hobby;
        public String uid;
        public String quality_anchor;
        public String is_vip;
        public String is_svip;
        /**
         * Unlike the string fields, age and is_new_user are ints, so a missing value reads as 0
         * rather than null.
         */
        public int age;

        public int is_new_user;

    }
}
