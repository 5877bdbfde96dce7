/*
 * Carries one string tag, POPUP_SELECT_TAG, which is set and read through a plain setter and
 * getter pair.
 */
package com.norbetor.ie.bean;

public class PopupEvent {

    private String POPUP_SELECT_TAG;

    public String getPOPUP_SELECT_TAG() {
        return POPUP_SELECT_TAG;
    }

    public void setPOPUP_SELECT_TAG(String POPUP_SELECT_TAG) {
        this.POPUP_SELECT_TAG = POPUP_SELECT_TAG;
    }
}
