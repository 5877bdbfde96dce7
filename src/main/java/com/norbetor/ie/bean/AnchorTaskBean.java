/*
 * A task group: task_title, task_type and total_prize_num, plus a list of ListBean entries. All
 * values are Strings with getters only, and the list may be null.
 */
package com.norbetor.ie.bean;

import java.util.List;

public class AnchorTaskBean {

    private List<ListBean> list;
    private String task_title;
    private String task_type;
    private String total_prize_num;

    public List<ListBean> getList() {
        return list;
    }

    public String getTask_title() {
        return task_title;
    }

    public String getTask_type() {
        return task_type;
    }

    public String getTotal_prize_num() {
        return total_prize_num;
    }

    /**
     * One entry with prize_num, status and title; prize_num is text, so numeric use needs parsing.
     */
    public static class ListBean {

        private String prize_num;
        private String status;
        private String title;

        public String getPrize_num() {
            return prize_num;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }
    }
}
