/*
 * Holds a list of lists of ListBean entries; each entry has create_at, desc, nickname and type
 * Strings.
 */
package com.norbetor.ie.bean;

import java.util.List;

public class ChargeNoticeBean {

    /**
     * Either level may be null or empty, so iterate with checks at both depths.
     */
    private List<List<ListBean>> list;

    public List<List<ListBean>> getList() {
        return list;
    }

    public static class ListBean {

        private String create_at;
        private String desc;
        private String nickname;
        private String type;

        public String getCreate_at() {
            return create_at;
        }

        public String getDesc() {
            return desc;
        }

        public String getNickname() {
            return nickname;
        }

        public String getType() {
            return type;
        }
    }
}
