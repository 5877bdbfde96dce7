/*
 * Holds one read-only can_cancel String, a text flag rather than a boolean.
 */
package com.norbetor.ie.bean;

public class ApplyMatchResultBean {

    private String can_cancel;

    public String getCan_cancel() {
        return can_cancel;
    }
}
