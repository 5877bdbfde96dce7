// Part of the stand-in for the app's own server: short videos (the grid, the pager's list for VIPs, views,
// likes, following the author into server.follows, shares, comments for VIPs and their likes). The
// videos, their covers and video files come from moments.json and media/; the cover and the video are
// served from the storage.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class VideoCalls {

    private VideoCalls() {
    }

    static void register(final AppServer server) {
        final List<Map<String, Object>> videos = server.videos;
        for (Object seed : (List<?>) server.data("moments.json").get("videos")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> v = new LinkedHashMap<>((Map<String, Object>) seed);
            videos.add(MomentCalls.social(v));
        }
        final List<Map<String, Object>> comments = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

        server.on("home.Cityvideo/newLists", call -> page(server, call, videos));

        server.on("home.Cityvideo/lists", call -> {
            if (!AppServer.isVip(server.user(call.uid))) {
                throw new AppServer.Failure("1010", "开通会员才可以观看更多视频");
            }
            return page(server, call, videos);
        });

        server.on("home.Cityvideo/click", call -> {
            Map<String, Object> v = video(videos, call);
            v.put("click_num", String.valueOf(Integer.parseInt(String.valueOf(v.get("click_num"))) + 1));
            return row(server, v, call.uid);
        });

        server.on("home.Cityvideo/love", call -> count(MomentCalls.love(video(videos, call), call.uid, true)));
        server.on("home.Cityvideo/cancellove", call -> count(MomentCalls.love(video(videos, call), call.uid, false)));

        server.on("home.Cityvideo/attention", call -> {
            String author = String.valueOf(video(videos, call).get("uid"));
            if (author.equals(call.uid)) {
                throw new AppServer.Failure("1701", "不能关注自己");
            }
            AppServer.of(server.follows, call.uid).add(author);
            return null;
        });

        server.on("home.Cityvideo/cancelattention", call -> {
            AppServer.of(server.follows, call.uid).remove(String.valueOf(video(videos, call).get("uid")));
            return null;
        });

        server.on("home.Cityvideo/share", call -> {
            Map<String, Object> v = video(videos, call);
            v.put("share_num", String.valueOf(Integer.parseInt(String.valueOf(v.get("share_num"))) + 1));
            return count(v);
        });

        server.on("home.Cityvideo/commentlist", call -> {
            Map<String, Object> v = video(videos, call);
            List<Map<String, Object>> list = new ArrayList<>();
            List<Map<String, Object>> of = MomentCalls.comments(v);
            synchronized (of) {
                for (int i = of.size() - 1; i >= 0 && list.size() < call.rows(); i--) {
                    Map<String, Object> c = of.get(i);
                    if (call.below(c.get("id"))) {
                        Map<String, Object> by = server.user(String.valueOf(c.get("uid")));
                        Map<String, Object> shown = new LinkedHashMap<>();
                        shown.put("_request_id", c.get("id"));
                        shown.put("id", c.get("id"));
                        shown.put("nickname", by.get("nickname"));
                        shown.put("avatar", MomentCalls.url(server, String.valueOf(by.get("avatar"))));
                        shown.put("content", c.get("content"));
                        shown.put("create_at", MomentCalls.ago(c.get("create_at")));
                        shown.put("likesnumber", String.valueOf(likes(c).size()));
                        shown.put("is_comment", likes(c).contains(call.uid));
                        list.add(shown);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });

        server.on("home.Cityvideo/comment", call -> {
            Map<String, Object> v = video(videos, call);
            if (!AppServer.isVip(server.user(call.uid))) {
                throw new AppServer.Failure("1010", "开通会员才可以评论哟～");
            }
            String content = call.param("content").trim();
            if (content.isEmpty()) {
                throw new AppServer.Failure("1702", "请输入评论内容");
            }
            Map<String, Object> c = new LinkedHashMap<>();
            synchronized (comments) {
                c.put("id", String.valueOf(comments.size() + 1));
                c.put("uid", call.uid);
                c.put("content", content);
                c.put("create_at", String.valueOf(System.currentTimeMillis() / 1000));
                c.put("likes", Collections.synchronizedSet(new LinkedHashSet<String>()));
                comments.add(c);
            }
            MomentCalls.comments(v).add(c);
            return count(v);
        });

        server.on("home.Cityvideo/setFabulous", call -> {
            String id = call.param("comment_id");
            synchronized (comments) {
                for (Map<String, Object> c : comments) {
                    if (id.equals(c.get("id"))) {
                        if ("1".equals(call.param("type"))) {
                            likes(c).add(call.uid);
                        } else {
                            likes(c).remove(call.uid);
                        }
                        return null;
                    }
                }
            }
            throw new AppServer.Failure("1703", "评论不存在");
        });
    }

    private static Map<String, Object> video(List<Map<String, Object>> videos, AppServer.Call call) throws AppServer.Failure {
        return MomentCalls.post(videos, "video_id", call.param("video_id"), "1704", "视频不存在");
    }

    @SuppressWarnings("unchecked")
    private static Set<String> likes(Map<String, Object> c) {
        return (Set<String>) c.get("likes");
    }

    private static Map<String, Object> count(Map<String, Object> v) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("love_num", String.valueOf(MomentCalls.loves(v).size()));
        data.put("share_num", v.get("share_num"));
        data.put("comment_num", String.valueOf(MomentCalls.comments(v).size()));
        return data;
    }

    /** The videos (newest first, none of an author the viewer blocked) after the cursor id, as list rows. */
    private static Map<String, Object> page(AppServer server, AppServer.Call call, List<Map<String, Object>> videos) {
        Set<String> blocked = AppServer.of(server.blocks, call.uid);
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (videos) {
            for (int i = videos.size() - 1; i >= 0 && list.size() < call.rows(); i--) {
                Map<String, Object> v = videos.get(i);
                if (call.below(v.get("video_id")) && !blocked.contains(String.valueOf(v.get("uid")))) {
                    list.add(row(server, v, call.uid));
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    /** One video as the viewer's CityVideoBean reads it. */
    private static Map<String, Object> row(AppServer server, Map<String, Object> v, String viewer) {
        Map<String, Object> author = server.user(String.valueOf(v.get("uid")));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("_request_id", v.get("video_id"));
        row.put("video_id", v.get("video_id"));
        row.put("uid", v.get("uid"));
        row.put("nickname", author.get("nickname"));
        row.put("avatar", MomentCalls.url(server, String.valueOf(author.get("avatar"))));
        row.put("sex", author.get("sex"));
        row.put("level", author.get("level"));
        row.put("user_type", author.get("user_type"));
        row.put("text_signature", author.get("text_signature"));
        row.put("image_url", MomentCalls.url(server, String.valueOf(v.get("image_url"))));
        row.put("video_url", MomentCalls.url(server, String.valueOf(v.get("video_url"))));
        row.put("click_num", v.get("click_num"));
        row.put("love_num", String.valueOf(MomentCalls.loves(v).size()));
        row.put("comment_num", String.valueOf(MomentCalls.comments(v).size()));
        row.put("share_num", v.get("share_num"));
        row.put("is_love", MomentCalls.loves(v).contains(viewer) ? "1" : "0");
        row.put("is_attention", AppServer.of(server.follows, viewer).contains(String.valueOf(v.get("uid"))) ? "1" : "0");
        row.put("share_title", author.get("nickname") + "的短视频");
        row.put("share_sub_title", author.get("text_signature"));
        row.put("share_domain", row.get("video_url"));
        row.put("share_logo", row.get("image_url"));
        return row;
    }
}
