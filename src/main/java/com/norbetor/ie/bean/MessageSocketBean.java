/*
 * Generic message envelope that implements ItemTypeEntity. It records a request id, a source room
 * id, fromUser and toUser, an int item type and a DataBean<T> payload. DataBean carries msg, type,
 * create_at, room_id, diamond and show_diamond strings, an isChatted value, a list of target uids
 * and an info object of type T. Only the request id and the item type can change after creation.
 */
package com.norbetor.ie.bean;

import cn.norbetor.ie.ItemTypeEntity;
import java.util.List;

public class MessageSocketBean<T> implements ItemTypeEntity {

    private String _request_id;
    private DataBean<T> data;
    private String fromRoomId;
    private UserBaseBean fromUser;
    private int itemType;
    private UserBaseBean toUser;

    public String get_request_id() {
        return _request_id;
    }

    public void set_request_id(String _request_id) {
        this._request_id = _request_id;
    }

    public DataBean<T> getData() {
        return data;
    }

    public String getFromRoomId() {
        return fromRoomId;
    }

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * itemType is a primitive int, so getItemType returns 0 until this setter runs.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public UserBaseBean getToUser() {
        return toUser;
    }

    public static class DataBean<T> {

        private String create_at;
        private String diamond;
        /**
         * T comes from the outer class through its DataBean<T> field, so the envelope's type
         * argument fixes what getInfo returns; nothing here inspects or converts info.
         */
        private T info;
        private String isChatted;
        private String msg;
        private String room_id;
        private String show_diamond;
        private List<String> to_uid;
        private String type;

        public String getCreate_at() {
            return create_at;
        }

        public String getDiamond() {
            return diamond;
        }

        public T getInfo() {
            return info;
        }

        public String getIsChatted() {
            return isChatted;
        }

        public String getMsg() {
            return msg;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getShow_diamond() {
            return show_diamond;
        }

        public List<String> getTo_uid() {
            return to_uid;
        }

        public String getType() {
            return type;
        }
    }
}
