/*
 * Generic envelope with String code and msg and a data field of type ListBean<T>, carrying T
 * through.
 */
package com.norbetor.ie.bean;

public class BaseListBean<T> {

    private String code;
    private ListBean<T> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public ListBean<T> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
