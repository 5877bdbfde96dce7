/*
 * Pairs an int type with a LiveCallBean. Both are fixed by the only constructor and read through
 * getters, with no setters.
 */
package com.norbetor.ie.bean;

public class LiveCallBaseBean {

    private LiveCallBean liveCallBean;
    private int type;

    public LiveCallBaseBean(int type, LiveCallBean liveCallBean) {
        this.type = type;
        this.liveCallBean = liveCallBean;
    }

    public LiveCallBean getLiveCallBean() {
        return liveCallBean;
    }

    public int getType() {
        return type;
    }
}
