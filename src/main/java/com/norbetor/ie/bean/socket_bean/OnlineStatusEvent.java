/*
 * Carries a single online flag, which reads false until setOnline is called.
 */
package com.norbetor.ie.bean.socket_bean;

public class OnlineStatusEvent {

    private boolean isOnline;

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }
}
