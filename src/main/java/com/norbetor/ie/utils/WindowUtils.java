/*
 * Shows and hides a full-screen overlay window inflated from the guide_messaee_layout resource.
 * showPopupWindow adds the view through the WindowManager and keeps it in the static
 * mWindowManager, mView and isShown fields. hidePopupWindow later uses those fields to remove the
 * same view. isShown stops a second show from adding another copy.
 */
package com.norbetor.ie.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.norbetor.ie.R;

public class WindowUtils {
    private static final String LOG_TAG = "WindowUtils";
    private static WindowManager mWindowManager;
    private static Context mContext;
    private static View mView;
    public static Boolean isShown = false;

    public static void showPopupWindow(Context context) {



        if (isShown) {
            return;
        }

        isShown = true;
        mContext = context.getApplicationContext();

        mWindowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);

        mView = setUpView(context);


        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Android 8.0 and later take TYPE_APPLICATION_OVERLAY for app overlays, while older
        // versions use TYPE_SYSTEM_ALERT. Both types need the overlay permission.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams. TYPE_APPLICATION_OVERLAY;
        }else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.format = PixelFormat.TRANSLUCENT;
        // MATCH_PARENT in both directions makes the overlay cover the whole screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity=Gravity.CENTER;


        mWindowManager.addView(mView, params);
    }




    /**
     * 隐藏弹出框
     */
    public static void hidePopupWindow() {
        // Does nothing when no view has been shown.
        if (isShown && null != mView) {

            mWindowManager.removeView(mView);
            isShown = false;
        }
    }

    private static View setUpView(final Context context) {
       return LayoutInflater.from(context).inflate(R.layout.guide_messaee_layout, null);

    }




}
