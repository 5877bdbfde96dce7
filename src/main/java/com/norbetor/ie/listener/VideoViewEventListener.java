/*
 * Callback reporting a double click on a view, with its item passed untyped.
 */
package com.norbetor.ie.listener;

import android.view.View;

public interface VideoViewEventListener {
    void onItemDoubleClick(View view,Object item);
}
