/*
 * Generic envelope pairing a type string and a _request_id with a payload of type T; getData
 * returns T without a cast at the call site.
 */
package com.norbetor.ie.bean;

public class SocketBaseBean<T> {

    private String _request_id;
    private T data;
    private String type;

    public String get_request_id() {
        return _request_id;
    }

    public T getData() {
        return data;
    }

    public String getType() {
        return type;
    }
}
