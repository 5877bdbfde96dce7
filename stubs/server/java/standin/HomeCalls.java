// Part of the stand-in for the app's own server: the home list and saying hi, a user's profile (its
// photo and video banner, newest moments, WeChat, follows, blocks, likes and comments of photos and
// videos), friends / follows / fans, who viewed whom, and reports of users. Extra users and media
// come from home.json; what the app changes is kept in the server's state.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class HomeCalls {

    private HomeCalls() {
    }

    /** What this part keeps for one server: views, reports, likes, comments of photos and videos. */
    static final class State {
        final List<Map<String, Object>> views = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
        final List<Map<String, Object>> reports = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
        final List<Map<String, Object>> comments = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
        /** Who liked a photo or video: "type/id" to the uids. */
        final Map<String, Set<String>> loves = new java.util.concurrent.ConcurrentHashMap<>();
        /** Who liked a comment: comment id to the uids. */
        final Map<String, Set<String>> fabulous = new java.util.concurrent.ConcurrentHashMap<>();
        /** Users whose WeChat this user unlocked. */
        final Map<String, Set<String>> unlocked = new java.util.concurrent.ConcurrentHashMap<>();
        List<Map<String, Object>> media;
        Map<String, Object> data;
    }

    private static final Map<AppServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<AppServer, State>());

    static State state(AppServer server) {
        return STATES.get(server);
    }

    @SuppressWarnings("unchecked")
    static void register(final AppServer server) {
        final State state = new State();
        STATES.put(server, state);
        state.data = server.data("home.json");
        server.addUsers(state.data);
        state.media = (List<Map<String, Object>>) state.data.get("media");

        // The home list.
        server.on("Home.Citywide/lists", call -> rows(server, call, others(server, call.uid)));

        server.on("Home.Citywide/checkVip", call -> {
            if (!AppServer.isVip(server.user(call.uid))) {
                throw new AppServer.Failure("1010", "开通会员才能查看");
            }
            return null;
        });

        server.on("Home.banner/lists", call -> AppServer.list((List<?>) state.data.get("banners")));

        server.on("User.Info/taskV4ShowGuide", call -> state.data.get("guide"));

        server.on("Room.Message/sendHi", call -> {
            String to = call.param("to_uid");
            if (server.user(to) == null) {
                throw new AppServer.Failure("1404", "用户不存在");
            }
            if (AppServer.of(server.blocks, to).contains(call.uid)) {
                throw new AppServer.Failure("1702", "对方已将你拉黑");
            }
            if (chatted(server, call.uid, to)) {
                throw new AppServer.Failure("1004", "已经打过招呼了");
            }
            MessageCalls.send(server, call.uid, to, "text", "你好，很高兴认识你~");
            return null;
        });

        // A user's profile; its banner shows home.json's media and the user's album and videos.
        server.on("User.Info/userBanner", call -> {
            String to = call.param("to_uid").isEmpty() ? call.uid : call.param("to_uid");
            boolean vip = AppServer.isVip(server.user(call.uid)) || to.equals(call.uid);
            List<Map<String, Object>> list = new ArrayList<>();
            List<Map<String, Object>> media = new ArrayList<>(state.media);
            media.addAll(ProfileCalls.media(server, to));
            for (Map<String, Object> m : media) {
                if (to.equals(m.get("uid"))) {
                    Map<String, Object> row = new LinkedHashMap<>(m);
                    row.remove("free");
                    String open = vip || Boolean.TRUE.equals(m.get("free")) ? "1" : "0";
                    row.put("1".equals(m.get("type")) ? "videoStatus" : "albumStatus", open);
                    row.put("checkStatus", "1");
                    String key = m.get("type") + "/" + m.get("id");
                    row.put("loveNum", String.valueOf(AppServer.of(state.loves, key).size()));
                    row.put("isLove", AppServer.of(state.loves, key).contains(call.uid) ? "1" : "0");
                    row.put("commentNum", String.valueOf(comments(state, (String) m.get("type"), (String) m.get("id")).size()));
                    list.add(row);
                }
            }
            return AppServer.list(list);
        });

        server.on("Third.Moments/listMomentsNewest", call -> {
            String to = call.param("to_uid").isEmpty() ? call.uid : call.param("to_uid");
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (server.moments) {
                for (int i = server.moments.size() - 1; i >= 0; i--) {
                    Map<String, Object> m = server.moments.get(i);
                    if (to.equals(m.get("uid"))) {
                        // MomentNewBean: a moment and its first picture.
                        List<?> imgs = (List<?>) m.get("imgs");
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("moments_id", m.get("id"));
                        row.put("uid", to);
                        row.put("imgs", imgs.isEmpty() ? "" : MomentCalls.url(server, String.valueOf(imgs.get(0))));
                        list.add(row);
                    }
                }
            }
            return AppServer.list(list);
        });

        server.on("User.Info/getWechatV2", call -> {
            Map<String, Object> to = known(server, call.param("to_uid"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", empty(to.get("wx")) ? "0" : "2");
            data.put("intimacy", String.valueOf(intimacy(server, call.uid, call.param("to_uid"))));
            data.put("show_intimacy", state.data.get("show_intimacy"));
            return data;
        });

        // A paid unlock, once a pair: the profile offers it once intimacy is reached, a call for coins.
        server.on("User.Wx/unlock", call -> {
            String toUid = call.param("to_uid");
            Map<String, Object> to = known(server, toUid);
            if (empty(to.get("wx"))) {
                throw new AppServer.Failure("1703", "Ta尚未提供微信");
            }
            Set<String> mine = AppServer.of(state.unlocked, call.uid);
            if (!mine.contains(toUid)) {
                server.change(call.uid, "coin", -Long.parseLong(String.valueOf(to.get("wx_coin"))), "wx", "解锁微信 " + toUid, "1705");
                mine.add(toUid);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("wx", to.get("wx"));
            return data;
        });

        // Follows: one follow makes a fan, two make friends.
        server.on("User.Attention/add", call -> {
            String to = call.param("to_uid");
            known(server, to);
            if (to.equals(call.uid)) {
                throw new AppServer.Failure("1706", "不能关注自己");
            }
            if (!AppServer.of(server.follows, call.uid).add(to)) {
                throw new AppServer.Failure("1707", "已经关注过了");
            }
            return null;
        });

        server.on("User.Attention/del", call -> {
            if (!AppServer.of(server.follows, call.uid).remove(call.param("to_uid"))) {
                throw new AppServer.Failure("1708", "尚未关注");
            }
            return null;
        });

        server.on("User.Attention/lists", call -> rows(server, call, users(server, AppServer.of(server.follows, call.uid))));

        server.on("User.Attention/fans", call -> rows(server, call, users(server, fans(server, call.uid))));

        server.on("User.Attention/mutual_attention", call -> {
            List<String> friends = new ArrayList<>(fans(server, call.uid));
            friends.retainAll(AppServer.of(server.follows, call.uid));
            return rows(server, call, users(server, friends));
        });

        // Blocks.
        server.on("User.Black/add", call -> {
            String to = call.param("to_uid");
            known(server, to);
            AppServer.of(server.blocks, call.uid).add(to);
            return null;
        });

        server.on("User.Black/del", call -> {
            if (!AppServer.of(server.blocks, call.uid).remove(call.param("to_uid"))) {
                throw new AppServer.Failure("1709", "Ta不在黑名单中");
            }
            return null;
        });

        server.on("User.Black/lists", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String uid : AppServer.of(server.blocks, call.uid)) {
                Map<String, Object> user = server.user(uid);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", uid);
                row.put("nickname", user.get("nickname"));
                row.put("avatar", user.get("avatar"));
                row.put("create_at", String.valueOf(System.currentTimeMillis() / 1000));
                list.add(row);
            }
            return AppServer.list(list);
        });

        // Likes and comments of a profile's photos (type 2) and videos (type 1).
        server.on("User.Video/love", call -> love(state, call, true));
        server.on("User.Video/cancellove", call -> love(state, call, false));

        server.on("User.Video/commentlist", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String after = call.param("_request_id");
            for (Map<String, Object> c : comments(state, call.param("type"), call.param("resources_id"))) {
                if (after.isEmpty() || "0".equals(after) || Integer.parseInt((String) c.get("id")) > Integer.parseInt(after)) {
                    Map<String, Object> row = new LinkedHashMap<>(c);
                    Set<String> likes = AppServer.of(state.fabulous, (String) c.get("id"));
                    row.put("likesnumber", String.valueOf(likes.size()));
                    row.put("is_comment", likes.contains(call.uid));
                    list.add(row);
                }
            }
            return AppServer.list(list);
        });

        server.on("User.Video/comment", call -> {
            Map<String, Object> me = server.user(call.uid);
            if (!AppServer.isVip(me)) {
                throw new AppServer.Failure("1010", "开通会员才能评论");
            }
            if (call.param("content").trim().isEmpty()) {
                throw new AppServer.Failure("1710", "请输入评论内容");
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", String.valueOf(state.comments.size() + 1));
            c.put("_request_id", String.valueOf(state.comments.size() + 1));
            c.put("uid", call.uid);
            c.put("type", call.param("type"));
            c.put("resources_id", call.param("resources_id"));
            c.put("nickname", me.get("nickname"));
            c.put("avatar", me.get("avatar"));
            c.put("content", call.param("content"));
            c.put("create_at", String.valueOf(System.currentTimeMillis() / 1000));
            state.comments.add(c);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("commentNum", String.valueOf(comments(state, call.param("type"), call.param("resources_id")).size()));
            return data;
        });

        server.on("User.Video/setFabulous", call -> {
            Set<String> likes = AppServer.of(state.fabulous, call.param("comment_id"));
            if ("1".equals(call.param("type"))) {
                likes.add(call.uid);
            } else {
                likes.remove(call.uid);
            }
            return null;
        });

        // Who viewed whom: type 2 the users I viewed; 3 today's viewers of me, 4 those who came back,
        // 5 those of my city.
        server.on("User.Info/seenList", call -> seenList(server, state, call));

        // Reports.
        server.on("Room.Live/complain", call -> {
            if (call.param("title").isEmpty() || call.param("content").isEmpty()) {
                throw new AppServer.Failure("1711", "请选择举报原因并填写内容");
            }
            Map<String, Object> report = new LinkedHashMap<>(call.params);
            report.remove("token");
            report.put("from_uid", call.uid);
            state.reports.add(report);
            return null;
        });
    }

    /**
     * Adds what the viewer's relation to a profile holds (follow, block, counts) to User.Info/getInfo's
     * data, and records a view when another user's page asks for it ("message" = "1").
     */
    static void profileSeen(AppServer server, AppServer.Call call, String uid, Map<String, Object> data) {
        State state = state(server);
        data.put("relation_attention", AppServer.of(server.follows, call.uid).contains(uid) ? "1" : "0");
        data.put("relation_black", AppServer.of(server.blocks, call.uid).contains(uid) ? "1" : "0");
        data.put("attention_count", String.valueOf(AppServer.of(server.follows, uid).size()));
        data.put("fans_count", String.valueOf(fans(server, uid).size()));
        List<String> friends = fans(server, uid);
        friends.retainAll(AppServer.of(server.follows, uid));
        data.put("friends_number", String.valueOf(friends.size()));
        data.put("album_count", String.valueOf(ProfileCalls.albums(server, uid).size()));
        data.put("video_count", String.valueOf(ProfileCalls.videos(server, uid).size()));
        if (state != null) {
            Set<Object> viewers = new java.util.HashSet<>();
            synchronized (state.views) {
                for (Map<String, Object> v : state.views) {
                    if (uid.equals(v.get("to_uid"))) {
                        viewers.add(v.get("from_uid"));
                    }
                }
            }
            data.put("seen_my", String.valueOf(viewers.size()));
        }
        if (!uid.equals(call.uid)) {
            data.remove("wx");
        }
        if ("1".equals(call.param("message")) && !uid.equals(call.uid) && state != null) {
            Map<String, Object> view = new LinkedHashMap<>();
            view.put("id", String.valueOf(state.views.size() + 1));
            view.put("from_uid", call.uid);
            view.put("to_uid", uid);
            view.put("create_at", String.valueOf(System.currentTimeMillis() / 1000));
            state.views.add(view);
        }
    }

    /** The uids this user follows. */
    public static Set<String> follows(AppServer server, String uid) {
        return AppServer.of(server.follows, uid);
    }

    /** The one-to-one messages from one user to another, oldest first. */
    public static List<Map<String, Object>> messages(AppServer server, String from, String to) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (server.messages) {
            for (Map<String, Object> m : server.messages) {
                if (from.equals(m.get("from_uid")) && to.equals(m.get("to_uid"))) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    /** The uids this user blocked. */
    public static Set<String> blocks(AppServer server, String uid) {
        return AppServer.of(server.blocks, uid);
    }

    /** The views recorded, oldest first: from_uid viewed to_uid at create_at. */
    public static List<Map<String, Object>> views(AppServer server) {
        return new ArrayList<>(state(server).views);
    }

    /** The reports kept, oldest first, with the parameters the app sent and from_uid. */
    public static List<Map<String, Object>> reports(AppServer server) {
        return new ArrayList<>(state(server).reports);
    }

    private static Map<String, Object> seenList(AppServer server, State state, AppServer.Call call) {
        String type = call.param("type");
        Map<String, Object> me = server.user(call.uid);
        long dayStart = System.currentTimeMillis() / 1000 / 86400 * 86400;
        List<Map<String, Object>> seen;
        synchronized (state.views) {
            seen = new ArrayList<>(state.views);
        }
        Collections.reverse(seen);
        List<Map<String, Object>> latest = new ArrayList<>();
        Map<String, Integer> times = new LinkedHashMap<>();
        boolean mine = "2".equals(type);
        for (Map<String, Object> v : seen) {
            String other = (String) v.get(mine ? "to_uid" : "from_uid");
            if (!call.uid.equals(v.get(mine ? "from_uid" : "to_uid"))) {
                continue;
            }
            if (!times.containsKey(other)) {
                latest.add(v);
            }
            times.merge(other, 1, Integer::sum);
        }
        int today = 0;
        int sameCity = 0;
        int repeated = 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : latest) {
            String other = (String) v.get(mine ? "to_uid" : "from_uid");
            Map<String, Object> user = server.user(other);
            boolean isToday = Long.parseLong((String) v.get("create_at")) >= dayStart;
            boolean city = user.get("province") != null && user.get("province").equals(me.get("province"));
            boolean again = times.get(other) > 1;
            today += isToday ? 1 : 0;
            sameCity += city ? 1 : 0;
            repeated += again ? 1 : 0;
            boolean wanted = mine || ("3".equals(type) && isToday) || ("4".equals(type) && again) || ("5".equals(type) && city);
            if (wanted && call.below(v.get("id")) && list.size() < call.rows()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", other);
                row.put("uid", other);
                row.put("requestId", v.get("id"));
                row.put("nickname", user.get("nickname"));
                row.put("avatar", user.get("avatar"));
                row.put("age", user.get("age"));
                row.put("sex", user.get("sex"));
                row.put("text_signature", user.get("text_signature"));
                row.put("authentication", "1".equals(user.get("auth_status")));
                row.put("create_at", v.get("create_at"));
                list.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("today_see", String.valueOf(today));
        data.put("samecity", String.valueOf(sameCity));
        data.put("repeatedly_see", String.valueOf(repeated));
        return data;
    }

    /** The lists of user.Anchor/classification, by type. */
    static List<Map<String, Object>> classification(AppServer server, String uid, String type) {
        switch (type) {
            case "1":
                return users(server, AppServer.of(server.follows, uid));
            case "2":
                List<String> talked = new ArrayList<>();
                synchronized (server.messages) {
                    for (Map<String, Object> m : server.messages) {
                        String other = uid.equals(m.get("from_uid")) ? (String) m.get("to_uid") : uid.equals(m.get("to_uid")) ? (String) m.get("from_uid") : null;
                        if (other != null && !talked.contains(other) && server.user(other) != null) {
                            talked.add(other);
                        }
                    }
                }
                Collections.sort(talked);
                return users(server, talked);
            case "3":
                List<Map<String, Object>> hot = others(server, uid);
                hot.removeIf(u -> !"1".equals(u.get("online_status")));
                return hot;
            case "4":
                // Newest registered first: uids are given in the order users register.
                List<Map<String, Object>> fresh = others(server, uid);
                fresh.sort((a, b) -> Integer.parseInt((String) b.get("uid")) - Integer.parseInt((String) a.get("uid")));
                return fresh;
            default:
                // 6, 7, 8: recommended; 9: the anchors' home list; others: the other side's users.
                List<Map<String, Object>> users = others(server, uid);
                if (!"9".equals(type)) {
                    users.removeIf(u -> AppServer.of(server.follows, uid).contains(u.get("uid")));
                }
                return users;
        }
    }

    /** The users of the other side (users for an anchor, anchors for a user) but those blocked. */
    static List<Map<String, Object>> others(AppServer server, String uid) {
        Map<String, Object> me = server.user(uid);
        List<Map<String, Object>> others = new ArrayList<>();
        for (Map<String, Object> user : server.users.values()) {
            // The other side only: users see anchors, anchors users (not the service account, type 3);
            // nobody who has no profile (no nickname) yet.
            String side = "2".equals(me.get("user_type")) ? "1" : "2";
            if (side.equals(user.get("user_type")) && !Boolean.TRUE.equals(user.get("cancelled")) && !empty(user.get("nickname"))
                    && !AppServer.of(server.blocks, uid).contains(user.get("uid"))) {
                others.add(user);
            }
        }
        return others;
    }

    /** A page of list rows as the list beans read them, with my relation to each user. */
    static Map<String, Object> rows(AppServer server, AppServer.Call call, List<Map<String, Object>> users) {
        Map<String, Object> page = UserCalls.page(server, call, users);
        for (Object o : (List<?>) page.get("list")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> row = (Map<String, Object>) o;
            String uid = (String) row.get("uid");
            row.remove("wx");
            row.put("requestId", uid);
            row.put("is_attention", AppServer.of(server.follows, call.uid).contains(uid) ? "1" : "0");
            row.put("is_chat", chatted(server, call.uid, uid) ? "1" : "0");
        }
        return page;
    }

    private static List<Map<String, Object>> users(AppServer server, java.util.Collection<String> uids) {
        List<String> sorted = new ArrayList<>(uids);
        Collections.sort(sorted);
        List<Map<String, Object>> users = new ArrayList<>();
        for (String uid : sorted) {
            if (server.user(uid) != null) {
                users.add(server.user(uid));
            }
        }
        return users;
    }

    private static List<String> fans(AppServer server, String uid) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : server.follows.entrySet()) {
            if (e.getValue().contains(uid)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    private static boolean chatted(AppServer server, String from, String to) {
        return !messages(server, from, to).isEmpty();
    }

    /** Ten a message between the two users. */
    static int intimacy(AppServer server, String a, String b) {
        int n = 0;
        synchronized (server.messages) {
            for (Map<String, Object> m : server.messages) {
                if ((a.equals(m.get("from_uid")) && b.equals(m.get("to_uid"))) || (b.equals(m.get("from_uid")) && a.equals(m.get("to_uid")))) {
                    n += 10;
                }
            }
        }
        return n;
    }

    private static Object love(State state, AppServer.Call call, boolean add) {
        Set<String> likes = AppServer.of(state.loves, call.param("type") + "/" + call.param("resources_id"));
        if (add) {
            likes.add(call.uid);
        } else {
            likes.remove(call.uid);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("love_count", String.valueOf(likes.size()));
        data.put("love_num", String.valueOf(likes.size()));
        return data;
    }

    private static List<Map<String, Object>> comments(State state, String type, String id) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (state.comments) {
            for (Map<String, Object> c : state.comments) {
                if (type.equals(c.get("type")) && id.equals(c.get("resources_id"))) {
                    list.add(c);
                }
            }
        }
        return list;
    }

    private static Map<String, Object> known(AppServer server, String uid) throws AppServer.Failure {
        Map<String, Object> user = server.user(uid);
        if (user == null) {
            throw new AppServer.Failure("1404", "用户不存在");
        }
        return user;
    }

    private static boolean empty(Object value) {
        return value == null || String.valueOf(value).isEmpty();
    }
}
