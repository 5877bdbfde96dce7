// Stand-in for the app's own server (HTTP API, file storage and websocket), which can't be had here:
// a small working server on 127.0.0.1 built on OkHttp's MockWebServer. It answers in the app's
// envelope {"code","msg","data"} from its in-memory state (users from users.json, issued SMS codes,
// tokens, uploads and what the app sends), checks the token on each call, and speaks the websocket
// messages the app sends (connect.login, connect.ping, message.read). Used by the tests and the start.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class AppServer extends Dispatcher {

    /** One API call: its action, its parameters and, once the token is checked, the caller's uid. */
    public static class Call {
        public final String action;
        public final Map<String, String> params;
        public String uid;

        Call(String action, Map<String, String> params) {
            this.action = action;
            this.params = params;
        }

        public String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        /** How many rows a page holds: "_rows", 20 where it is not given. */
        int rows() {
            return param("_rows").isEmpty() ? 20 : Integer.parseInt(param("_rows"));
        }

        /** Whether a row of this id follows the cursor "_request_id" in a list whose ids go down: every row where there is none. */
        boolean below(Object id) {
            String after = param("_request_id");
            return after.isEmpty() || "0".equals(after) || Integer.parseInt(String.valueOf(id)) < Integer.parseInt(after);
        }
    }

    /** Answers one action: the envelope's data, or a {@link Failure}. */
    public interface Handler {
        Object handle(Call call) throws Failure;
    }

    /** Answers one websocket message of a logged-in user. */
    public interface SocketHandler {
        void handle(String uid, Object data);
    }

    public static class Failure extends Exception {
        final String code;

        public Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final MockWebServer web = new MockWebServer();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Handler> openHandlers = new HashMap<>();
    private final Random random = new Random();

    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<String, Object> config;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    private final List<String> socketMessages = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    private final Map<String, SocketHandler> socketHandlers = new HashMap<>();
    private final Map<String, String> pages = new HashMap<>();

    /** Who follows whom and who blocked whom: uid to the uids. */
    final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    final Map<String, Set<String>> blocks = new ConcurrentHashMap<>();
    /** Every message sent, one-to-one and in groups, oldest first. */
    final List<Map<String, Object>> messages = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** Every moment posted, oldest first (MomentCalls). */
    final List<Map<String, Object>> moments = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** Every short video, oldest first (VideoCalls). */
    final List<Map<String, Object>> videos = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** What changed a user's coins or points: uid, field, change, kind, note, time. */
    final List<Map<String, Object>> ledger = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    public AppServer() {
        Map<String, Object> data = data("users.json");
        addUsers(data);
        @SuppressWarnings("unchecked")
        Map<String, Object> cfg = (Map<String, Object>) data.get("config");
        config = cfg;
        StartCalls.register(this);
        UserCalls.register(this);
        MessageCalls.register(this);
        HomeCalls.register(this);
        MomentCalls.register(this);
        MoneyCalls.register(this);
        RewardCalls.register(this);
        GreetCalls.register(this);
        ProfileCalls.register(this);
        SettingsCalls.register(this);
        CallCalls.register(this);
        VideoCalls.register(this);
        ShareCalls.register(this);
    }

    /** A data file beside users.json, e.g. a part's own "groups.json". */
    Map<String, Object> data(String name) {
        return gson.fromJson(new InputStreamReader(AppServer.class.getResourceAsStream(name), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() {
                }.getType());
    }

    /** Adds the users of a data file (its "users") to users. */
    void addUsers(Map<String, Object> data) {
        for (Object user : (List<?>) data.get("users")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> u = new LinkedHashMap<>((Map<String, Object>) user);
            users.put(String.valueOf(u.get("uid")), u);
        }
    }

    /** A list answer as ListBean reads it: a copy of the rows (a synchronized list's taken under its lock) and their total. */
    static Map<String, Object> list(List<?> rows) {
        List<?> copy = new ArrayList<>(rows);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", copy);
        data.put("total", String.valueOf(copy.size()));
        return data;
    }

    /**
     * The rows after the one whose key holds the cursor "_request_id" (from the first where there is none), at
     * most "_rows" of them, as a list answer whose total counts all the rows.
     */
    static Map<String, Object> page(Call call, List<Map<String, Object>> rows, String key) {
        String after = call.param("_request_id");
        List<Map<String, Object>> page = new ArrayList<>();
        boolean past = after.isEmpty() || "0".equals(after);
        for (Map<String, Object> row : rows) {
            if (past && page.size() < call.rows()) {
                page.add(row);
            }
            past = past || after.equals(row.get(key));
        }
        Map<String, Object> data = list(page);
        data.put("total", String.valueOf(rows.size()));
        return data;
    }

    /** Whether the user is a VIP or an SVIP. */
    static boolean isVip(Map<String, Object> user) {
        return "1".equals(user.get("is_vip")) || "1".equals(user.get("is_svip"));
    }

    public void start() throws IOException {
        web.setDispatcher(this);
        web.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public void stop() throws IOException {
        for (WebSocket socket : sockets.values()) {
            socket.close(1001, "server going away");
        }
        web.shutdown();
    }

    /** Points the app's settings (API base, websocket host and port, web pages, storage) at this server. */
    public void pointAppAtMe() {
        cn.norbetor.ie.PreferenceHelper settings = cn.norbetor.ie.PreferenceHelper.getInstance();
        settings.putString("apiBackUpDomain", baseUrl());
        settings.putString("imBackUpDomain", "127.0.0.1");
        settings.putString("backUpPort", String.valueOf(port()));
        settings.putString("webImBackUpDomain", "http://127.0.0.1:" + port());
        settings.putString("ossDomain", baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + web.getPort() + "/";
    }

    public int port() {
        return web.getPort();
    }

    /** An action that needs a valid token, e.g. "User.Info/getInfo". */
    public void on(String action, Handler handler) {
        register(handlers, action, handler);
    }

    /** An action anybody may call, e.g. "User.Account/getphonecode". */
    public void onOpen(String action, Handler handler) {
        register(openHandlers, action, handler);
    }

    private void register(Map<String, Handler> into, String action, Handler handler) {
        if (handlers.containsKey(action.toLowerCase()) || into.put(action.toLowerCase(), handler) != null) {
            throw new IllegalStateException("answered twice: " + action);
        }
    }

    /** A web page the app opens in its WebView, by path (e.g. "/client/level.html"): plain HTML. */
    public void page(String path, String html) {
        pages.put(path, html);
    }

    /** A websocket message type the app sends once logged in, e.g. "message.read". */
    public void onSocket(String type, SocketHandler handler) {
        socketHandlers.put(type, handler);
    }

    /** The uids that this user's relation (follows, blocks) holds. */
    static Set<String> of(Map<String, Set<String>> relation, String uid) {
        return relation.computeIfAbsent(uid, k -> Collections.synchronizedSet(new LinkedHashSet<String>()));
    }

    /**
     * Changes a user's coins or points (field "coin", ...) by delta and writes the change in the ledger;
     * refuses with the code given when it would go below nought.
     */
    public synchronized long change(String uid, String field, long delta, String kind, String note, String refusal) throws Failure {
        Map<String, Object> user = users.get(uid);
        Object had = user.get(field);
        long now = (had == null || String.valueOf(had).isEmpty() ? 0 : (long) Double.parseDouble(String.valueOf(had))) + delta;
        if (now < 0) {
            throw new Failure(refusal, "余额不足");
        }
        user.put(field, String.valueOf(now));
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", String.valueOf(ledger.size() + 1));
        entry.put("uid", uid);
        entry.put("field", field);
        entry.put("change", String.valueOf(delta));
        entry.put("kind", kind);
        entry.put("note", note);
        entry.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        ledger.add(entry);
        return now;
    }

    /** The SMS code last issued to this phone, as a person would read it on the phone. */
    public String issuedCode(String phone) {
        return codes.get(phone);
    }

    /** The calls the app made, in order. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public List<String> socketMessages() {
        synchronized (socketMessages) {
            return new ArrayList<>(socketMessages);
        }
    }

    /** Whether the user has logged in on the websocket. */
    public boolean socketLoggedIn(String uid) {
        return sockets.containsKey(uid);
    }

    /** Pushes a websocket message {"type":type,"data":data} to a logged-in user. */
    public boolean push(String uid, String type, Object data) {
        return push(uid, type, data, null);
    }

    /** Pushes {"type":type,"_request_id":requestId,"data":data}: the id of the message pushed, where the app reads one. */
    public boolean push(String uid, String type, Object data, String requestId) {
        WebSocket socket = sockets.get(uid);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("type", type);
        if (requestId != null) {
            message.put("_request_id", requestId);
        }
        message.put("data", data);
        return socket != null && socket.send(gson.toJson(message));
    }

    /** The config getConfig answers (a test may change it, e.g. the upgrade's version). */
    public Map<String, Object> config() {
        return config;
    }

    public Map<String, Object> user(String uid) {
        return users.get(uid);
    }

    Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> user : users.values()) {
            if (phone.equals(user.get("phone"))) {
                return user;
            }
        }
        return null;
    }

    String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
        return code;
    }

    /** A code is used up by the login it lets in. */
    void useCode(String phone) {
        codes.remove(phone);
    }

    public String issueToken(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.values().remove(uid);
        tokens.put(token, uid);
        return token;
    }

    void dropToken(String uid) {
        tokens.values().remove(uid);
    }

    String newUid() {
        int max = 10000;
        for (String uid : users.keySet()) {
            max = Math.max(max, Integer.parseInt(uid));
        }
        return String.valueOf(max + 1);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(new Socket());
        }
        if (path.startsWith("/upload/")) {
            return storage(request, path.substring("/upload/".length()).split("\\?")[0]);
        }
        if (pages.containsKey(path.split("\\?")[0])) {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(pages.get(path.split("\\?")[0]));
        }
        Map<String, String> params = new HashMap<>();
        int q = path.indexOf('?');
        if (q >= 0) {
            parseForm(path.substring(q + 1), params);
            path = path.substring(0, q);
        }
        String contentType = request.getHeader("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(request.getBody().readUtf8(), params);
        }
        String action = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
        Call call = new Call(action, params);
        calls.add(call);
        String key = action.toLowerCase();
        try {
            Handler handler = openHandlers.get(key);
            if (handler == null) {
                handler = handlers.get(key);
                if (handler == null) {
                    System.out.println("[stand-in server] no such action: " + action);
                    throw new Failure("404", "没有这个接口: " + action);
                }
                call.uid = tokens.get(call.param("token"));
                if (call.uid == null || !call.uid.equals(call.param("uid"))) {
                    throw new Failure("1001", "登录已失效，请重新登录");
                }
            }
            return envelope("0", "成功", handler.handle(call));
        } catch (Failure f) {
            return envelope(f.code, f.getMessage(), null);
        }
    }

    private MockResponse envelope(String code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(body));
    }

    private MockResponse storage(RecordedRequest request, String key) {
        if ("PUT".equals(request.getMethod()) || "POST".equals(request.getMethod())) {
            uploads.put(key, request.getBody().readByteArray());
            return new MockResponse().setResponseCode(200);
        }
        byte[] file = uploads.get(key);
        return file == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(file));
    }

    public int uploadCount() {
        return uploads.size();
    }

    /** The stored bytes of an upload, by the object key the app was given. */
    public byte[] upload(String key) {
        return uploads.get(key);
    }

    private static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(name, value);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private class Socket extends WebSocketListener {
        private String uid;

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            socketMessages.add(text);
            Map<String, Object> message = gson.fromJson(text, new TypeToken<Map<String, Object>>() {
            }.getType());
            String type = String.valueOf(message.get("type"));
            Object data = message.get("data");
            if ("connect.login".equals(type) && data instanceof Map) {
                Map<?, ?> login = (Map<?, ?>) data;
                String owner = tokens.get(String.valueOf(login.get("token")));
                if (owner != null && owner.equals(String.valueOf(login.get("uid")))) {
                    uid = owner;
                    sockets.put(uid, webSocket);
                    if (socketHandlers.containsKey(type)) {
                        socketHandlers.get(type).handle(uid, data);
                    }
                } else {
                    Map<String, Object> error = new LinkedHashMap<>();
                    error.put("code", "400");
                    error.put("msg", "登录已失效，请重新登录");
                    error.put("data", null);
                    Map<String, Object> reply = new LinkedHashMap<>();
                    reply.put("type", "connect.login_error");
                    reply.put("data", error);
                    webSocket.send(gson.toJson(reply));
                }
            } else if (uid != null && socketHandlers.containsKey(type)) {
                socketHandlers.get(type).handle(uid, data);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            if (uid != null) {
                sockets.remove(uid, webSocket);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            if (uid != null) {
                sockets.remove(uid, webSocket);
            }
        }
    }
}
