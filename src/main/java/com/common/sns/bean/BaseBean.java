/*
 * Generic response envelope holding a code, a message and a typed payload. data has no setter
 * here, so it can only be filled reflectively, as Gson does.
 */
package com.common.sns.bean;

public class BaseBean<T> {

    private String code;
    private T data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
