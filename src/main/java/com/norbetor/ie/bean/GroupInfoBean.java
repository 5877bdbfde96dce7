/*
 * Pairs one GroupInfo with a list of GroupUserInfo members. Both are read-only and are null when
 * nothing filled them.
 */
package com.norbetor.ie.bean;

import java.util.List;

public class GroupInfoBean {

    private GroupInfo info;
    private List<GroupUserInfo> list;

    public GroupInfo getInfo() {
        return info;
    }

    public List<GroupUserInfo> getList() {
        return list;
    }
}
