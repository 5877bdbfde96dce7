/*
 * Static status-bar helpers: one changes the activity's window flags and system UI visibility, the
 * other only reads display metrics.
 */
package com.norbetor.ie.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Lays the content under a transparent status bar.
     */
    public static void immersive(Activity activity) {
        // Below Lollipop nothing changes, since setStatusBarColor does not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN draws content under the status bar, so views at the top may need
            // padding for it.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * A tall screen (height over width of 1.97 or more) has no room taken by a notch bar.
     */
    public static boolean isAllScreenDevice(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Comparing longer to shorter side gives the same answer in portrait and landscape; 1080
        // by 2160 gives 2.0, which passes.
        float longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        float shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide > 0 && longSide / shortSide >= 1.97f;
    }
}
