// Part of the stand-in for the app's own server: one-to-one video calls (placing, answering,
// refusing, cancelling), the call room (joining, the heartbeat that times and charges the call, hanging
// up, the anchor's income), the call records, speed-match and the recommended-video invite. What the
// other side does reaches the app as the websocket pushes the app reads (live.call, live.create*,
// live.heart, live.close, ...). A call costs the user the anchor's video_coin a minute (the config's
// video_coin where she has none), taken through the ledger; the anchor earns as many points. A game in
// the call costs the user the game's coins when the other side accepts it.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class CallCalls {

    /** Seconds of call one heartbeat of the app stands for (the app sends one every 5 s). */
    static final int HEART_SECONDS = 5;

    private CallCalls() {
    }

    /** A call room: who is in it, how long it ran and what it cost. */
    static final class Room {
        String id;
        String token;
        String roomType;
        String user;
        String anchor;
        String type;
        final Set<String> joined = Collections.synchronizedSet(new LinkedHashSet<String>());
        final Map<String, Integer> hearts = new ConcurrentHashMap<>();
        int minutes;
        long price;
        long cost;
        boolean closed;
        long created = System.currentTimeMillis() / 1000;

        int seconds() {
            int most = 0;
            for (int n : hearts.values()) {
                most = Math.max(most, n);
            }
            return most * HEART_SECONDS;
        }

        String other(String uid) {
            return uid.equals(user) ? anchor : user;
        }
    }

    static void register(final AppServer server) {
        final Map<String, Object> own = server.data("calls.json");
        server.addUsers(own);
        final Map<String, Map<String, String>> calls = new ConcurrentHashMap<>();
        final Map<String, Room> rooms = new ConcurrentHashMap<>();
        final List<Map<String, String>> records = Collections.synchronizedList(new ArrayList<Map<String, String>>());

        server.on("Room.Live/call", call -> {
            String to = call.param("to_uid");
            Map<String, Object> me = server.user(call.uid);
            Map<String, Object> other = server.user(to);
            if (other == null || to.equals(call.uid)) {
                throw new AppServer.Failure("1404", "用户不存在");
            }
            if (String.valueOf(me.get("user_type")).equals(String.valueOf(other.get("user_type")))) {
                throw new AppServer.Failure("1602", "只能与主播视频通话");
            }
            String user = "1".equals(me.get("user_type")) ? call.uid : to;
            String anchor = user.equals(call.uid) ? to : call.uid;
            if (busy(rooms, calls, call.uid) || busy(rooms, calls, to)) {
                throw new AppServer.Failure("1603", "对方正忙，请稍后再呼叫");
            }
            long price = price(server, anchor);
            if (coins(server, user) < price) {
                throw new AppServer.Failure("1601", user.equals(call.uid) ? "金币不足，请先充值" : "对方金币不足");
            }
            String callId = String.valueOf(1000 + calls.size() + 1);
            Map<String, String> c = new LinkedHashMap<>();
            c.put("callId", callId);
            c.put("from", call.uid);
            c.put("to", to);
            c.put("user", user);
            c.put("anchor", anchor);
            c.put("roomType", call.param("room_type").isEmpty() ? "0" : call.param("room_type"));
            c.put("status", "calling");
            calls.put(callId, c);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("callId", callId);
            data.put("roomType", c.get("roomType"));
            data.put("anchor_uid", anchor);
            data.put("user_uid", user);
            data.put("coin", String.valueOf(price));
            data.put("applyWait", String.valueOf(server.config.getOrDefault("home_call_timeout", "30")));
            data.put("note", price + "金币/分钟");
            data.put("note_tag", "");
            data.put("call_tags", new ArrayList<String>());
            Map<String, Object> push = new LinkedHashMap<>();
            push.put("data", data);
            push.put("fromUser", base(server, call.uid));
            push.put("toUser", base(server, to));
            server.push(call.uid, "live.call", push);
            server.push(to, "live.call", push);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("callId", callId);
            return answer;
        });

        // A ringing call ends unanswered when its caller cancels it or the one called refuses it; the other side is told.
        for (final String answer : new String[]{"cancel", "refuse"}) {
            server.on("Room.Live/" + answer, call -> {
                Map<String, String> c = ringing(calls, call.param("call_id"), call.uid);
                boolean refused = "refuse".equals(answer);
                c.put("status", refused ? "refused" : "cancelled");
                server.push(c.get(refused ? "from" : "to"), "live." + answer, callIdData(c));
                record(server, records, c.get("user"), c.get("anchor"), 0, null);
                if (refused && c.get("from").equals(c.get("user"))) {
                    recommend(server, rooms, calls, c.get("user"), c.get("anchor"));
                }
                return null;
            });
        }

        server.on("Room.Live/agree", call -> {
            Map<String, String> c = ringing(calls, call.param("call_id"), call.uid);
            if (!call.uid.equals(c.get("to"))) {
                throw new AppServer.Failure("1604", "通话已结束");
            }
            c.put("status", "agreed");
            open(server, rooms, c.get("user"), c.get("anchor"), c.get("roomType"), "live.create_by_call");
            return null;
        });

        server.on("Room.Live/joinRoom", call -> {
            Room room = member(rooms, call.param("room_id"), call.uid);
            if (room.closed) {
                throw new AppServer.Failure("1605", "通话已结束");
            }
            room.joined.add(call.uid);
            io.agora.rtc2.RtcEngine.userJoined(room.token, Integer.parseInt(call.uid));
            return null;
        });

        server.onSocket("live.heart", (uid, data) -> {
            Room room = rooms.get(String.valueOf(((Map<?, ?>) data).get("room_id")));
            if (room == null || !(uid.equals(room.user) || uid.equals(room.anchor))) {
                return;
            }
            server.push(uid, "live.heart", heart(server, room, uid));
        });

        server.on("Room.Live/heart", call -> {
            Room room = member(rooms, call.param("room_id"), call.uid);
            if (room.closed) {
                throw new AppServer.Failure("1605", "通话已结束");
            }
            return null;
        });

        server.on("Room.Live/close", call -> {
            Room room = member(rooms, call.param("room_id"), call.uid);
            if (!room.closed) {
                close(server, records, room);
                Map<String, Object> note = new LinkedHashMap<>();
                note.put("note", "对方已挂断");
                server.push(room.other(call.uid), "live.close", note);
            }
            return null;
        });

        server.on("Room.Live/getIncomeInfo", call -> {
            Room room = member(rooms, call.param("room_id"), call.uid);
            Map<String, Object> anchor = server.user(room.anchor);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uid", room.anchor);
            data.put("nickname", anchor.get("nickname"));
            data.put("avatar", anchor.get("avatar"));
            data.put("page_cover", anchor.get("avatar"));
            data.put("points", String.valueOf(room.cost));
            data.put("commission", String.valueOf(room.cost));
            data.put("note", room.cost == 0 ? "本次通话没有收益" : "");
            data.put("total_time", String.valueOf(room.seconds()));
            return data;
        });

        server.on("groupchat/Room/openCard", call -> {
            Map<String, Object> other = server.user(call.param("to_uid"));
            if (other == null) {
                throw new AppServer.Failure("1404", "用户不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("to_uid", other.get("uid"));
            data.put("nickname", other.get("nickname"));
            data.put("avatar", other.get("avatar"));
            data.put("fans_count", other.get("fans_count"));
            data.put("is_attention", AppServer.of(server.follows, call.uid).contains(call.param("to_uid")) ? "1" : "0");
            return data;
        });

        final Map<String, Map<String, String>> gameLogs = new ConcurrentHashMap<>();
        server.on("Room.Game/lists", call -> {
            List<Object> list = new ArrayList<>();
            for (Object game : (List<?>) own.get("games")) {
                if (call.param("type").isEmpty() || call.param("type").equals(((Map<?, ?>) game).get("game_type"))) {
                    list.add(game);
                }
            }
            Map<String, Object> page = AppServer.list(list);
            page.put("total", list.size());
            return page;
        });

        server.on("Room.Game/send", call -> {
            Room room = member(rooms, call.param("room_id"), call.uid);
            Map<?, ?> game = null;
            for (Object g : (List<?>) own.get("games")) {
                if (call.param("game_id").equals(((Map<?, ?>) g).get("id"))) {
                    game = (Map<?, ?>) g;
                }
            }
            if (game == null || room.closed) {
                throw new AppServer.Failure("1404", "游戏不存在");
            }
            Map<String, String> log = new LinkedHashMap<>();
            log.put("log_id", String.valueOf(gameLogs.size() + 1));
            log.put("game_id", String.valueOf(game.get("id")));
            log.put("from", call.uid);
            log.put("to", room.other(call.uid));
            log.put("user", room.user);
            log.put("coin", String.valueOf(game.get("coin")));
            log.put("note", "游戏 " + game.get("content"));
            log.put("status", "0");
            gameLogs.put(log.get("log_id"), log);
            Map<String, Object> sent = new LinkedHashMap<>();
            sent.put("log_id", log.get("log_id"));
            sent.put("game_id", log.get("game_id"));
            sent.put("content", game.get("content"));
            sent.put("rule", game.get("rule"));
            Map<String, Object> push = new LinkedHashMap<>();
            push.put("data", sent);
            push.put("fromUser", base(server, call.uid));
            server.push(log.get("to"), "game.send", push);
            return null;
        });

        for (final String answer : new String[]{"agree", "refuse"}) {
            server.on("Room.Game/" + answer, call -> {
                Map<String, String> log = gameLogs.get(call.param("log_id"));
                if (log == null || !call.uid.equals(log.get("to")) || !"0".equals(log.get("status"))) {
                    throw new AppServer.Failure("1404", "游戏已结束");
                }
                if ("agree".equals(answer)) {
                    server.change(log.get("user"), "coin", -Long.parseLong(log.get("coin")), "game", log.get("note"), "1601");
                }
                log.put("status", "agree".equals(answer) ? "1" : "2");
                return null;
            });
        }

        final Map<String, String> guards = new ConcurrentHashMap<>();
        server.on("Room.Guard/compete", call -> {
            Map<String, Object> anchor = server.user(call.param("to_uid"));
            if (anchor == null || !"2".equals(anchor.get("user_type"))) {
                throw new AppServer.Failure("1404", "主播不存在");
            }
            if (call.uid.equals(guards.get(call.param("to_uid")))) {
                throw new AppServer.Failure("1606", "你已经是Ta的守护");
            }
            long left = server.change(call.uid, "coin", -Long.parseLong(String.valueOf(own.get("guard_coin"))), "guard", "守护 " + call.param("to_uid"), "1601");
            guards.put(call.param("to_uid"), call.uid);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("coin", String.valueOf(left));
            return result;
        });

        server.on("Room.Live/recommendWx", call -> {
            Map<String, Object> me = server.user(call.uid);
            Object wx = me.get("wechat");
            if (wx == null || String.valueOf(wx).isEmpty()) {
                throw new AppServer.Failure("1607", "请先设置微信号");
            }
            Map<String, Object> offer = new LinkedHashMap<>();
            offer.put("wx_coin", String.valueOf(server.config.getOrDefault("wx_coin", "0")));
            Map<String, Object> push = new LinkedHashMap<>();
            push.put("data", offer);
            push.put("fromUser", base(server, call.uid));
            push.put("toUser", base(server, call.param("to_uid")));
            server.push(call.param("to_uid"), "recommend.wx", push);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("wx", wx);
            return result;
        });

        registerMatch(server, own, rooms, calls);

        server.on("Room.Live/record", call -> recordList(server, records, call));
        server.on("Room.Live/recordV2", call -> recordList(server, records, call));

        server.on("Room.Live/del_record", call -> {
            for (Map<String, String> r : records) {
                if (call.uid.equals(r.get("a")) || call.uid.equals(r.get("b"))) {
                    r.put("deleted_" + call.uid, "1");
                }
            }
            return null;
        });

        server.on("Room.Live/delRecord", call -> {
            String to = call.param("to_uid");
            for (Map<String, String> r : records) {
                if ((call.uid.equals(r.get("a")) && to.equals(r.get("b"))) || (call.uid.equals(r.get("b")) && to.equals(r.get("a")))) {
                    r.put("deleted_" + call.uid, "1");
                }
            }
            return null;
        });
    }

    /**
     * Speed-match: users and anchors wait in one queue; a waiting user and a waiting anchor are paired,
     * the anchor is asked to confirm ("match.confirm"), and the anchor's confirm (the same type sent
     * back on the websocket) opens the room for both ("live.create"); a novice user with no anchor to
     * pair is shown an anchor's video ("live.novice_video"). Find-call ("home.call") rings
     * every free anchor online at once; the first to agree gets the room.
     */
    private static void registerMatch(final AppServer server, final Map<String, Object> own, final Map<String, Room> rooms,
                                      final Map<String, Map<String, String>> calls) {
        final Map<String, String> queue = Collections.synchronizedMap(new LinkedHashMap<String, String>());
        final Map<String, Map<String, String>> confirms = new ConcurrentHashMap<>();
        final Map<String, Map<String, String>> homeCalls = new ConcurrentHashMap<>();

        server.on("Room.Live/applyMatch", call -> {
            Map<String, Object> me = server.user(call.uid);
            boolean user = "1".equals(me.get("user_type"));
            if (user && "1".equals(own.get("match_vip_only")) && !AppServer.isVip(me)) {
                throw new AppServer.Failure("1010", "开通会员即可无限速配");
            }
            if (busy(rooms, calls, call.uid)) {
                throw new AppServer.Failure("1603", "你正在通话中");
            }
            queue.put(call.uid, user ? "1" : "2");
            pair(server, queue, confirms);
            counts(server, queue);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("can_cancel", "1");
            return result;
        });

        server.on("room.Live/cancelMatch", call -> {
            queue.remove(call.uid);
            for (Map<String, String> c : confirms.values()) {
                if (call.uid.equals(c.get("user")) || call.uid.equals(c.get("anchor"))) {
                    confirms.remove(c.get("confirm_id"));
                    Map<String, Object> note = new LinkedHashMap<>();
                    note.put("note", "对方已取消匹配");
                    Map<String, Object> push = new LinkedHashMap<>();
                    push.put("data", note);
                    String other = call.uid.equals(c.get("user")) ? c.get("anchor") : c.get("user");
                    server.push(other, "match.confirm_cancel", push);
                }
            }
            counts(server, queue);
            return null;
        });

        server.onSocket("match.confirm", (uid, data) -> {
            Map<String, String> c = confirms.remove(String.valueOf(((Map<?, ?>) data).get("confirm_id")));
            if (c != null && uid.equals(c.get("anchor"))) {
                Room room = open(server, rooms, c.get("user"), c.get("anchor"), "0", "live.create");
                // A free-trial video coupon pays the speed-match's first minute.
                if (MoneyCalls.useCoupon(server, c.get("user"), "video")) {
                    room.minutes = 1;
                }
            }
        });

        server.on("Room.Live/matchCount", call -> matchCount(queue, call.uid));
        server.on("Room.Live/matchRank", call -> {
            novice(server, own, queue, call.uid);
            return matchCount(queue, call.uid);
        });

        server.on("Home.avatar/tips", call -> {
            Map<String, Object> tips = new LinkedHashMap<>();
            tips.put("tips", own.get("match_tips"));
            return tips;
        });

        server.on("Home.Novice/isUseCoupon", call -> {
            Map<String, Object> use = new LinkedHashMap<>();
            Object calls0 = server.user(call.uid).get("call_num");
            use.put("is_use", calls0 == null || "0".equals(calls0) ? "0" : "1");
            return use;
        });

        server.on("Room.Live/homeCall", call -> {
            Map<String, Object> me = server.user(call.uid);
            if (!"1".equals(me.get("user_type"))) {
                throw new AppServer.Failure("1602", "只有用户可以寻找主播");
            }
            if (busy(rooms, calls, call.uid)) {
                throw new AppServer.Failure("1603", "你正在通话中");
            }
            String callId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            Map<String, String> c = new LinkedHashMap<>();
            c.put("callId", callId);
            c.put("user", call.uid);
            c.put("status", "calling");
            homeCalls.put(callId, c);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("callId", callId);
            d.put("roomType", "0");
            d.put("user_uid", call.uid);
            d.put("applyWait", String.valueOf(server.config.getOrDefault("home_call_timeout", "30")));
            d.put("coin", "");
            d.put("note", "");
            d.put("note_tag", "");
            d.put("call_tags", new ArrayList<String>());
            for (Map<String, Object> anchor : server.users.values()) {
                String uid = String.valueOf(anchor.get("uid"));
                if ("2".equals(anchor.get("user_type")) && server.socketLoggedIn(uid) && !busy(rooms, calls, uid)
                        && coins(server, call.uid) >= price(server, uid)) {
                    Map<String, Object> push = new LinkedHashMap<>();
                    push.put("data", d);
                    push.put("fromUser", base(server, call.uid));
                    push.put("toUser", base(server, uid));
                    server.push(uid, "home.call", push);
                    c.put("rung_" + uid, "1");
                }
            }
            return null;
        });

        server.on("Room.Live/homeCancel", call -> {
            for (Map<String, String> c : homeCalls.values()) {
                if (call.uid.equals(c.get("user")) && "calling".equals(c.get("status"))) {
                    c.put("status", "cancelled");
                    for (String key : c.keySet()) {
                        if (key.startsWith("rung_")) {
                            server.push(key.substring(5), "home.cancel", callIdData(c));
                        }
                    }
                }
            }
            return null;
        });

        server.on("Room.Live/homeAgree", call -> {
            Map<String, String> c = homeCalls.get(call.param("call_id"));
            if (c == null || !c.containsKey("rung_" + call.uid)) {
                throw new AppServer.Failure("1404", "通话不存在");
            }
            if (!"calling".equals(c.get("status"))) {
                throw new AppServer.Failure("1604", "已被其他主播接听");
            }
            c.put("status", "agreed");
            for (String key : c.keySet()) {
                if (key.startsWith("rung_") && !key.equals("rung_" + call.uid)) {
                    server.push(key.substring(5), "home.cancel", callIdData(c));
                }
            }
            open(server, rooms, c.get("user"), call.uid, "0", "live.create_by_home_call");
            return null;
        });

        server.on("room.Live/homeRefuse", call -> {
            Map<String, String> c = homeCalls.get(call.param("call_id"));
            if (c != null) {
                c.remove("rung_" + call.uid);
            }
            return null;
        });
    }

    /** Pairs the first waiting user with the first waiting anchor whose price the user can pay (or a coupon), and asks the anchor to confirm. */
    private static void pair(AppServer server, Map<String, String> queue, Map<String, Map<String, String>> confirms) {
        synchronized (queue) {
            for (Map.Entry<String, String> u : queue.entrySet()) {
                if (!"1".equals(u.getValue())) {
                    continue;
                }
                for (Map.Entry<String, String> a : queue.entrySet()) {
                    if ("2".equals(a.getValue()) && (coins(server, u.getKey()) >= price(server, a.getKey())
                            || number(server.user(u.getKey()).get("coupon_surplus")) > 0)) {
                        Map<String, String> c = new LinkedHashMap<>();
                        c.put("confirm_id", String.valueOf(confirms.size() + 1) + System.nanoTime() % 1000);
                        c.put("user", u.getKey());
                        c.put("anchor", a.getKey());
                        confirms.put(c.get("confirm_id"), c);
                        queue.remove(u.getKey());
                        queue.remove(a.getKey());
                        Map<String, Object> d = new LinkedHashMap<>();
                        d.put("confirm_id", c.get("confirm_id"));
                        d.put("confirm_match_time", "10");
                        Map<String, Object> push = new LinkedHashMap<>();
                        push.put("data", d);
                        server.push(c.get("anchor"), "match.confirm", push);
                        return;
                    }
                }
            }
        }
    }

    /**
     * A novice user (no call yet, as Home.Novice/isUseCoupon reads it) whose matching screen asks its
     * rank while no anchor waits is shown an anchor's video instead ("live.novice_video") and leaves the queue.
     */
    private static void novice(AppServer server, Map<String, Object> own, Map<String, String> queue, String uid) {
        Object callNum = server.user(uid).get("call_num");
        synchronized (queue) {
            if (!"1".equals(queue.get(uid)) || !(callNum == null || "0".equals(callNum)) || queue.containsValue("2")) {
                return;
            }
            queue.remove(uid);
        }
        Map<?, ?> video = (Map<?, ?>) ((List<?>) own.get("videos")).get(0);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("image_url", video.get("image_url"));
        d.put("video_url", server.baseUrl() + String.valueOf(video.get("video_url")).substring(1));
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("data", d);
        push.put("fromUser", base(server, String.valueOf(video.get("uid"))));
        server.push(uid, "live.novice_video", push);
    }

    /** Tells everyone waiting how many wait and where they stand. */
    private static void counts(AppServer server, Map<String, String> queue) {
        List<String> waiting;
        synchronized (queue) {
            waiting = new ArrayList<>(queue.keySet());
        }
        for (String uid : waiting) {
            server.push(uid, "match.count", matchCount(queue, uid));
        }
    }

    private static Map<String, Object> matchCount(Map<String, String> queue, String uid) {
        List<String> waiting;
        synchronized (queue) {
            waiting = new ArrayList<>(queue.keySet());
        }
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("match_num", String.valueOf(waiting.size()));
        count.put("match_rank", waiting.contains(uid) ? String.valueOf(waiting.indexOf(uid) + 1) : "-1");
        return count;
    }

    /** Offers a user whose call an anchor refused the short video of another anchor not in a call ("recommend.video"). */
    private static void recommend(AppServer server, Map<String, Room> rooms, Map<String, Map<String, String>> calls,
                                  String user, String refused) {
        List<Map<String, Object>> videos;
        synchronized (server.videos) {
            videos = new ArrayList<>(server.videos);
        }
        for (Map<String, Object> video : videos) {
            String anchor = String.valueOf(video.get("uid"));
            if (!anchor.equals(refused) && "2".equals(server.user(anchor).get("user_type")) && !busy(rooms, calls, anchor)) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("image_url", MomentCalls.url(server, String.valueOf(video.get("image_url"))));
                d.put("video_url", MomentCalls.url(server, String.valueOf(video.get("video_url"))));
                Map<String, Object> push = new LinkedHashMap<>();
                push.put("data", d);
                push.put("fromUser", base(server, anchor));
                server.push(user, "recommend.video", push);
                return;
            }
        }
    }

    /** Whether the user is ringing or in a room that is still open. */
    private static boolean busy(Map<String, Room> rooms, Map<String, Map<String, String>> calls, String uid) {
        for (Room room : rooms.values()) {
            if (!room.closed && (uid.equals(room.user) || uid.equals(room.anchor))) {
                return true;
            }
        }
        for (Map<String, String> c : calls.values()) {
            if ("calling".equals(c.get("status")) && (uid.equals(c.get("from")) || uid.equals(c.get("to")))) {
                return true;
            }
        }
        return false;
    }

    /** The anchor's price a minute: her video_coin, else the config's. */
    static long price(AppServer server, String anchor) {
        long price = number(server.user(anchor).get("video_coin"));
        return price > 0 ? price : number(server.config.get("video_coin"));
    }

    static long coins(AppServer server, String uid) {
        return number(server.user(uid).get("coin"));
    }

    private static long number(Object value) {
        return value == null || String.valueOf(value).isEmpty() ? 0 : (long) Double.parseDouble(String.valueOf(value));
    }

    /** A user as the pushes carry it (UserBaseBean). */
    static Map<String, Object> base(AppServer server, String uid) {
        Map<String, Object> user = server.user(uid);
        Map<String, Object> b = new LinkedHashMap<>();
        for (String key : new String[]{"uid", "nickname", "avatar", "sex", "age", "level", "is_vip", "is_svip", "user_type", "hobby"}) {
            b.put(key, user.get(key) == null ? "" : String.valueOf(user.get(key)));
        }
        return b;
    }

    private static Map<String, String> ringing(Map<String, Map<String, String>> calls, String callId, String uid) throws AppServer.Failure {
        Map<String, String> c = calls.get(callId);
        if (c == null || !(uid.equals(c.get("from")) || uid.equals(c.get("to")))) {
            throw new AppServer.Failure("1404", "通话不存在");
        }
        if (!"calling".equals(c.get("status"))) {
            throw new AppServer.Failure("1604", "通话已结束");
        }
        return c;
    }

    private static Map<String, Object> callIdData(Map<String, String> c) {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("callId", c.get("callId"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", inner);
        return data;
    }

    /** Opens a room for a user and an anchor, counts the call in both's call_num and pushes its creation (type) to both. */
    static Room open(AppServer server, Map<String, Room> rooms, String user, String anchor, String roomType, String type) {
        Room room = new Room();
        room.id = String.valueOf(5000 + rooms.size() + 1);
        room.token = UUID.randomUUID().toString().replace("-", "");
        room.roomType = roomType;
        room.user = user;
        room.anchor = anchor;
        room.type = type;
        room.price = price(server, anchor);
        rooms.put(room.id, room);
        for (String uid : new String[]{user, anchor}) {
            server.user(uid).put("call_num", String.valueOf(number(server.user(uid).get("call_num")) + 1));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("roomId", room.id);
        data.put("roomType", roomType);
        data.put("token", room.token);
        data.put("wx_buy", "0");
        data.put("wx_coin", String.valueOf(server.config.getOrDefault("wx_coin", "0")));
        data.put("wx_status", "0");
        data.put("relationAttention", AppServer.of(server.follows, user).contains(anchor) ? "1" : "0");
        data.put("relation_attention_anchor", AppServer.of(server.follows, anchor).contains(user) ? "1" : "0");
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("type", type);
        push.put("data", data);
        push.put("fromUser", base(server, user));
        push.put("toUser", base(server, anchor));
        server.push(user, type, push);
        server.push(anchor, type, push);
        return room;
    }

    private static Room member(Map<String, Room> rooms, String roomId, String uid) throws AppServer.Failure {
        Room room = rooms.get(roomId);
        if (room == null || !(uid.equals(room.user) || uid.equals(room.anchor))) {
            throw new AppServer.Failure("1404", "房间不存在");
        }
        return room;
    }

    /**
     * One heartbeat of a member: once both are in the room it counts HEART_SECONDS of call, takes a
     * minute's price when a new minute starts (the call ends when the user can't pay it), and answers
     * the time talked and the time the user's coins still buy.
     */
    private static synchronized Map<String, Object> heart(AppServer server, Room room, String uid) {
        Map<String, Object> data = new LinkedHashMap<>();
        if (room.closed) {
            data.put("status", "2");
            data.put("surplus_time", "0");
            data.put("total_time", String.valueOf(room.seconds()));
            return data;
        }
        if (room.joined.size() < 2) {
            data.put("status", "0");
            data.put("surplus_time", "0");
            data.put("total_time", "0");
            return data;
        }
        room.hearts.merge(uid, 1, Integer::sum);
        int seconds = room.seconds();
        boolean broke = false;
        while (!broke && seconds >= room.minutes * 60) {
            try {
                server.change(room.user, "coin", -room.price, "call", "视频通话 " + room.id, "1601");
                server.change(room.anchor, "points", room.price, "call", "视频通话 " + room.id, "1601");
                room.cost += room.price;
                room.minutes++;
            } catch (AppServer.Failure f) {
                broke = true;
            }
        }
        long left = broke ? 0 : room.minutes * 60L - seconds + coins(server, room.user) / room.price * 60;
        data.put("status", "1");
        data.put("surplus_time", String.valueOf(left));
        data.put("total_time", String.valueOf(seconds));
        return data;
    }

    private static void close(AppServer server, List<Map<String, String>> records, Room room) {
        room.closed = true;
        record(server, records, room.user, room.anchor, room.seconds(), room);
    }

    private static void record(AppServer server, List<Map<String, String>> records, String user, String anchor, int seconds, Room room) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("id", String.valueOf(records.size() + 1));
        r.put("a", user);
        r.put("b", anchor);
        r.put("room_id", room == null ? "" : room.id);
        r.put("total_time", String.valueOf(seconds));
        r.put("cost", room == null ? "0" : String.valueOf(room.cost));
        r.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        records.add(r);
    }

    /** My records, newest first, the other user's name matching "keywords" when it is given (CallRecordBean). */
    private static Map<String, Object> recordList(AppServer server, List<Map<String, String>> records, AppServer.Call call) {
        String keywords = call.param("keywords");
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (records) {
            for (int i = records.size() - 1; i >= 0; i--) {
                Map<String, String> r = records.get(i);
                String other = call.uid.equals(r.get("a")) ? r.get("b") : call.uid.equals(r.get("b")) ? r.get("a") : null;
                if (other == null || r.containsKey("deleted_" + call.uid)) {
                    continue;
                }
                Map<String, Object> user = server.user(other);
                String nickname = String.valueOf(user.get("nickname"));
                if (!keywords.isEmpty() && !nickname.contains(keywords) && !other.equals(keywords)) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("_request_id", r.get("id"));
                row.put("uid", other);
                row.put("nickname", nickname);
                row.put("avatar", user.get("avatar"));
                row.put("sex", user.get("sex"));
                row.put("level", user.get("level"));
                row.put("is_vip", user.get("is_vip"));
                row.put("is_svip", user.get("is_svip"));
                row.put("onlineStatus", user.get("online_status"));
                int seconds = Integer.parseInt(r.get("total_time"));
                row.put("total_time", seconds == 0 ? "未接通" : String.format("通话 %02d:%02d", seconds / 60, seconds % 60));
                row.put("heat_text", "");
                row.put("createTime", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(Long.parseLong(r.get("time")) * 1000)));
                list.add(row);
            }
        }
        Map<String, Object> data = AppServer.list(list);
        data.put("total", list.size());
        return data;
    }
}
