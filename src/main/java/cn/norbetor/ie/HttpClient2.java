/*
 * Builds and sends API requests through one shared OkHttp client. request merges the caller's
 * params with the stored uid and token, joins the configured base URL with the path, and sends
 * everything as a query string for GET or as a form body otherwise. The outcome goes through
 * deliver to the main looper. The private post helper and the report and save methods send form
 * posts whose result nobody receives. setTag stamps every request built afterwards, and cancel
 * stops queued and running calls that carry a given tag.
 */
package cn.norbetor.ie;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's API client: sends params to the API base (PreferenceHelper "apiBackUpDomain") + path,
 * with uid, token and the common query, and answers on the main thread with the body text.
 */
public class HttpClient2 {
    public static final String BASE_KEY = "apiBackUpDomain";
    public static final String DEFAULT_BASE = "http://127.0.0.1:8080/";
    private static final HttpClient2 INSTANCE = new HttpClient2();
    /**
     * A single client serves every request, so cancel's dispatcher scan sees every call this class
     * has made.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Applied to each request built after setTag; while null, requests carry no tag and cancel can
     * never match them.
     */
    private String tag;

    public static HttpClient2 getInstance() {
        return INSTANCE;
    }

    /**
     * method is compared case-insensitively with "get", and any other value, including null, sends
     * a POST. params may be null, but path must not be.
     */
    public void request(final HttpCallback2 callback, String method, Map<String, ?> params, String path) {
        Map<String, String> all = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Null values are dropped and the others are turned into text, so an Integer 5
                // becomes "5".
                if (e.getValue() != null) all.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        // A uid or token passed by the caller wins; otherwise the stored one is used, or an empty
        // string if none is stored.
        if (!all.containsKey("uid")) all.put("uid", UserPrefs.getInstance().getString("user_uid", ""));
        if (!all.containsKey("token")) all.put("token", UserPrefs.getInstance().getString("user_token", ""));
        String base = PreferenceHelper.getInstance().getString(BASE_KEY, DEFAULT_BASE);
        if (!base.endsWith("/")) base += "/";
        if (path.startsWith("/")) path = path.substring(1);
        String url = base + CommonParams.appendTo(path);
        // HttpUrl.parse returns null for a malformed URL; the failure is then delivered and no
        // call is made.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            deliver(callback, false, "bad url: " + url);
            return;
        }
        Request.Builder builder = new Request.Builder().tag(tag);
        if ("get".equalsIgnoreCase(method)) {
            HttpUrl.Builder ub = httpUrl.newBuilder();
            for (Map.Entry<String, String> e : all.entrySet()) ub.addQueryParameter(e.getKey(), e.getValue());
            builder.url(ub.build());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : all.entrySet()) form.add(e.getKey(), e.getValue());
            builder.url(httpUrl).post(form.build());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The exception message may be null and is passed on unchanged.
                deliver(callback, false, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a string before close. On a non-2xx status the body is
                // discarded and only text such as "HTTP 404" is reported.
                String body = response.body() != null ? response.body().string() : "";
                response.close();
                if (response.isSuccessful()) {
                    deliver(callback, true, body);
                } else {
                    deliver(callback, false, "HTTP " + response.code());
                }
            }
        });
    }

    /**
     * A null callback drops the outcome, which is how post sends without listening. Posting to the
     * handler moves the callback off OkHttp's thread onto the main thread.
     */
    private void deliver(final HttpCallback2 callback, final boolean ok, final Object data) {
        if (callback == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (ok) callback.onSuccess(data);
                else callback.onFail(data);
            }
        });
    }

    private void post(String path, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        // Reads keyValues as key/value pairs and ignores an unpaired trailing key, so
        // ("a","1","b") gives {a=1}; a repeated key keeps its last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        request(null, "post", params, path);
    }

    public void reportLog(String code, String msg, String roomId) {
        post("api/Room.Live/log", "code", code, "msg", msg, "room_id", roomId);
    }

    public void reportStep(String step, String roomId) {
        post("api/Room.Live/step", "step", step, "room_id", roomId);
    }

    public void updateStatus(String status, String roomId) {
        post("api/Room.Live/status", "status", status, "room_id", roomId);
    }

    public void reportEvent(String name) {
        post("api/User.Info/event", "event", name);
    }

    public void save(String key, String value) {
        post("api/User.Info/save", "key", key, "value", value);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Matching uses the given tag's equals, so untagged requests are never cancelled. If the tag
     * is the current one it is cleared, so later requests go out untagged.
     */
    public void cancel(String tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        if (tag.equals(this.tag)) this.tag = null;
    }
}
