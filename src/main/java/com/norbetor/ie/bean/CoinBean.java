/*
 * Carries a coin balance and a points balance as two read-only Strings with no setters.
 */
package com.norbetor.ie.bean;

public class CoinBean {

    private String coin;
    private String points;

    public String getCoin() {
        return coin;
    }

    public String getPoints() {
        return points;
    }
}
