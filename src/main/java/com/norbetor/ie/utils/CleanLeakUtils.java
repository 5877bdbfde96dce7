/*
 * Clears InputMethodManager's references to views of a context that is going away. It reads three
 * of the manager's private fields through reflection and sets to null each one whose view belongs
 * to that context.
 */
package com.norbetor.ie.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class CleanLeakUtils {

    /**
     * 解决InputMethodManager 引起的内存泄漏
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) destContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            String[] arr = new String[] { "mCurRootView", "mServedView",
                    "mNextServedView" };
            Field f = null;
            Object obj_get = null;
            for (int i = 0; i < arr.length; i++) {
                String param = arr[i];
                // A field absent on the running platform throws NoSuchFieldException, caught
                // below, which skips the remaining fields.
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                // Only views created with destContext are cleared; the first view from another
                // context ends the loop, so later fields keep their value.
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) {
                        f.set(imm, null);
                    } else {
                        break;
                    }

                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
