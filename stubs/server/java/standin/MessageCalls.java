// Part of the stand-in for the app's own server: one-to-one messages, the message centre (conversations,
// unread counts, notices) and the customer-service chat. What one user sends is stored for both and
// pushed over the websocket to the logged-in sender and receiver as "message.send".
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Function;

final class MessageCalls {

    /** Per-user state of the message centre: pinned and hidden conversations, cleared histories, closed tips. */
    static final class Book {
        final Set<String> top = Collections.synchronizedSet(new LinkedHashSet<String>());
        /** Conversation (uid or "room:" + room id) → id of the newest message hidden by a delete or a clear. */
        final Map<String, Integer> clearedUpTo = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
        final Set<String> hidden = Collections.synchronizedSet(new LinkedHashSet<String>());
        boolean tipClosed;
    }

    private static final Map<AppServer, Map<String, Book>> books = Collections.synchronizedMap(new WeakHashMap<AppServer, Map<String, Book>>());

    private MessageCalls() {
    }

    static Book book(AppServer server, String uid) {
        return books.computeIfAbsent(server, s -> Collections.synchronizedMap(new LinkedHashMap<String, Book>()))
                .computeIfAbsent(uid, u -> new Book());
    }

    @SuppressWarnings("unchecked")
    static void register(final AppServer server) {
        final Map<String, Object> data = server.data("chat.json");
        server.addUsers(data);
        GroupCalls.register(server, data);

        server.on("Room.message/lists", call -> {
            String peer = call.param("to_uid");
            int cleared = clearedUpTo(server, call.uid, peer);
            List<Map<String, Object>> between = conversation(server, call.uid, peer);
            between.removeIf(m -> id(m) <= cleared);
            return history(call, between, m -> row(server, m, call.uid));
        });
        server.on("Room.message/sendText", call -> {
            String text = call.param("message").trim();
            if (text.isEmpty()) {
                throw new AppServer.Failure("1401", "消息不能为空");
            }
            Object sent = sent(server, call, "text", text, null);
            // A reply to the service that picks an FAQ entry by its number is answered with that entry's answer.
            String service = String.valueOf(server.config.get("custom_service"));
            Map<String, Object> entry = MoneyCalls.find((List<Map<String, Object>>) ((Map<String, Object>) data.get("faq")).get("lists"), "num", text);
            if (service.equals(call.param("to_uid")) && entry != null) {
                send(server, service, call.uid, "text", (String) entry.get("answer"));
            }
            return sent;
        });
        server.on("Room.message/sendImage", call -> sent(server, call, "image", "[图片]", image(call)));
        server.on("Room.Message/sendPrivateImage", call -> sent(server, call, "private_image", "[私密照片]", image(call)));
        server.on("Room.message/sendBurnImage", call -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("image_url", call.param("image_url"));
            info.put("status", "0");
            return sent(server, call, "burn", "[阅后即焚]", info);
        });
        server.on("Room.message/sendVoice", call -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("voice_url", call.param("voice_url"));
            info.put("voice_time", call.param("voice_time"));
            info.put("status", "0");
            return sent(server, call, "voice", "[语音]", info);
        });
        server.on("Room.message/burn", call -> {
            Map<String, Object> m = message(server, call.param("id"));
            if (m == null || !"burn".equals(m.get("type")) || !call.uid.equals(m.get("to_uid"))) {
                throw new AppServer.Failure("1402", "消息不存在");
            }
            ((Map<String, Object>) m.get("info")).put("status", "1");
            Map<String, Object> burnt = new LinkedHashMap<>();
            burnt.put("id", String.valueOf(m.get("id")));
            burnt.put("status", "1");
            Map<String, Object> push = new LinkedHashMap<>();
            push.put("data", burnt);
            server.push((String) m.get("from_uid"), "message.burn", push);
            server.push(call.uid, "message.burn", push);
            return null;
        });
        server.on("Room.Message/isTip", call -> {
            Map<String, Object> tip = new LinkedHashMap<>();
            tip.put("is_tip", book(server, call.uid).tipClosed ? "0" : "1");
            return tip;
        });
        server.on("Room.Message/closeTip", call -> {
            book(server, call.uid).tipClosed = true;
            return null;
        });
        server.on("Room.Message/getContactStatus", call -> {
            // An anchor opens a user's chat with a greeting: "0" before anything passed between them, "2" while
            // only she has written, "1" once the user answered. A user writes freely ("1").
            String status = "1";
            Map<String, Object> peer = server.user(call.param("to_uid"));
            if ("2".equals(server.user(call.uid).get("user_type")) && peer != null && "1".equals(peer.get("user_type"))) {
                status = "0";
                for (Map<String, Object> m : conversation(server, call.uid, call.param("to_uid"))) {
                    if (!call.uid.equals(m.get("from_uid"))) {
                        status = "1";
                        break;
                    }
                    status = "2";
                }
            }
            return Collections.singletonMap("contactStatus", status);
        });
        server.on("Room.Message/sendFaq", call -> {
            String service = String.valueOf(server.config.get("custom_service"));
            store(server, service, call.uid, "custom_faq", String.valueOf(((Map<String, Object>) data.get("faq")).get("title")),
                    new LinkedHashMap<>((Map<String, Object>) data.get("faq")), "message_send_custom_faq");
            return null;
        });
        server.onSocket("message.read", (uid, body) -> {
            String from = String.valueOf(((Map<String, Object>) body).get("from_uid"));
            synchronized (server.messages) {
                for (Map<String, Object> m : server.messages) {
                    if (from.equals(m.get("from_uid")) && uid.equals(m.get("to_uid"))) {
                        m.put("is_read", "1");
                    }
                }
            }
        });

        server.on("Home.notice/lists", call -> {
            Map<String, Object> notices = (Map<String, Object>) data.get("notices");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("can_off", "1");
            Object list = notices.get(call.param("cate"));
            answer.put("list", list == null ? new ArrayList<>() : list);
            return answer;
        });
        server.on("System.Msg/categoryv2", call -> AppServer.list((List<Object>) data.get("categories")));
        server.on("System.Msg/msg_count", call -> {
            String service = String.valueOf(server.config.get("custom_service"));
            int chatted = 0;
            int custom = 0;
            int greet = 0;
            String avatar = "";
            Book book = book(server, call.uid);
            synchronized (server.messages) {
                for (Map<String, Object> m : server.messages) {
                    // What the lists show: not in a conversation deleted or cleared since.
                    String from = (String) m.get("from_uid");
                    if (call.uid.equals(m.get("to_uid")) && "0".equals(m.get("is_read")) && m.get("room_id") == null
                            && !book.hidden.contains(from) && id(m) > clearedUpTo(server, call.uid, from)) {
                        if (service.equals(from)) {
                            custom++;
                        } else if (m.containsKey("greet")) {
                            greet++;
                        } else {
                            chatted++;
                            avatar = String.valueOf(server.user(from).get("avatar"));
                        }
                    }
                }
            }
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("chatted_msg_count", String.valueOf(chatted));
            count.put("chatted_msg_count_avatar", avatar);
            count.put("custom_service_msg_count", String.valueOf(custom));
            count.put("greet_msg_count", String.valueOf(greet));
            int notices = 0;
            for (Object category : (List<?>) data.get("categories")) {
                notices += Integer.parseInt(String.valueOf(((Map<String, Object>) category).get("msg_count")));
            }
            count.put("system_msg_count", String.valueOf(notices));
            return count;
        });

        server.on("User.Addressbook/maillist", call -> AppServer.page(call, conversations(server, call.uid, false), "_request_id"));
        server.on("user.addressbook/chatted", call -> AppServer.page(call, conversations(server, call.uid, true), "_request_id"));
        server.on("User.Addressbook/settop", call -> {
            pin(server, call.uid, call.param("to_uid"), call.param("status"));
            return null;
        });
        server.on("User.Addressbook/del", call -> {
            hide(server, call.uid, call.param("to_uid"));
            return null;
        });
        server.on("user.addressbook/delChatted", call -> {
            hide(server, call.uid, call.param("to_uid"));
            return null;
        });
        server.on("user.Addressbook/clearMessage", call -> {
            clear(server, call.uid, call.param("to_uid"));
            return null;
        });
        server.on("User.Addressbook/delall", call -> {
            for (Map<String, Object> row : conversations(server, call.uid, false)) {
                if ("3".equals(row.get("address_book_type"))) {
                    hide(server, call.uid, (String) row.get("uid"));
                }
            }
            return null;
        });
    }

    /** Stores a message from one user to another and pushes it to both as "message.send". */
    static Map<String, Object> send(AppServer server, String from, String to, String type, String content) {
        return store(server, from, to, type, content, new LinkedHashMap<String, Object>(), "message.send");
    }

    static Map<String, Object> store(AppServer server, String from, String to, String type, String content,
                                     Map<String, Object> info, String pushType) {
        Map<String, Object> message = new LinkedHashMap<>();
        synchronized (server.messages) {
            message.put("id", String.valueOf(server.messages.size() + 1));
            message.put("from_uid", from);
            message.put("to_uid", to);
            message.put("type", type);
            message.put("content", content);
            message.put("info", info);
            message.put("is_read", "0");
            message.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            server.messages.add(message);
        }
        book(server, to).hidden.remove(from);
        book(server, from).hidden.remove(to);
        for (String uid : new String[]{to, from}) {
            Map<String, Object> row = row(server, message, uid);
            server.push(uid, pushType, row.get("data"), (String) row.get("_request_id"));
        }
        return message;
    }

    private static Object sent(AppServer server, AppServer.Call call, String type, String content, Map<String, Object> info) throws AppServer.Failure {
        String to = call.param("to_uid");
        Map<String, Object> peer = server.user(to);
        if (peer == null) {
            throw new AppServer.Failure("1404", "用户不存在");
        }
        Map<String, Object> me = server.user(call.uid);
        if ("1".equals(me.get("user_type")) && "2".equals(peer.get("user_type")) && !MoneyCalls.useCoupon(server, call.uid, "message")) {
            // A user's message to an anchor costs her price (the config's VIP price for a VIP), credited to
            // her, unless a free-trial message coupon pays for it.
            Object price = AppServer.isVip(me) ? server.config.get("vip_message_coin")
                    : String.valueOf(peer.getOrDefault("text_coin", "")).isEmpty() ? server.config.get("default_message_coin") : peer.get("text_coin");
            long coins = Long.parseLong(String.valueOf(price));
            server.change(call.uid, "coin", -coins, "message", "私信 " + peer.get("nickname"), MoneyCalls.SHORT);
            server.change(to, "points", coins, "message", "收到" + me.get("nickname") + "的私信", MoneyCalls.SHORT);
        }
        store(server, call.uid, to, type, content, info == null ? new LinkedHashMap<String, Object>() : info, "message.send");
        return null;
    }

    private static Map<String, Object> image(AppServer.Call call) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("image_url", call.param("image_url"));
        info.put("image_width", call.param("image_width"));
        info.put("image_height", call.param("image_height"));
        return info;
    }

    /**
     * One message as the chat screens read it, for the user who reads it: {_request_id, data: {fromUser,
     * toUser, itemType, data: {type, msg, create_at, diamond, info}}}. itemType is the customer-service
     * chat's row type (1/2 own text/image, 3/4 received, 5 FAQ); the friend chat sets its own.
     */
    static Map<String, Object> row(AppServer server, Map<String, Object> m, String reader) {
        boolean own = reader.equals(m.get("from_uid"));
        boolean image = "image".equals(m.get("type"));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", m.get("type"));
        body.put("msg", m.get("content"));
        body.put("create_at", m.get("create_time"));
        body.put("diamond", "0");
        body.put("show_diamond", "0");
        body.put("info", m.get("info"));
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("fromUser", person(server, (String) m.get("from_uid")));
        message.put("toUser", person(server, (String) m.get("to_uid")));
        message.put("itemType", "custom_faq".equals(m.get("type")) ? 5 : own ? (image ? 2 : 1) : (image ? 4 : 3));
        message.put("data", body);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("_request_id", m.get("id"));
        row.put("data", message);
        return row;
    }

    /** A user as message senders and receivers are shown. */
    static Map<String, Object> person(AppServer server, String uid) {
        Map<String, Object> user = server.user(uid);
        Map<String, Object> person = new LinkedHashMap<>();
        for (String key : new String[]{"uid", "nickname", "avatar", "sex", "age", "level", "is_vip", "is_svip", "user_type"}) {
            Object value = user == null ? null : user.get(key);
            person.put(key, value == null ? "" : value);
        }
        return person;
    }

    /** The newest "_rows" messages before the cursor "_request_id" (a message's id), oldest first, each as row makes it. */
    static Map<String, Object> history(AppServer.Call call, List<Map<String, Object>> said, Function<Map<String, Object>, Map<String, Object>> row) {
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = said.size() - 1; i >= 0 && page.size() < call.rows(); i--) {
            if (call.below(said.get(i).get("id"))) {
                page.add(0, row.apply(said.get(i)));
            }
        }
        return AppServer.list(page);
    }

    static int id(Map<String, Object> m) {
        return Integer.parseInt(String.valueOf(m.get("id")));
    }

    static Map<String, Object> message(AppServer server, String id) {
        synchronized (server.messages) {
            for (Map<String, Object> m : server.messages) {
                if (String.valueOf(m.get("id")).equals(id)) {
                    return m;
                }
            }
        }
        return null;
    }

    static int clearedUpTo(AppServer server, String uid, String conversation) {
        Integer upTo = book(server, uid).clearedUpTo.get(conversation);
        return upTo == null ? 0 : upTo;
    }

    static void clear(AppServer server, String uid, String conversation) {
        book(server, uid).clearedUpTo.put(conversation, server.messages.size());
    }

    static void pin(AppServer server, String uid, String conversation, String status) {
        if ("1".equals(status)) {
            book(server, uid).top.add(conversation);
        } else {
            book(server, uid).top.remove(conversation);
        }
    }

    private static void hide(AppServer server, String uid, String peer) {
        book(server, uid).hidden.add(peer);
        book(server, uid).top.remove(peer);
    }

    /** The one-to-one messages between two users, oldest first. */
    private static List<Map<String, Object>> conversation(AppServer server, String uid, String peer) {
        List<Map<String, Object>> between = new ArrayList<>();
        synchronized (server.messages) {
            for (Map<String, Object> m : server.messages) {
                if (m.get("room_id") == null && ((uid.equals(m.get("from_uid")) && peer.equals(m.get("to_uid")))
                        || (peer.equals(m.get("from_uid")) && uid.equals(m.get("to_uid"))))) {
                    between.add(m);
                }
            }
        }
        return between;
    }

    /**
     * The user's conversation rows, pinned first, then newest first: the customer service (type 1) on top
     * of the message list, one row a peer (type 3), one a group the user is in (type 4). The talked list
     * holds only peers. A row's "_request_id" is its place, from 1 (the cursor of their pages).
     */
    private static List<Map<String, Object>> conversations(AppServer server, String uid, boolean peersOnly) {
        String service = String.valueOf(server.config.get("custom_service"));
        Book book = book(server, uid);
        Map<String, Map<String, Object>> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        synchronized (server.messages) {
            for (Map<String, Object> m : server.messages) {
                if (m.get("room_id") != null) {
                    continue;
                }
                String peer = uid.equals(m.get("from_uid")) ? (String) m.get("to_uid") : uid.equals(m.get("to_uid")) ? (String) m.get("from_uid") : null;
                if (peer == null || id(m) <= clearedUpTo(server, uid, peer)) {
                    if (peer != null && !last.containsKey(peer)) {
                        last.put(peer, null);
                    }
                    continue;
                }
                last.remove(peer);
                last.put(peer, m);
                if (uid.equals(m.get("to_uid")) && "0".equals(m.get("is_read"))) {
                    unread.merge(peer, 1, Integer::sum);
                }
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        List<String> peers = new ArrayList<>(last.keySet());
        Collections.reverse(peers);
        for (String peer : peers) {
            if (book.hidden.contains(peer) || (peersOnly && peer.equals(service)) || server.user(peer) == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(person(server, peer));
            Map<String, Object> m = last.get(peer);
            boolean top = book.top.contains(peer);
            row.put("address_book_type", peer.equals(service) ? "1" : "3");
            row.put("istop", top ? "1" : "0");
            row.put("itemType", top ? 1 : 0);
            row.put("last_msg", m == null ? "" : m.get("content"));
            row.put("create_at", m == null ? "" : m.get("create_time"));
            row.put("update_at", m == null ? "" : clock(m.get("create_time")));
            row.put("msg_count", String.valueOf(unread.getOrDefault(peer, 0)));
            row.put("room_id", "");
            // The row shows the peer's city, else the heat between the two (the intimacy the WeChat unlock counts).
            row.put("city", server.user(peer).getOrDefault("province", ""));
            row.put("heat", String.valueOf(HomeCalls.intimacy(server, uid, peer)));
            rows.add(row);
        }
        if (!peersOnly) {
            rows.addAll(GroupCalls.rows(server, uid));
            if (!last.containsKey(service) && server.user(service) != null) {
                Map<String, Object> row = new LinkedHashMap<>(person(server, service));
                row.put("address_book_type", "1");
                row.put("istop", "0");
                row.put("itemType", 0);
                row.put("last_msg", "");
                row.put("update_at", "");
                row.put("msg_count", "0");
                row.put("room_id", "");
                rows.add(row);
            }
        }
        List<Map<String, Object>> ordered = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if ("1".equals(row.get("address_book_type"))) {
                ordered.add(row);
            }
        }
        for (Map<String, Object> row : rows) {
            if ("1".equals(row.get("istop")) && !ordered.contains(row)) {
                ordered.add(row);
            }
        }
        for (Map<String, Object> row : rows) {
            if (!ordered.contains(row)) {
                ordered.add(row);
            }
        }
        for (int i = 0; i < ordered.size(); i++) {
            ordered.get(i).put("_request_id", String.valueOf(i + 1));
        }
        return ordered;
    }

    static String clock(Object seconds) {
        return new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(String.valueOf(seconds)) * 1000));
    }
}
