/*
 * Starts the app and keeps static state for the screens. onCreate stores the instance, sets the
 * gif and svga folders under the files directory, installs the lifecycle tracker that writes the
 * resume and pause state into ActivityState, and initializes DBManager. The static getters return
 * that instance, so they return null before onCreate runs. showMatchConfirm works on whichever
 * activity ActivityStack reports as current.
 */
package swb.ig;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.norbetor.ie.BuildConfig;
import com.norbetor.ie.socket.RxWebSocketUtils;
import com.norbetor.ie.utils.DBManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import cn.norbetor.ie.ActivityStack;
import cn.norbetor.ie.ActivityState;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.VideoCache;

/**
 * The Application, and the static globals the screens share.
 */
public class AppContext extends Application {
    private static AppContext instance;
    private static VideoCache videoCache;
    public static boolean isDebug = BuildConfig.DEBUG;
    public static String currentLabel = "";
    public static String currentPageLabel = "";
    public static String nearbyPageName = "NearbyUserFragment";
    public static String entertainmentPageName = "EntertainmentFragment";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Resets the cache so that getVideoCache builds it lazily, with the new instance, on first
        // use.
        videoCache = null;
        ActivityState.GIF_DIR = new File(getFilesDir(), "gif").getPath();
        ActivityState.SVGA_DIR = new File(getFilesDir(), "svga").getPath();
        registerActivityLifecycleCallbacks(new StateTracker());
        DBManager.init(this);
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * synchronized so that two threads asking at once share a single VideoCache.
     */
    public static synchronized VideoCache getVideoCache() {
        if (videoCache == null) videoCache = new VideoCache(instance);
        return videoCache;
    }

    public static Activity getCurrentActivity() {
        return ActivityStack.getInstance().getCurrentActivity();
    }

    public static boolean isBusy(Context context) {
        return ScreenUtils2.isCallBusy(context);
    }

    /**
     * Asks the user on the current screen to confirm a match within the given seconds; the confirm
     * goes back to the server on the websocket as the "match.confirm" it answers.
     */
    public static void showMatchConfirm(String seconds, final String confirmId) {
        // The dialog goes on whichever screen is current, and it is skipped when that screen is
        // gone.
        final Activity activity = getCurrentActivity();
        if (!ScreenUtils2.isActivityAlive(activity)) return;
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("匹配成功")
                .setMessage("请在" + seconds + "秒内确认")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        JSONObject message = new JSONObject();
                        JSONObject data = new JSONObject();
                        try {
                            message.put("type", "match.confirm");
                            data.put("confirm_id", confirmId);
                            message.put("data", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Sent even if building the JSON failed. In that case the message lacks
                        // the fields that were not put.
                        RxWebSocketUtils.getInstance().sendMessageToServer(message.toString());
                    }
                })
                .show();
        long wait;
        try {
            // For example, "15" gives 15000 ms. A value that is not a number leaves the dialog
            // open until the user acts.
            wait = Long.parseLong(seconds) * 1000;
        } catch (NumberFormatException e) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rechecked at the timeout, because the screen may have closed or the user may
                // already have confirmed.
                if (ScreenUtils2.isActivityAlive(activity) && dialog.isShowing()) dialog.dismiss();
            }
        }, wait);
    }

    private static class StateTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            // Both state fields are kept in step on every resume.
            ActivityState.CURRENT = ActivityState.currentState = ActivityState.RESUMED;
            ActivityState.isActive = true;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pause updates the state fields but leaves isActive as it is.
            ActivityState.CURRENT = ActivityState.currentState = ActivityState.PAUSED;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
