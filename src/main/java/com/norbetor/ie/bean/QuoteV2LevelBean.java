/*
 * The outer class has no members of its own; its static nested ListBean holds two read-only
 * strings, income and leve.
 */
package com.norbetor.ie.bean;

public class QuoteV2LevelBean {


    public static class ListBean {

        private String income;
        private String leve;

        public String getIncome() {
            return income;
        }

        public String getLeve() {
            return leve;
        }
    }
}
