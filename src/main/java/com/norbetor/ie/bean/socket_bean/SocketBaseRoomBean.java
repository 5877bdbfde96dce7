package com.norbetor.ie.bean.socket_bean;

public class SocketBaseRoomBean<T> {

    private T data;

    public T getData() {
        return data;
    }
}
