// Part of the stand-in for the app's own server: the own profile's media (album photos, videos and
// the voice signature), kept per user as the app adds and deletes them. Users of this part come
// from profile.json.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class ProfileCalls {

    private ProfileCalls() {
    }

    static void register(final AppServer server) {
        for (Object user : (List<?>) server.data("profile.json").get("users")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> u = new LinkedHashMap<>((Map<String, Object>) user);
            server.users.put((String) u.get("uid"), u);
        }
        final Map<String, List<Map<String, Object>>> albums = new ConcurrentHashMap<>();
        final Map<String, List<Map<String, Object>>> videos = new ConcurrentHashMap<>();
        final AtomicInteger ids = new AtomicInteger(1);

        server.on("User.Album/lists", call -> list(of(albums, owner(call))));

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

        server.on("User.Video/lists", call -> list(of(videos, owner(call))));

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

    private static String owner(AppServer.Call call) {
        return call.param("to_uid").isEmpty() ? call.uid : call.param("to_uid");
    }

    private static List<Map<String, Object>> of(Map<String, List<Map<String, Object>>> items, String uid) {
        return items.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    private static Map<String, Object> list(List<Map<String, Object>> items) {
        Map<String, Object> data = new LinkedHashMap<>();
        synchronized (items) {
            data.put("list", new ArrayList<>(items));
        }
        data.put("total", items.size());
        return data;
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
