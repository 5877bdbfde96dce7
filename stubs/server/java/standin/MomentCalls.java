// Part of the stand-in for the app's own server: moments (the feed, one author's moments, like, comment,
// views, publish with the images uploaded to the storage, delete). The moments live in server.moments,
// newest last; the seed moments, their authors and their images come from moments.json and media/.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MomentCalls {

    private MomentCalls() {
    }

    static void register(final AppServer server) {
        Map<String, Object> data = server.data("moments.json");
        server.addUsers(data);
        for (Object seed : (List<?>) data.get("moments")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = new LinkedHashMap<>((Map<String, Object>) seed);
            long age = (long) Double.parseDouble(String.valueOf(m.remove("minutes_ago"))) * 60;
            m.put("create_at", String.valueOf(System.currentTimeMillis() / 1000 - age));
            server.moments.add(social(m));
        }

        server.on("Third.Moments/listMoments", call -> {
            String author = call.param("to_uid");
            Set<String> blocked = AppServer.of(server.blocks, call.uid);
            List<Map<String, Object>> found = new ArrayList<>();
            synchronized (server.moments) {
                for (int i = server.moments.size() - 1; i >= 0; i--) {
                    Map<String, Object> m = server.moments.get(i);
                    String uid = String.valueOf(m.get("uid"));
                    if (author.isEmpty() ? !blocked.contains(uid) : author.equals(uid)) {
                        found.add(m);
                    }
                }
            }
            return page(server, call, found);
        });

        server.on("Third.Moments/addMoments", call -> {
            String content = call.param("content");
            String imgs = call.param("imgs");
            if (content.trim().isEmpty() && imgs.isEmpty()) {
                throw new AppServer.Failure("1601", "请输入内容");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            synchronized (server.moments) {
                int last = server.moments.isEmpty() ? 0 : Integer.parseInt(String.valueOf(server.moments.get(server.moments.size() - 1).get("id")));
                m.put("id", String.valueOf(last + 1));
                m.put("uid", call.uid);
                m.put("content", content);
                List<String> urls = new ArrayList<>();
                for (String url : imgs.split(",")) {
                    if (!url.isEmpty()) {
                        urls.add(url);
                    }
                }
                m.put("imgs", urls);
                m.put("show_num", "0");
                m.put("create_at", String.valueOf(System.currentTimeMillis() / 1000));
                server.moments.add(social(m));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("moments_id", m.get("id"));
            answer.put("imgs", imgs);
            return answer;
        });

        server.on("Third.Moments/delMoments", call -> {
            Map<String, Object> m = moment(server, call);
            if (!call.uid.equals(m.get("uid"))) {
                throw new AppServer.Failure("1603", "只能删除自己的动态");
            }
            server.moments.remove(m);
            return null;
        });

        server.on("Third.Moments/love", call -> count(love(moment(server, call), call.uid, true)));
        server.on("Third.Moments/cancellove", call -> count(love(moment(server, call), call.uid, false)));

        server.on("Third.Moments/addComment", call -> {
            Map<String, Object> m = moment(server, call);
            String content = call.param("content").trim();
            if (content.isEmpty()) {
                throw new AppServer.Failure("1601", "请输入内容");
            }
            List<Map<String, Object>> comments = comments(m);
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", String.valueOf(comments.size() + 1));
            c.put("uid", call.uid);
            c.put("to_uid", call.param("to_uid"));
            c.put("content", content);
            c.put("create_at", String.valueOf(System.currentTimeMillis() / 1000));
            comments.add(c);
            return null;
        });

        server.on("Third.Moments/addShowNum", call -> {
            Map<String, Object> m = moment(server, call);
            m.put("show_num", String.valueOf(Integer.parseInt(String.valueOf(m.get("show_num"))) + 1));
            return null;
        });
    }

    /** A file from media/ beside the data files, stored in the storage under its name. */
    static String store(AppServer server, String name) {
        if (!server.uploads.containsKey(name)) {
            try (InputStream in = AppServer.class.getResourceAsStream("media/" + name)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                server.uploads.put(name, out.toByteArray());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return name;
    }

    /** A stored file's address: a full URL as the app uploaded it, or a seed file's name. */
    static String url(AppServer server, String file) {
        return file.isEmpty() || file.startsWith("http") ? file : server.baseUrl() + "upload/" + store(server, file);
    }

    /** "刚刚", "N分钟前", "N小时前" or "N天前", from seconds since the epoch. */
    static String ago(Object createAt) {
        long seconds = System.currentTimeMillis() / 1000 - Long.parseLong(String.valueOf(createAt));
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        }
        return seconds / 86400 + "天前";
    }

    private static Map<String, Object> moment(AppServer server, AppServer.Call call) throws AppServer.Failure {
        return post(server.moments, "id", call.param("moments_id"), "1602", "动态不存在");
    }

    /** The post (a moment, a video) whose key holds the id, or the failure of that code and message. */
    static Map<String, Object> post(List<Map<String, Object>> posts, String key, String id, String code, String msg) throws AppServer.Failure {
        synchronized (posts) {
            for (Map<String, Object> post : posts) {
                if (id.equals(post.get(key))) {
                    return post;
                }
            }
        }
        throw new AppServer.Failure(code, msg);
    }

    /** Gives a post (a moment, a video) the likes and comments that calls change, from those it was seeded with. */
    static Map<String, Object> social(Map<String, Object> post) {
        post.put("loves", Collections.synchronizedSet(new LinkedHashSet<>((List<?>) post.getOrDefault("loves", new ArrayList<>()))));
        post.put("comments", Collections.synchronizedList(new ArrayList<>((List<?>) post.getOrDefault("comments", new ArrayList<>()))));
        return post;
    }

    /** Adds (add) or takes back the user's like of a post; the post. */
    static Map<String, Object> love(Map<String, Object> post, String uid, boolean add) {
        if (add) {
            loves(post).add(uid);
        } else {
            loves(post).remove(uid);
        }
        return post;
    }

    @SuppressWarnings("unchecked")
    static Set<String> loves(Map<String, Object> post) {
        return (Set<String>) post.get("loves");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> comments(Map<String, Object> post) {
        return (List<Map<String, Object>>) post.get("comments");
    }

    private static Map<String, Object> count(Map<String, Object> m) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("love_count", String.valueOf(loves(m).size()));
        return data;
    }

    /** The moments (newest first) after the cursor id, at most "_rows" of them, as list rows. */
    static Map<String, Object> page(AppServer server, AppServer.Call call, List<Map<String, Object>> moments) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : moments) {
            if (call.below(m.get("id")) && list.size() < call.rows()) {
                list.add(row(server, m, call.uid));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    /** One moment as the viewer's list row reads it (MomentsListBean.ListBean). */
    static Map<String, Object> row(AppServer server, Map<String, Object> m, String viewer) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("_request_id", m.get("id"));
        authored(server, m, row);
        List<String> imgs = new ArrayList<>();
        for (Object img : (List<?>) m.get("imgs")) {
            imgs.add(url(server, String.valueOf(img)));
        }
        row.put("imgs", imgs);
        row.put("video_url", "");
        row.put("video_cover_url", "");
        row.put("video_time", "");
        row.put("create_at", m.get("create_at"));
        row.put("time_format", ago(m.get("create_at")));
        row.put("show_num", m.get("show_num"));
        row.put("love_count", String.valueOf(loves(m).size()));
        row.put("is_love", loves(m).contains(viewer) ? "1" : "0");
        row.put("is_interaction", "0");
        List<Map<String, Object>> comments = new ArrayList<>();
        synchronized (comments(m)) {
            for (Map<String, Object> c : comments(m)) {
                Map<String, Object> to = server.user(String.valueOf(c.get("to_uid")));
                Map<String, Object> shown = authored(server, c, new LinkedHashMap<String, Object>());
                shown.put("time_format", ago(c.get("create_at")));
                shown.put("to_uid", to == null ? "" : c.get("to_uid"));
                shown.put("to_nickname", to == null ? "" : to.get("nickname"));
                comments.add(shown);
            }
        }
        row.put("comment", comments);
        row.put("comment_num", String.valueOf(comments.size()));
        return row;
    }

    /** Puts a moment's or a comment's id, author (uid, name, avatar, sex, age, level) and content in its row. */
    private static Map<String, Object> authored(AppServer server, Map<String, Object> item, Map<String, Object> row) {
        Map<String, Object> author = server.user(String.valueOf(item.get("uid")));
        row.put("id", item.get("id"));
        row.put("uid", item.get("uid"));
        row.put("nickname", author.get("nickname"));
        row.put("avatar", url(server, String.valueOf(author.get("avatar"))));
        for (String key : new String[]{"sex", "age", "level"}) {
            row.put(key, author.get(key));
        }
        row.put("content", item.get("content"));
        return row;
    }
}
