/*
 * Wraps one chat message for a list that shows several row kinds. ItemTypeEntity supplies the row
 * type, the sender and receiver are UserBaseBean objects, and the payload sits in a nested
 * MessageInfo. MessageInfo holds the message text, its type and time, and an optional InfoBean
 * card with a title, a description, an image and a list of titled, numbered rows. The outer bean
 * has a setter for every field, so it can be built locally instead of only read.
 */
package com.norbetor.ie.bean;

import cn.norbetor.ie.ItemTypeEntity;
import java.util.List;

public class CustomeChatBean implements ItemTypeEntity {

    private MessageInfo data;
    private UserBaseBean fromUser;
    /**
     * An int, so a new instance reports type 0 until setItemType is called.
     */
    private int itemType;
    private UserBaseBean toUser;

    public MessageInfo getData() {
        return data;
    }

    public void setData(MessageInfo data) {
        this.data = data;
    }

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserBaseBean fromUser) {
        this.fromUser = fromUser;
    }

    /**
     * Meets the ItemTypeEntity contract by returning the stored itemType.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public UserBaseBean getToUser() {
        return toUser;
    }

    public void setToUser(UserBaseBean toUser) {
        this.toUser = toUser;
    }

    public static class MessageInfo {

        private String create_at;
        /**
         * info has a getter but no setter, so on a locally built MessageInfo it stays null, and a
         * caller of getInfo must allow for that.
         */
        private InfoBean info;
        private String msg;
        private String type;

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public InfoBean getInfo() {
            return info;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public static class InfoBean {

            private String desc;
            private String image_url;
            /**
             * Nothing in the class initialises lists, so it may be null as well as empty.
             */
            private List<ListItemBean> lists;
            private String title;

            public String getDesc() {
                return desc;
            }

            public String getImage_url() {
                return image_url;
            }

            public List<ListItemBean> getLists() {
                return lists;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Each row pairs a title with num, and both are Strings.
             */
            public static class ListItemBean {

                private String num;
                private String title;

                public String getNum() {
                    return num;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
