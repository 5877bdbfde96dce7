// Part of the stand-in for the app's own server: group chats. Groups and their members come from
// chat.json; a message in a group (a gift given in it too) is stored once and pushed to every member
// as "multi_chat.send"; mutes, removals and withdrawals are pushed as "multi_chat.banned_post",
// "multi_chat.remove" and "multi_chat.revoke".
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class GroupCalls {

    /** Member types as the app reads them: "0" owner, "1" manager, "2" member. */
    private static final Map<AppServer, Map<String, Map<String, Object>>> groups =
            Collections.synchronizedMap(new WeakHashMap<AppServer, Map<String, Map<String, Object>>>());

    private GroupCalls() {
    }

    @SuppressWarnings("unchecked")
    static void register(final AppServer server, Map<String, Object> data) {
        Map<String, Map<String, Object>> byId = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, Object>>());
        for (Object g : (List<?>) data.get("groups")) {
            Map<String, Object> group = new LinkedHashMap<>((Map<String, Object>) g);
            Map<String, Map<String, Object>> members = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, Object>>());
            for (Object m : (List<?>) group.get("members")) {
                Map<String, Object> member = new LinkedHashMap<>((Map<String, Object>) m);
                member.put("banned_post", "0");
                member.put("is_inroom", "0");
                members.put((String) member.get("uid"), member);
            }
            group.put("members", members);
            byId.put((String) group.get("room_id"), group);
            if (group.get("notice") != null) {
                // The group's notice, from its owner: shown first in the group's history.
                Map<String, Object> notice = new LinkedHashMap<>();
                notice.put("id", "0");
                notice.put("room_id", group.get("room_id"));
                notice.put("from_uid", group.get("owner"));
                notice.put("type", "notice");
                notice.put("content", group.get("notice"));
                notice.put("info", new LinkedHashMap<String, Object>());
                notice.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
                group.put("notice", notice);
            }
        }
        groups.put(server, byId);

        server.on("multichat.Room/joinRoom", call -> {
            Map<String, Object> group = group(server, call);
            Map<String, Object> member = members(group).get(call.uid);
            if (member == null) {
                member = new LinkedHashMap<>();
                member.put("uid", call.uid);
                member.put("member_type", "2");
                member.put("banned_post", "0");
                members(group).put(call.uid, member);
            }
            member.put("is_inroom", "1");
            return null;
        });
        server.on("multichat.Room/leaveRoom", call -> {
            member(server, call).put("is_inroom", "0");
            return null;
        });
        server.on("multichat.Message/roomMemberList", call -> {
            Map<String, Object> group = group(server, call);
            Map<String, Object> me = member(server, call);
            int at = 0;
            for (Map<String, Object> m : messages(server, call.uid, (String) group.get("room_id"))) {
                if (mentions(m, call.uid) && MessageCalls.id(m) > seenAt(me)) {
                    at++;
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("room_name", group.get("room_name"));
            info.put("member_num", String.valueOf(members(group).size()));
            info.put("member_type", me.get("member_type"));
            info.put("banned_post", group.get("banned_post"));
            info.put("member_banned_post", me.get("banned_post"));
            info.put("banned_msg", "1".equals(me.get("banned_post")) ? "你已被禁言" : "");
            info.put("enabled_image", group.get("enabled_image"));
            info.put("enabled_voice", group.get("enabled_voice"));
            info.put("at_count", String.valueOf(at));
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (members(group)) {
                for (Map<String, Object> member : members(group).values()) {
                    list.add(memberRow(server, group, member));
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("info", info);
            answer.put("list", list);
            return answer;
        });
        server.on("multichat.Message/lists", call -> {
            Map<String, Object> group = group(server, call);
            member(server, call);
            return MessageCalls.history(call, messages(server, call.uid, (String) group.get("room_id")), m -> row(server, group, m, call.uid));
        });
        server.on("multichat.Message/atList", call -> {
            Map<String, Object> group = group(server, call);
            Map<String, Object> me = member(server, call);
            List<Map<String, Object>> at = new ArrayList<>();
            for (Map<String, Object> m : messages(server, call.uid, (String) group.get("room_id"))) {
                if (mentions(m, call.uid)) {
                    at.add(m);
                }
            }
            me.put("seen_at", String.valueOf(server.messages.size()));
            return MessageCalls.history(call, at, m -> row(server, group, m, call.uid));
        });
        server.on("multichat.Message/sendText", call -> {
            String text = call.param("message").trim();
            if (text.isEmpty()) {
                throw new AppServer.Failure("1401", "消息不能为空");
            }
            return send(server, call, "text", text, new LinkedHashMap<String, Object>());
        });
        server.on("multichat.Message/sendImage", call -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("image_url", call.param("image_url"));
            info.put("image_width", call.param("image_width"));
            info.put("image_height", call.param("image_height"));
            return send(server, call, "image", "[图片]", info);
        });
        server.on("multichat.Message/sendVoice", call -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("voice_url", call.param("voice_url"));
            info.put("voice_time", call.param("voice_time"));
            return send(server, call, "voice", "[语音]", info);
        });
        server.on("multichat.Message/withdraw", call -> {
            Map<String, Object> m = MessageCalls.message(server, call.param("message_id"));
            if (m == null || m.get("room_id") == null) {
                throw new AppServer.Failure("1402", "消息不存在");
            }
            Map<String, Object> group = groups.get(server).get(m.get("room_id"));
            Map<String, Object> me = members(group).get(call.uid);
            if (me == null || (!call.uid.equals(m.get("from_uid")) && !manager(me))) {
                throw new AppServer.Failure("1407", "没有权限");
            }
            m.put("type", "revoke");
            m.put("content", server.user(call.uid).get("nickname") + "撤回了一条消息");
            m.remove("info");
            pushAll(server, group, "multi_chat.revoke", m, call.uid);
            return null;
        });
        server.on("multichat.Message/deleteChat", call -> {
            Map<String, Object> m = MessageCalls.message(server, call.param("message_id"));
            if (m == null || m.get("room_id") == null) {
                throw new AppServer.Failure("1402", "消息不存在");
            }
            hiddenFor(m).add(call.uid);
            return null;
        });
        server.on("multichat.Message/estoppel", call -> mute(server, call, "1"));
        server.on("multichat.Message/removeEstoppel", call -> mute(server, call, "0"));
        server.on("multichat.Message/removeMember", call -> {
            Map<String, Object> group = group(server, call);
            Map<String, Object> me = member(server, call);
            // Any member may remove himself (退出群聊) but the owner, whom no removal takes.
            boolean self = call.param("to_uid").replace(",", "").equals(call.uid);
            if (self && "0".equals(me.get("member_type"))) {
                throw new AppServer.Failure("1407", "群主不能退出群聊");
            }
            if (!self && !manager(me)) {
                throw new AppServer.Failure("1407", "没有权限");
            }
            List<String> removed = new ArrayList<>();
            for (String uid : call.param("to_uid").split(",")) {
                Map<String, Object> member = members(group).get(uid);
                if (member != null && !"0".equals(member.get("member_type"))) {
                    removed.add(uid);
                }
            }
            Map<String, Object> notice = note(server, group, call.uid, "remove", "移出了群聊");
            ((Map<String, Object>) notice.get("data")).put("to_uid", removed);
            synchronized (members(group)) {
                for (String uid : members(group).keySet()) {
                    server.push(uid, "multi_chat.remove", notice);
                }
            }
            for (String uid : removed) {
                members(group).remove(uid);
            }
            return null;
        });
        server.on("multichat.Message/inviteGroupMember", call -> {
            Map<String, Object> group = group(server, call);
            member(server, call);
            for (String uid : call.param("to_uid").split(",")) {
                if (server.user(uid) != null && !members(group).containsKey(uid)) {
                    Map<String, Object> member = new LinkedHashMap<>();
                    member.put("uid", uid);
                    member.put("member_type", "2");
                    member.put("banned_post", "0");
                    member.put("is_inroom", "0");
                    members(group).put(uid, member);
                }
            }
            return null;
        });
        server.on("multichat.Message/clearChat", call -> {
            member(server, call);
            MessageCalls.clear(server, call.uid, "room:" + call.param("room_id"));
            return null;
        });
        server.on("multichat.Message/editMemberUser", call -> {
            member(server, call);
            MessageCalls.pin(server, call.uid, "room:" + call.param("room_id"), call.param("istop"));
            return null;
        });
    }

    /** The message-list rows of the groups the user is in (address book type 4). */
    static List<Map<String, Object>> rows(AppServer server, String uid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Map<String, Object>> byId = groups.get(server);
        if (byId == null) {
            return rows;
        }
        synchronized (byId) {
            for (Map<String, Object> group : byId.values()) {
                if (!members(group).containsKey(uid)) {
                    continue;
                }
                String roomId = (String) group.get("room_id");
                List<Map<String, Object>> said = messages(server, uid, roomId);
                Map<String, Object> last = said.isEmpty() ? null : said.get(said.size() - 1);
                boolean top = MessageCalls.book(server, uid).top.contains("room:" + roomId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", "");
                row.put("room_id", roomId);
                row.put("nickname", group.get("room_name"));
                row.put("title", group.get("room_name"));
                row.put("avatar", group.get("avatar"));
                row.put("member_num", String.valueOf(members(group).size()));
                row.put("address_book_type", "4");
                row.put("istop", top ? "1" : "0");
                row.put("itemType", top ? 22 : 2);
                row.put("last_msg", last == null ? "" : server.user((String) last.get("from_uid")).get("nickname") + ":" + last.get("content"));
                row.put("create_at", last == null ? "" : last.get("create_time"));
                row.put("update_at", last == null ? "" : MessageCalls.clock(last.get("create_time")));
                row.put("msg_count", "0");
                rows.add(row);
            }
        }
        return rows;
    }

    /** A gift given in a group: a group message of type "gift" to every member; false when the room is no group. */
    static boolean gift(AppServer server, String roomId, String from, Map<String, Object> info) {
        Map<String, Object> group = groups.get(server).get(roomId);
        if (group == null) {
            return false;
        }
        store(server, group, from, "gift", "[礼物]", info);
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> members(Map<String, Object> group) {
        return (Map<String, Map<String, Object>>) group.get("members");
    }

    private static Map<String, Object> group(AppServer server, AppServer.Call call) throws AppServer.Failure {
        Map<String, Object> group = groups.get(server).get(call.param("room_id"));
        if (group == null) {
            throw new AppServer.Failure("1403", "群聊不存在");
        }
        return group;
    }

    private static Map<String, Object> member(AppServer server, AppServer.Call call) throws AppServer.Failure {
        Map<String, Object> member = members(group(server, call)).get(call.uid);
        if (member == null) {
            throw new AppServer.Failure("1405", "你已不在该群聊中");
        }
        return member;
    }

    private static boolean manager(Map<String, Object> member) {
        return "0".equals(member.get("member_type")) || "1".equals(member.get("member_type"));
    }

    private static int seenAt(Map<String, Object> member) {
        Object seen = member.get("seen_at");
        return seen == null ? 0 : Integer.parseInt(String.valueOf(seen));
    }

    /** Whether a group message @-mentions the user, as the app writes a mention: {[nickname,uid]}. */
    private static boolean mentions(Map<String, Object> m, String uid) {
        return String.valueOf(m.get("content")).contains("," + uid + "]}");
    }

    @SuppressWarnings("unchecked")
    private static List<String> hiddenFor(Map<String, Object> m) {
        return (List<String>) m.computeIfAbsent("hidden_for", k -> Collections.synchronizedList(new ArrayList<String>()));
    }

    /** The group's messages the user still sees, oldest first. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> messages(AppServer server, String uid, String roomId) {
        int cleared = MessageCalls.clearedUpTo(server, uid, "room:" + roomId);
        List<Map<String, Object>> said = new ArrayList<>();
        Map<String, Object> notice = (Map<String, Object>) groups.get(server).get(roomId).get("notice");
        if (notice != null && cleared == 0 && !hiddenFor(notice).contains(uid)) {
            said.add(notice);
        }
        synchronized (server.messages) {
            for (Map<String, Object> m : server.messages) {
                if (roomId.equals(m.get("room_id")) && MessageCalls.id(m) > cleared && !hiddenFor(m).contains(uid)) {
                    said.add(m);
                }
            }
        }
        return said;
    }

    private static Object send(AppServer server, AppServer.Call call, String type, String content, Map<String, Object> info)
            throws AppServer.Failure {
        Map<String, Object> group = group(server, call);
        Map<String, Object> me = member(server, call);
        if ("1".equals(me.get("banned_post")) || ("1".equals(group.get("banned_post")) && !manager(me))) {
            throw new AppServer.Failure("1406", "你已被禁言");
        }
        store(server, group, call.uid, type, content, info);
        return null;
    }

    /** Stores a group message and pushes it to every member as "multi_chat.send". */
    private static void store(AppServer server, Map<String, Object> group, String from, String type, String content, Map<String, Object> info) {
        Map<String, Object> m = new LinkedHashMap<>();
        synchronized (server.messages) {
            m.put("id", String.valueOf(server.messages.size() + 1));
            m.put("room_id", group.get("room_id"));
            m.put("from_uid", from);
            m.put("type", type);
            m.put("content", content);
            m.put("info", info);
            m.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            server.messages.add(m);
        }
        pushAll(server, group, "multi_chat.send", m, null);
    }

    private static void pushAll(AppServer server, Map<String, Object> group, String type, Map<String, Object> m, String by) {
        List<String> uids;
        synchronized (members(group)) {
            uids = new ArrayList<>(members(group).keySet());
        }
        for (String uid : uids) {
            Map<String, Object> row = row(server, group, m, uid);
            server.push(uid, type, row, String.valueOf(m.get("id")));
        }
    }

    /** One group message as GroupChatActivity reads it: {_request_id, fromRoomId, fromUser, toUser, data}. */
    private static Map<String, Object> row(AppServer server, Map<String, Object> group, Map<String, Object> m, String reader) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", m.get("type"));
        body.put("msg", m.get("content"));
        body.put("create_at", m.get("create_time"));
        body.put("room_id", group.get("room_id"));
        body.put("info", m.get("info"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("_request_id", m.get("id"));
        row.put("fromRoomId", group.get("room_id"));
        row.put("fromUser", sender(server, group, (String) m.get("from_uid")));
        row.put("toUser", MessageCalls.person(server, reader));
        row.put("data", body);
        return row;
    }

    /** A notice about the group from the user who acted, e.g. a removal. */
    private static Map<String, Object> note(AppServer server, Map<String, Object> group, String by, String type, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", "0");
        m.put("from_uid", by);
        m.put("type", type);
        m.put("content", msg);
        m.put("info", new LinkedHashMap<String, Object>());
        m.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        return row(server, group, m, by);
    }

    private static Map<String, Object> sender(AppServer server, Map<String, Object> group, String uid) {
        Map<String, Object> person = MessageCalls.person(server, uid);
        Map<String, Object> member = members(group).get(uid);
        person.put("member_type", member == null ? "2" : member.get("member_type"));
        person.put("banned_post", member == null ? "0" : member.get("banned_post"));
        return person;
    }

    private static Map<String, Object> memberRow(AppServer server, Map<String, Object> group, Map<String, Object> member) {
        Map<String, Object> user = server.user((String) member.get("uid"));
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"uid", "nickname", "avatar", "sex", "age", "level", "text_signature"}) {
            Object value = user == null ? null : user.get(key);
            row.put(key, value == null ? "" : value);
        }
        row.put("room_id", group.get("room_id"));
        row.put("member_type", member.get("member_type"));
        row.put("member_nickname", row.get("nickname"));
        row.put("member_avatar", row.get("avatar"));
        row.put("is_inroom", member.get("is_inroom"));
        row.put("banned_post", member.get("banned_post"));
        return row;
    }

    /** Mutes ("1") or unmutes ("0") members, each told over the websocket. */
    private static Object mute(AppServer server, AppServer.Call call, String banned) throws AppServer.Failure {
        Map<String, Object> group = group(server, call);
        if (!manager(member(server, call))) {
            throw new AppServer.Failure("1407", "没有权限");
        }
        for (String uid : call.param("to_uid").split(",")) {
            Map<String, Object> member = members(group).get(uid);
            if (member == null || "0".equals(member.get("member_type"))) {
                continue;
            }
            member.put("banned_post", banned);
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("banned_status", banned);
            state.put("banned_msg", "1".equals(banned) ? "你已被禁言" : "");
            state.put("room_id", group.get("room_id"));
            Map<String, Object> push = new LinkedHashMap<>();
            push.put("data", state);
            server.push(uid, "multi_chat.banned_post", push);
        }
        return null;
    }
}
