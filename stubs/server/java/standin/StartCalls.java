// Part of the stand-in for the app's own server: the calls of the start (SMS code, login, the
// user's own profile, the app's config) and the log calls the app makes on the way.
package standin;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class StartCalls {

    /** What User.Info/update may change: the fields of the profile screens. */
    private static final String[] PROFILE_FIELDS = {"nickname", "avatar", "sex", "birthday", "text_signature",
            "hobby", "profession", "page_cover", "handheld_photo"};

    /**
     * The fields of a user that the app's screens read (UserInfoBean besides its list "tags"): a user
     * who has none is answered "" for a text, "0" for a count.
     */
    private static final String[] USER_TEXTS = {"accept_appointment", "address", "age", "anchor_type", "ap", "ap_real_name",
            "auth_idcard", "auth_photo", "auth_status", "avatar", "birthday", "constellation", "dating", "hobby", "is_new_user",
            "is_svip", "is_vip", "level", "level_percent", "nickname", "online_status", "overseas_anchors", "page_cover", "phone",
            "premarital_cohabitation", "profession", "province", "relation_attention", "relation_black", "seen_my_avatar", "sex",
            "star_level", "status", "text_coin", "text_signature", "update_video_coin", "user_tags", "user_type", "video_coin",
            "voice_coin", "voice_signature", "voice_signature_status", "voice_signature_time", "work_status", "wx", "wx_coin", "wx_status"};
    private static final String[] USER_COUNTS = {"album_count", "attention_count", "call_num", "coin", "commission",
            "coupon_surplus", "fans_count", "friends_number", "message_coupon_surplus", "points", "recharge_total", "seen_my", "video_count"};

    private StartCalls() {
    }

    static void register(final AppServer server) {
        server.onOpen("User.Account/getphonecode", call -> {
            String phone = call.param("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new AppServer.Failure("1003", "手机号错误");
            }
            server.issueCode(phone);
            return null;
        });

        server.onOpen("User.Account/loginByPhone", call -> {
            String phone = call.param("phone");
            String code = call.param("code");
            if (!code.equals(server.issuedCode(phone))) {
                throw new AppServer.Failure("1002", "验证码错误");
            }
            Map<String, Object> user = server.userByPhone(phone);
            String handle = call.param("handle");
            if (user != null && Boolean.TRUE.equals(user.get("cancelled"))) {
                if (handle.isEmpty()) {
                    throw new AppServer.Failure("1028", "该账号已注销");
                }
                if ("new".equals(handle)) {
                    server.users.remove(String.valueOf(user.get("uid")));
                    server.dropToken(String.valueOf(user.get("uid")));
                    user = null;
                } else {
                    user.remove("cancelled");
                }
            }
            server.useCode(phone);
            if (user == null) {
                user = newUser(server, phone);
            }
            String uid = String.valueOf(user.get("uid"));
            user.put("token", server.issueToken(uid));
            return profile(user);
        });

        server.on("User.Info/getInfo", call -> {
            String uid = call.param("to_uid").isEmpty() ? call.uid : call.param("to_uid");
            Map<String, Object> user = server.user(uid);
            if (user == null) {
                throw new AppServer.Failure("1404", "用户不存在");
            }
            Map<String, Object> data = profile(user);
            if (!uid.equals(call.uid)) {
                data.remove("token");
                data.remove("phone");
            }
            HomeCalls.profileSeen(server, call, uid, data);
            return data;
        });

        // Only the profile fields the app's screens send; coins, VIP, level, type and certification
        // stay the server's. A new phone needs the SMS code sent to it, as at login.
        server.on("User.Info/update", call -> {
            Map<String, Object> user = server.user(call.uid);
            String phone = call.param("phone");
            if (!phone.isEmpty() && !phone.equals(user.get("phone"))) {
                if (!call.param("code").equals(server.issuedCode(phone))) {
                    throw new AppServer.Failure("1002", "验证码错误");
                }
                if (server.userByPhone(phone) != null) {
                    throw new AppServer.Failure("1403", "该手机号已绑定其他账号");
                }
                server.useCode(phone);
                user.put("phone", phone);
            }
            for (String field : PROFILE_FIELDS) {
                if (call.params.containsKey(field)) {
                    user.put(field, call.param(field));
                }
            }
            if (!call.param("birthday").isEmpty()) {
                LocalDate born = LocalDate.parse(call.param("birthday"), DateTimeFormatter.ofPattern("y-M-d"));
                user.put("age", String.valueOf(Period.between(born, LocalDate.now()).getYears()));
            }
            user.put("is_new_user", "0");
            return profile(user);
        });

        server.on("User.Info/getConfig", call -> server.config);

        for (String log : new String[]{"Room.Live/log", "Room.Live/step", "Room.Live/status", "User.Info/event", "User.Info/save"}) {
            server.on(log, call -> null);
        }
    }

    private static Map<String, Object> newUser(AppServer server, String phone) {
        Map<String, Object> user = new LinkedHashMap<>();
        String uid = server.newUid();
        user.put("uid", uid);
        user.put("phone", phone);
        user.put("nickname", "");
        user.put("avatar", "");
        user.put("sex", "");
        user.put("user_type", "1");
        user.put("is_new_user", "1");
        user.put("coin", "0");
        user.put("level", "1");
        user.put("is_vip", "0");
        user.put("is_svip", "0");
        server.users.put(uid, user);
        return user;
    }

    /** The user as the app reads it: every field but the server's own flags, empty where the user has none. */
    static Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.remove("cancelled");
        for (String key : USER_TEXTS) {
            data.putIfAbsent(key, "");
        }
        for (String key : USER_COUNTS) {
            data.putIfAbsent(key, "0");
        }
        data.putIfAbsent("tags", new ArrayList<String>());
        return data;
    }
}
