// Part of the stand-in for the app's own server: one-to-one messages. What one user sends is stored
// for both and pushed to a logged-in receiver over the websocket.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

final class MessageCalls {

    private MessageCalls() {
    }

    static void register(final AppServer server) {
    }

    /** Stores a message from one user to another and pushes it to the receiver as "message.send". */
    static Map<String, Object> send(AppServer server, String from, String to, String type, String content) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", String.valueOf(server.messages.size() + 1));
        message.put("from_uid", from);
        message.put("to_uid", to);
        message.put("type", type);
        message.put("content", content);
        message.put("is_read", "0");
        message.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        server.messages.add(message);
        server.push(to, "message.send", message);
        return message;
    }
}
