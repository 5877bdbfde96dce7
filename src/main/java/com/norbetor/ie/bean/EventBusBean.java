/*
 * A generic wrapper that pairs a payload of type T with a String message. data is read-only, while
 * message also has a setter.
 */
package com.norbetor.ie.bean;

public class EventBusBean<T> {

    private T data;
    private String message;

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
