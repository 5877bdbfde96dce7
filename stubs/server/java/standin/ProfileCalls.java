// Part of the stand-in for the app's own server: the own profile's media (album photos, videos and
// the voice signature), kept per user as the app adds and deletes them; a profile counts the photos
// and videos and its banner shows them (HomeCalls). Users of this part come from profile.json.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class ProfileCalls {

    /** Each server's albums and videos: uid to the items, oldest first. */
    private static final class Media {
        final Map<String, List<Map<String, Object>>> albums = new ConcurrentHashMap<>();
        final Map<String, List<Map<String, Object>>> videos = new ConcurrentHashMap<>();
    }

    private static final Map<AppServer, Media> MEDIA = Collections.synchronizedMap(new WeakHashMap<AppServer, Media>());

    private ProfileCalls() {
    }

    static void register(final AppServer server) {
        server.addUsers(server.data("profile.json"));
        final Media media = new Media();
        MEDIA.put(server, media);
        final Map<String, List<Map<String, Object>>> albums = media.albums;
        final Map<String, List<Map<String, Object>>> videos = media.videos;
        // Ids go on from home.json's media, shown beside these on a banner (likes are kept by id).
        final AtomicInteger ids = new AtomicInteger(HomeCalls.state(server).media.size() + 1);

        server.on("User.Album/lists", call -> items(of(albums, owner(call))));

        server.on("User.Album/add", call -> {
            if (call.param("image_url").isEmpty()) {
                throw new AppServer.Failure("1420", "请选择照片");
            }
            Map<String, Object> photo = new LinkedHashMap<>();
            String id = String.valueOf(ids.getAndIncrement());
            photo.put("id", id);
            photo.put("_request_id", id);
            photo.put("uid", call.uid);
            photo.put("image_url", call.param("image_url"));
            photo.put("checkStatus", "2");
            photo.put("album_status", "1");
            of(albums, call.uid).add(photo);
            return photo;
        });

        server.on("User.Album/del", call -> delete(of(albums, call.uid), call.param("id")));

        server.on("User.Video/lists", call -> items(of(videos, owner(call))));

        server.on("User.Video/add", call -> {
            if (call.param("video_url").isEmpty()) {
                throw new AppServer.Failure("1421", "请选择视频");
            }
            Map<String, Object> video = new LinkedHashMap<>();
            String id = String.valueOf(ids.getAndIncrement());
            video.put("id", id);
            video.put("requestId", id);
            video.put("uid", call.uid);
            video.put("imageUrl", call.param("image_url"));
            video.put("videoUrl", call.param("video_url"));
            video.put("videoTime", call.param("video_time"));
            video.put("videoStatus", "1");
            video.put("checkStatus", "2");
            of(videos, call.uid).add(video);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("videoId", id);
            return data;
        });

        server.on("User.Video/del", call -> delete(of(videos, call.uid), call.param("id")));

        server.on("User.Info/addvoicesignature", call -> {
            if (call.param("voice_signature").isEmpty()) {
                throw new AppServer.Failure("1422", "请先录制语音");
            }
            Map<String, Object> user = server.user(call.uid);
            user.put("voice_signature", call.param("voice_signature"));
            user.put("voice_signature_time", call.param("voice_signature_time"));
            user.put("voice_signature_status", "2");
            return voice(user);
        });

        server.on("User.Info/delVoiceSignature", call -> {
            Map<String, Object> user = server.user(call.uid);
            user.put("voice_signature", "");
            user.put("voice_signature_time", "0");
            user.put("voice_signature_status", "0");
            return voice(user);
        });
    }

    static List<Map<String, Object>> albums(AppServer server, String uid) {
        return of(MEDIA.get(server).albums, uid);
    }

    static List<Map<String, Object>> videos(AppServer server, String uid) {
        return of(MEDIA.get(server).videos, uid);
    }

    /**
     * The user's photos (type 2) and videos (type 1), oldest first, in the shape of home.json's media:
     * free to all where their own status is open ("1"), as their lists show them to others.
     */
    static List<Map<String, Object>> media(AppServer server, String uid) {
        List<Map<String, Object>> media = new ArrayList<>();
        for (Map<String, Object> photo : copy(albums(server, uid))) {
            media.add(item(photo, "2", photo.get("image_url"), photo.get("album_status")));
        }
        for (Map<String, Object> video : copy(videos(server, uid))) {
            Map<String, Object> item = item(video, "1", video.get("imageUrl"), video.get("videoStatus"));
            item.put("videoUrl", video.get("videoUrl"));
            item.put("videoTime", video.get("videoTime"));
            media.add(item);
        }
        return media;
    }

    private static Map<String, Object> item(Map<String, Object> from, String type, Object image, Object status) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", from.get("id"));
        item.put("uid", from.get("uid"));
        item.put("type", type);
        item.put("imageUrl", image);
        item.put("free", "1".equals(status));
        return item;
    }

    private static String owner(AppServer.Call call) {
        return call.param("to_uid").isEmpty() ? call.uid : call.param("to_uid");
    }

    private static List<Map<String, Object>> of(Map<String, List<Map<String, Object>>> items, String uid) {
        return items.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    /** The items as a list answer, whose total these lists give as a number. */
    private static Map<String, Object> items(List<Map<String, Object>> items) {
        Map<String, Object> data = AppServer.list(items);
        data.put("total", items.size());
        return data;
    }

    private static List<Map<String, Object>> copy(List<Map<String, Object>> items) {
        synchronized (items) {
            return new ArrayList<>(items);
        }
    }

    /** Deletes the items whose ids the app lists, comma-separated. */
    private static Map<String, Object> delete(List<Map<String, Object>> items, String idList) throws AppServer.Failure {
        List<String> wanted = Arrays.asList(idList.split(","));
        if (!items.removeIf(item -> wanted.contains(String.valueOf(item.get("id"))))) {
            throw new AppServer.Failure("1423", "没有找到要删除的内容");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", idList);
        return data;
    }

    private static Map<String, Object> voice(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String field : new String[]{"voice_signature", "voice_signature_time", "voice_signature_status"}) {
            data.put(field, user.get(field));
        }
        return data;
    }
}
