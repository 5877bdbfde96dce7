/*
 * Wraps one PopupWindow for a given view and size. The show and dismiss calls check isShowing, so
 * repeating either call does nothing.
 */
package com.norbetor.ie.voice;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The popup that shows a view (the recording hint) over the screen.
 */
public class PopupWindowFactory {

    private final PopupWindow popupWindow;

    public PopupWindowFactory(Context context, View view, int width, int height) {
        popupWindow = new PopupWindow(view, width, height);
        // A transparent background, so that only the view's own drawing shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
