package com.norbetor.ie.bean;

import java.util.List;

public class IntimImBean {

    private String differ;
    private List<EquityListBean> equityList;
    private List<LeverListBean> lever_list;
    private String title;

    public String getDiffer() {
        return differ;
    }

    public List<EquityListBean> getEquityList() {
        return equityList;
    }

    public List<LeverListBean> getLever_list() {
        return lever_list;
    }

    public String getTitle() {
        return title;
    }

    public static class EquityListBean {
    }

    public static class LeverListBean {

        private String income;
        private String isLeverCheck;
        private String schedule;

        public String getIncome() {
            return income;
        }

        public String getIsLeverCheck() {
            return isLeverCheck;
        }

        public void setIsLeverCheck(String isLeverCheck) {
            this.isLeverCheck = isLeverCheck;
        }

        public String getSchedule() {
            return schedule;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }
    }
}
