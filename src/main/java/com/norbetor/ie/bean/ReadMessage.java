/*
 * Mutable holder of a clear type, an int number, a type and a uid.
 */
package com.norbetor.ie.bean;

public class ReadMessage {

    private String clearType;
    private int number;
    /**
     * type has a setter but no getter here, so it can be written through this class but not read
     * back through a method.
     */
    private String type;
    private String uid;

    public String getClearType() {
        return clearType;
    }

    public void setClearType(String clearType) {
        this.clearType = clearType;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
