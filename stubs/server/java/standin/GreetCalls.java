// Part of the stand-in for the app's own server: greetings. An anchor sets up her own text, picture
// and voice greetings (Room.Greet/lists*, add*, del*); the chat's greetings pop-up offers her texts
// (Room.Greet/lists) and sending one (Room.Greet/greet) is a message to the other side.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

final class GreetCalls {

    private GreetCalls() {
    }

    /** Each server's greetings: uid and kind ("text", "image", "voice") to the greetings. */
    private static final Map<AppServer, Map<String, List<Map<String, Object>>>> GREETINGS =
            Collections.synchronizedMap(new WeakHashMap<AppServer, Map<String, List<Map<String, Object>>>>());

    static List<Map<String, Object>> greetings(AppServer server, String uid, String kind) {
        return GREETINGS.computeIfAbsent(server, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(uid + "/" + kind, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    static void register(final AppServer server) {
        final int[] ids = {0};
        for (final String kind : new String[]{"Text", "Image", "Voice"}) {
            final String key = kind.toLowerCase();
            server.on("Room.Greet/lists" + kind, call -> AppServer.list(greetings(server, call.uid, key)));
            server.on("Room.Greet/add" + kind, call -> {
                String content = "text".equals(key) ? call.param("content") : call.param("url");
                if (content.isEmpty()) {
                    throw new AppServer.Failure("2210", "text".equals(key) ? "请输入招呼语" : "请先上传文件");
                }
                Map<String, Object> greeting = new LinkedHashMap<>();
                synchronized (ids) {
                    greeting.put("id", String.valueOf(++ids[0]));
                }
                greeting.put("content", content);
                greeting.put("url", call.param("url"));
                greeting.put("width", call.param("width"));
                greeting.put("height", call.param("height"));
                greeting.put("note", call.param("note"));
                greeting.put("time", call.param("time"));
                greeting.put("status", "1");
                greetings(server, call.uid, key).add(greeting);
                return greeting;
            });
            server.on("Room.Greet/del" + kind, call -> {
                if (!greetings(server, call.uid, key).removeIf(g -> g.get("id").equals(call.param("id")))) {
                    throw new AppServer.Failure("2211", "招呼已经删除了");
                }
                return null;
            });
        }

        server.on("Room.Greet/lists", call -> AppServer.list(greetings(server, call.uid, "text")));

        server.on("Room.Greet/greet", call -> {
            for (Map<String, Object> greeting : greetings(server, call.uid, "text")) {
                if (greeting.get("id").equals(call.param("id"))) {
                    if (server.user(call.param("to_uid")) == null) {
                        throw new AppServer.Failure("1404", "用户不存在");
                    }
                    synchronized (server.messages) {
                        // Marked as a greeting before the Messages badge can count it (System.Msg/msg_count).
                        MessageCalls.send(server, call.uid, call.param("to_uid"), "text", (String) greeting.get("content")).put("greet", "1");
                    }
                    return null;
                }
            }
            throw new AppServer.Failure("2211", "招呼已经删除了");
        });
    }
}
