/*
 * Holds a single note string, read through a getter only.
 */
package com.norbetor.ie.bean;

public class LiveCloseSocketBean {

    private String note;

    public String getNote() {
        return note;
    }
}
