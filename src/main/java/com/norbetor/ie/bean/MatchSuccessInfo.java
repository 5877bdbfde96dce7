/*
 * Serializable record with fromUser and toUser, a type string, a typeCall string and a nested
 * DataBean. DataBean holds a room id, room type, token, two relation strings and the wx_buy,
 * wx_coin and wx_status strings, all read-only.
 */
package com.norbetor.ie.bean;

import java.io.Serializable;

public class MatchSuccessInfo implements Serializable {

    private DataBean data;
    private UserBaseBean fromUser;
    private UserBaseBean toUser;
    private String type;
    private String typeCall;

    public DataBean getData() {
        return data;
    }

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public UserBaseBean getToUser() {
        return toUser;
    }

    public String getType() {
        return type;
    }

    /**
     * typeCall has a setter but no getter, so a value stored here cannot be read back through this
     * class.
     */
    public void setTypeCall(String typeCall) {
        this.typeCall = typeCall;
    }

    /**
     * Implements Serializable because the outer class holds it in a field; otherwise default Java
     * serialization of the outer object would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String relation_attention_anchor;
        private String relationAttention;
        private String roomId;
        private String roomType;
        private String token;
        private String wx_buy;
        private String wx_coin;
        private String wx_status;

        public String getRelation_attention_anchor() {
            return relation_attention_anchor;
        }

        public String getRelationAttention() {
            return relationAttention;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getRoomType() {
            return roomType;
        }

        public String getToken() {
            return token;
        }

        public String getWx_buy() {
            return wx_buy;
        }

        public String getWx_coin() {
            return wx_coin;
        }

        public String getWx_status() {
            return wx_status;
        }
    }
}
