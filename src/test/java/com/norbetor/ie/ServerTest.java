package com.norbetor.ie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import com.norbetor.ie.utils.DBManager;
import com.norbetor.ie.utils.MySqliteHelper;
import com.norbetor.ie.utils.ToastUtils;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.UserPrefs;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import java.time.Duration;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import standin.AppServer;

/**
 * Runs each test against the stand-in of the app's server on 127.0.0.1, with the app's settings
 * pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        // Frames come only as the test moves the clock, so endless animations can't keep the looper busy.
        ShadowChoreographer.setPaused(true);
        // Media files play as on a device, a second long (the call screens ring on opening).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Static state from the previous test's application: the app's one toast, and ButterKnife's
        // click debounce, whose re-enabling post went with that test's looper.
        ReflectionHelpers.setStaticField(ToastUtils.class, "toast", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The app's one EventBus: none of an earlier test's screens may take this test's events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        server = new AppServer();
        server.start();
        server.pointAppAtMe();
    }

    @After
    public void stopServer() throws Exception {
        // The app's API client outlives the test: its calls still under way would reach the next test's server.
        ReflectionHelpers.<OkHttpClient>getField(HttpClient2.getInstance(), "client").dispatcher().cancelAll();
        server.stop();
        // The app's database helpers keep the application they were made with: the next test's makes its own.
        ReflectionHelpers.setStaticField(DBManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MySqliteHelper.class, "instance", null);
    }

    /** A login kept from before, as LoginActivity stores it. */
    protected void loggedInAs(String uid) {
        // Answers still on their way to an earlier user's screens would store that user back (UserInfoUtils).
        settled();
        Map<String, Object> user = server.user(uid);
        UserPrefs prefs = UserPrefs.getInstance();
        prefs.putString("user_uid", uid);
        prefs.putString("user_token", server.issueToken(uid));
        prefs.putString("userType", String.valueOf(user.get("user_type")));
        prefs.putString("gender", "1".equals(user.get("sex")) ? "1" : "2");
        prefs.putBoolean("auto_login", true);
    }

    private final Map<String, String> tokens = new HashMap<>();

    /** Another user acting through the stand-in, as their own app would call it: the answer's body. */
    protected String as(String uid, String action, String... keyValues) {
        FormBody.Builder form = new FormBody.Builder().add("uid", uid).add("token", tokenOf(uid));
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + "api/" + action).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The token another user acts with; the logged-in user's own token stays in use: a new one would log the app out. */
    protected String tokenOf(String uid) {
        return uid.equals(UserPrefs.getInstance().getString("user_uid", ""))
                ? UserPrefs.getInstance().getString("user_token", "") : tokens.computeIfAbsent(uid, server::issueToken);
    }

    /** An address on this machine that nothing answers: the app's calls there fail as on a lost network. */
    protected static String nowhere() throws IOException {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** Runs the main looper, 10 ms of app time a step, until the condition holds, as the app's callbacks arrive from the network. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (!condition.getAsBoolean());
    }

    /** Waits until the app has made this call and handled the answers to all it asked the stand-in. */
    protected void answered(String action) {
        waitFor(() -> server.calls().stream().anyMatch(c -> c.action.equals(action)));
        settled();
    }

    /** Waits until the app has handled the answers to all it asked the stand-in. */
    private static void settled() {
        waitFor(() -> ReflectionHelpers.<OkHttpClient>getField(HttpClient2.getInstance(), "client").dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view once the app takes taps again: ButterKnife ignores a tap that follows another too closely. */
    protected static void tap(View view) {
        waitFor(() -> ReflectionHelpers.<Boolean>getStaticField(DebouncingOnClickListener.class, "enabled"));
        view.performClick();
    }

    /** Drags a finger from one height to another: a pull down refreshes a refresh layout, a pull up loads more. */
    protected static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, fromY + Integer.signum(toY - fromY) * 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * Taps a view of a list's row as the list shows it at the moment of the tap. The list is laid out at
     * a phone's size right before: a frame while the test waits may have laid it out afresh in the
     * test window's small size (rows further down recycled) or may not yet have placed rows the data
     * just changed (no adapter position: the list's click goes nowhere).
     */
    protected static void tapInList(ViewGroup list, Supplier<View> view) {
        waitFor(() -> ReflectionHelpers.<Boolean>getStaticField(DebouncingOnClickListener.class, "enabled"));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        view.get().performClick();
    }

    /** The next screen of this class that one started (plain starts are recorded with those for a result), past the starts before it. */
    protected static ShadowActivity.IntentForResult started(Activity from, Class<?> screen) {
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
            boolean found = next != null && next.intent.getComponent() != null && screen.getName().equals(next.intent.getComponent().getClassName());
            if (next != null && !found) {
                shadowOf(from).getNextStartedActivityForResult();
            }
            return found;
        });
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** A small file in the app's cache, as a picked picture or a recording would be: its path. */
    protected static String file(String name) {
        try {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(name.getBytes("UTF-8"));
            }
            return file.getPath();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The view under root that shows exactly this text, if any. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
