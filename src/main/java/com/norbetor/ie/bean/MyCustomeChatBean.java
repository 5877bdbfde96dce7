/*
 * Generic chat message that implements ItemTypeEntity. It records a request id, fromUser and
 * toUser, an int item type, a tipType string and a MessageInfo<T> payload, and every field except
 * tipType has a setter. MessageInfo holds msg, type, status and create_at, diamond and
 * show_diamond amounts, points and integral strings, a primitive flag b and an info object of type
 * T. Unlike MessageSocketBean, this class lets the sender, receiver and payload be set after
 * creation.
 */
package com.norbetor.ie.bean;

import cn.norbetor.ie.ItemTypeEntity;

public class MyCustomeChatBean<T> implements ItemTypeEntity {

    private String _request_id;
    private MessageInfo<T> data;
    private UserBaseBean fromUser;
    /**
     * A primitive int, so getItemType returns 0 until setItemType runs.
     */
    private int itemType;
    private String tipType;
    private UserBaseBean toUser;

    public String get_request_id() {
        return _request_id;
    }

    public void set_request_id(String _request_id) {
        this._request_id = _request_id;
    }

    public MessageInfo<T> getData() {
        return data;
    }

    public void setData(MessageInfo<T> data) {
        this.data = data;
    }

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserBaseBean fromUser) {
        this.fromUser = fromUser;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTipType() {
        return tipType;
    }

    public UserBaseBean getToUser() {
        return toUser;
    }

    public void setToUser(UserBaseBean toUser) {
        this.toUser = toUser;
    }

    public static class MessageInfo<T> {

        private String add_integral;
        private String anchor_points;
        /**
         * A primitive boolean that defaults to false. It has the getter getB but no setter, so
         * nothing in this class sets it to true.
         */
        private boolean b;
        private String create_at;
        private String diamond;
        private T info;
        /**
         * add_integral, anchor_points, is_integral, status and user_points are read-only. msg,
         * type, create_at, diamond, show_diamond and info can be set, and nothing ties the points
         * strings to one another.
         */
        private String is_integral;
        private String msg;
        private String show_diamond;
        private String status;
        private String type;
        private String user_points;

        public String getAdd_integral() {
            return add_integral;
        }

        public String getAnchor_points() {
            return anchor_points;
        }

        public boolean getB() {
            return b;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getDiamond() {
            return diamond;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        public T getInfo() {
            return info;
        }

        public void setInfo(T info) {
            this.info = info;
        }

        public String getIs_integral() {
            return is_integral;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getShow_diamond() {
            return show_diamond;
        }

        public void setShow_diamond(String show_diamond) {
            this.show_diamond = show_diamond;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUser_points() {
            return user_points;
        }
    }
}
