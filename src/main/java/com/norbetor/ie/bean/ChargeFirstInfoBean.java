/*
 * Three read-only Strings, coin, num and time, each to be parsed before numeric use.
 */
package com.norbetor.ie.bean;

public class ChargeFirstInfoBean {

    private String coin;
    private String num;
    private String time;

    public String getCoin() {
        return coin;
    }

    public String getNum() {
        return num;
    }

    public String getTime() {
        return time;
    }
}
