package com.norbetor.ie.popup;

import android.widget.PopupWindow;

/**
 * Parent of the app's plain popup windows.
 */
public class BasePopupWindow extends PopupWindow {

    /** Closes the window an item of its list was picked in. */
    public interface HookingCloseWindow {
    }
}
