/*
 * Holds one entry of a chat message list: a type string, a request id, and a nested payload with
 * the sending user, the receiving user and the message itself. It implements ItemTypeEntity, so a
 * list can tell entries apart by the number given to setItemType, which stays 0 until set. Each
 * nested class's toString prints all of its fields.
 */
package com.norbetor.ie.refoctbean;

import cn.norbetor.ie.ItemTypeEntity;

public class MessageChatListBean implements ItemTypeEntity {

    public String type;
    public DataBeanX data;
    public String _request_id;
    public int ItemType;

    public void setItemType(int itemType) {
        ItemType = itemType;
    }

    @Override
    public String toString() {
        // ItemType is left out of this string.
        return "MessageChatListBean{" +
            "type='" + type + '\'' +
            ", data=" + data +
            ", _request_id='" + _request_id + '\'' +
            '}';
    }

    @Override
    public int getItemType() {
        return ItemType;
    }


    public static class DataBeanX {

        public FromUserBean fromUser;
        public ToUserBean toUser;
        /**
         * This field is declared without a type argument, so info is reached through it as a plain
         * Object.
         */
        public DataBean data;

        @Override
        public String toString() {
            return "DataBeanX{" +
                "fromUser=" + fromUser +
                ", toUser=" + toUser +
                ", data=" + data +
                '}';
        }

        /**
         * FromUserBean and ToUserBean have the same three fields but are separate types, so one
         * cannot be assigned to the other.
         */
        public static class FromUserBean {

            public String uid;
            public String nickname;
            public String avatar;

            @Override
            public String toString() {
                return "FromUserBean{" +
                    "uid='" + uid + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
            }
        }

        public static class ToUserBean {

            public String uid;
            public String nickname;
            public String avatar;

            @Override
            public String toString() {
                return "ToUserBean{" +
                    "uid='" + uid + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
            }
        }

        public static class DataBean<T> {

            public String type;
            public String msg;
            public T info;
            public String create_at;

            @Override
            public String toString() {
                return "DataBean{" +
                    "type='" + type + '\'' +
                    ", msg='" + msg + '\'' +
                    ", info=" + info +
                    ", create_at='" + create_at + '\'' +
                    '}';
            }
        }
    }
}
