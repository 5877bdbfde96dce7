package com.norbetor.ie.bean;

public class GameBean {

    private String coin;
    private String content;
    private String game_type;
    private String rule;
    private boolean select;

    public String getCoin() {
        return coin;
    }

    public String getContent() {
        return content;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getRule() {
        return rule;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
