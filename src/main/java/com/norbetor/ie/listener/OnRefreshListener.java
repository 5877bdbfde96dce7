/*
 * Callback with one no-argument refresh hook for callers to implement.
 */
package com.norbetor.ie.listener;

public interface OnRefreshListener {
    void refresh();
}
