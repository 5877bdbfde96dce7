/*
 * Generic page wrapper that pairs a list of T items with a total value held as a string.
 */
package com.norbetor.ie.bean;

import java.util.List;

public class ListBean<T> {

    private List<T> list;
    private String total;

    public List<T> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }
}
