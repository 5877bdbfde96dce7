/*
 * Wraps a recommendation payload: a nested DataBean carrying a wx_coin string, plus the sending
 * and receiving users as UserBaseBean.
 */
package com.norbetor.ie.bean;

public class WxRecommendBean {

    private DataBean data;
    private UserBaseBean fromUser;
    private UserBaseBean toUser;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserBaseBean fromUser) {
        this.fromUser = fromUser;
    }

    public UserBaseBean getToUser() {
        return toUser;
    }

    public void setToUser(UserBaseBean toUser) {
        this.toUser = toUser;
    }


    /**
     * Static, so it can be created without an enclosing WxRecommendBean instance; the coin value
     * stays a string and callers must parse it.
     */
    public static class DataBean {

        private String wx_coin;

        public String getWx_coin() {
            return wx_coin;
        }

        public void setWx_coin(String wx_coin) {
            this.wx_coin = wx_coin;
        }
    }
}
