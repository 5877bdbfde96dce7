/*
 * Static helpers that read display metrics, the device id, the app's version code, activity state,
 * call state and connectivity from the given Context or Activity; none of them keep state.
 * isCallBusy combines the telephony call state with the isVideoLiveRunning flag in
 * PreferenceHelper.
 */
package cn.norbetor.ie;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen, device and network helpers.
 */
public class ScreenUtils2 {
    /**
     * Returns {width, height} in pixels, taken from the resources' display metrics.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name and returns 0 if it is not
        // found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * These flags are added to the window's existing ones: the screen stays on and the status bar
     * is hidden.
     */
    public static void initScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never returns null; a missing ANDROID_ID becomes an empty string.
        return id == null ? "" : id;
    }

    public static int getVersionCode(Context context) {
        try {
            // Version code of this app's own package, or 0 if the lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        // A null activity counts as not alive. isDestroyed requires API 17.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** True while a phone call is on or a video call screen is running. */
    public static boolean isCallBusy(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean phoneBusy = false;
        try {
            // getCallState can throw SecurityException when the phone-state permission is missing;
            // the phone is then treated as idle.
            phoneBusy = tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException ignored) {
        }
        return phoneBusy || PreferenceHelper.getInstance().getBoolean("isVideoLiveRunning", false);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network gives false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Alias of isNetworkAvailable.
     */
    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
