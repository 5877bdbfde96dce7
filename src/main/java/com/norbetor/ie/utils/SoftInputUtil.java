/*
 * Shows or hides the soft keyboard through the InputMethodManager taken from a view's Context. Two
 * methods ignore a null view or a missing manager. `showInput` additionally requests focus first
 * and has no such checks.
 */
package com.norbetor.ie.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftInputUtil {
    /**
     * 显示输入法
     * @param view
     */
    public static void showSoftInput(View view) {
        // A null view is ignored, as is a missing input method service below.
        if (view == null) {
            return;
        }
        InputMethodManager manager = ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager != null) {
            manager.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏输入法
     * @param view
     */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager != null) {
            // Hiding works through the window token, so any attached view in the same window can
            // be passed.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 拉起软键盘
     *
     * @param editText 输入框
     */
    public static void showInput(EditText editText) {
        // Focus is requested first because the keyboard attaches to the focused view; a null
        // EditText or manager throws here.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
