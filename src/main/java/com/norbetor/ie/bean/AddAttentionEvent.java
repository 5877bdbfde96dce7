/*
 * Carries one boolean, hasAttention, which starts false and is changed with setHasAttention.
 */
package com.norbetor.ie.bean;

public class AddAttentionEvent {

    private boolean hasAttention;

    public boolean isHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }
}
