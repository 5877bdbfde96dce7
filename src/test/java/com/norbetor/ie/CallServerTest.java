package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.MainActivity;
import app.chat.PersonalCenterActivity;
import app.chat.SearchActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** What the call tests share: the other side of a call played through the stand-in, and the steps to the call. */
public abstract class CallServerTest extends ServerTest {

    /** The other side of the call acting through the stand-in: the answer's body, which must be a success. */
    @Override
    protected String as(String uid, String action, String... keyValues) {
        String body = super.as(uid, action, keyValues);
        assertTrue(body, body.contains("\"code\":\"0\""));
        return body;
    }

    /** Runs the app's clock on by that many of the call's heartbeats (5 s each), each one reaching the stand-in. */
    protected void talk(int beats) {
        for (int i = 0; i < beats; i++) {
            long sent = hearts();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            waitFor(() -> hearts() > sent);
        }
    }

    private long hearts() {
        return server.socketMessages().stream().filter(m -> m.contains("\"live.heart\"")).count();
    }

    protected static Intent next(Activity activity, Class<?> expected) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** From the home screen to a user's profile by the Match tab's search. */
    protected PersonalCenterActivity profileOf(MainActivity main, String nickname) {
        tap(main.findViewById(R.id.match_rb));
        waitFor(() -> main.findViewById(R.id.search_img) != null);
        tap(main.findViewById(R.id.search_img));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next(main, SearchActivity.class)).setup().get();
        EditText box = search.findViewById(R.id.search_edt);
        box.setText(nickname);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        tap(list.getChildAt(1));
        return Robolectric.buildActivity(PersonalCenterActivity.class, next(search, PersonalCenterActivity.class)).setup().get();
    }

    protected MainActivity home(String uid) {
        loggedInAs(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> server.socketLoggedIn(uid));
        return main;
    }


    /** The other side's own websocket on the stand-in, logged in as that user: the pushes it gets, the messages it sends. */
    protected final class Peer extends WebSocketListener {
        final List<String> received = new CopyOnWriteArrayList<>();
        private final WebSocket socket;

        Peer(String uid) {
            socket = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + server.port() + "/").build(), this);
            send("connect.login", "{\"uid\":\"" + uid + "\",\"token\":\"" + tokenOf(uid) + "\"}");
            waitFor(() -> server.socketLoggedIn(uid));
        }

        void send(String type, String data) {
            socket.send("{\"type\":\"" + type + "\",\"data\":" + data + "}");
        }

        /** The first push of that type this side got, waited for. */
        String got(String type) {
            waitFor(() -> received.stream().anyMatch(m -> m.contains("\"type\":\"" + type + "\"")));
            return received.stream().filter(m -> m.contains("\"type\":\"" + type + "\"")).findFirst().get();
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            received.add(text);
        }
    }
}
