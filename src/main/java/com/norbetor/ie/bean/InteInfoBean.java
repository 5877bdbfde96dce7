/*
 * Holds a points summary, made of the account total and today's and yesterday's figures, and a
 * list of ListBean rows. Each row has an id, money, points, a note and a receive note. Every value
 * is a read-only String or list with no setter.
 */
package com.norbetor.ie.bean;

import java.util.List;

public class InteInfoBean {

    private String account_points;
    /**
     * list is null rather than empty when nothing filled it, so check for null before iterating.
     */
    private List<ListBean> list;
    private String today_points;
    private String yesterday_points;

    public String getAccount_points() {
        return account_points;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getToday_points() {
        return today_points;
    }

    public String getYesterday_points() {
        return yesterday_points;
    }

    /**
     * A static nested class, so rows exist without an outer instance. Their money and points
     * values are text and need parsing before arithmetic.
     */
    public static class ListBean {

        private String id;
        private String money;
        private String note;
        private String points;
        private String receive_note;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getNote() {
            return note;
        }

        public String getPoints() {
            return points;
        }

        public String getReceive_note() {
            return receive_note;
        }
    }
}
