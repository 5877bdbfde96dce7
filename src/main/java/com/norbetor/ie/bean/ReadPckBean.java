package com.norbetor.ie.bean;

public class ReadPckBean {

    private String reward;
    private String reward_id;
    private String reward_note;
    private String reward_title;
    private String reward_unit;

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getReward_id() {
        return reward_id;
    }

    public void setReward_note(String reward_note) {
        this.reward_note = reward_note;
    }

    public void setReward_title(String reward_title) {
        this.reward_title = reward_title;
    }

    public void setReward_unit(String reward_unit) {
        this.reward_unit = reward_unit;
    }
}
