package com.norbetor.ie.bean.socket_bean;

public class ForbiddenBean {
}
