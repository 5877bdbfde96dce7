// Part of the stand-in for the app's own server: settings (do-not-disturb, log out, account
// deletion), the anchor's certification (states pending while "under review"), the RTC log report
// and the plain web pages the app opens on the web domain.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class SettingsCalls {

    private SettingsCalls() {
    }

    static void register(final AppServer server) {
        server.on("User.Info/setworkstatus", call -> {
            String status = call.param("status");
            if (!status.matches("[012]")) {
                throw new AppServer.Failure("1430", "状态错误");
            }
            server.user(call.uid).put("work_status", status);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("workStatus", status);
            return data;
        });

        server.on("User.Account/logout", call -> {
            server.dropToken(call.uid);
            return null;
        });

        server.on("user.account/cancellation", call -> {
            server.user(call.uid).put("cancelled", true);
            server.dropToken(call.uid);
            return null;
        });

        server.on("User.Info/uploadAgoraLog", call -> {
            if (call.param("url").isEmpty()) {
                throw new AppServer.Failure("1431", "日志地址为空");
            }
            server.user(call.uid).put("agora_log", call.param("url"));
            return null;
        });

        // Certification: "1" done, "2" under review, otherwise not done.
        server.on("User.Anchor/certificationList", call -> {
            Map<String, Object> user = server.user(call.uid);
            boolean hasAvatar = !String.valueOf(user.getOrDefault("avatar", "")).isEmpty();
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("avatar", item("头像认证", hasAvatar ? "1" : "0", "上传本人清晰头像"));
            list.put("selfie", item("真人认证", state(user, "auth_photo"), "自拍与头像比对"));
            list.put("idcard", item("实名认证", state(user, "auth_idcard"), "身份证号与姓名"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });

        server.on("User.Anchor/compareAvatar", call -> {
            if (call.param("selfie").isEmpty() || call.param("avatar").isEmpty()) {
                throw new AppServer.Failure("1432", "请上传头像和自拍照");
            }
            Map<String, Object> user = server.user(call.uid);
            user.put("selfie", call.param("selfie"));
            user.put("auth_photo", "2");
            return null;
        });

        server.on("User.Anchor/verifySelfie", call -> {
            String selfie = state(server.user(call.uid), "auth_photo");
            if (!"1".equals(selfie)) {
                throw new AppServer.Failure("1433", "2".equals(selfie) ? "真人认证审核中" : "请先完成真人认证");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", selfie);
            return data;
        });

        server.on("User.Anchor/initFaceVerifyId", call -> {
            if (!call.param("certNo").matches("\\d{17}[\\dXx]")) {
                throw new AppServer.Failure("1434", "身份证号码格式错误");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("certifyId", UUID.randomUUID().toString().replace("-", ""));
            return data;
        });

        server.on("User.Anchor/idcardVerify", call -> {
            if (call.param("certNo").isEmpty() || call.param("certName").isEmpty()) {
                throw new AppServer.Failure("1435", "请填写身份证号码和姓名");
            }
            server.user(call.uid).put("auth_idcard", "2");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", "2");
            return data;
        });

        String[][] pages = {
                {"/activity/rank/list.html", "排行榜"},
                {"/activity/lotterydraw/record.html", "中奖记录"},
                {"/client/level.html", "我的等级"},
                {"/anchor/share/", "邀请好友"},
                {"/anchor/welfare/", "开播须知"},
                {"/protocol/android_recharge.php", "充值协议"},
                {"/protocol/android_vip.php", "会员协议"},
                {"/recharge/", "充值"},
        };
        for (String[] page : pages) {
            server.page(page[0], "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[1]
                    + "</title></head><body><h1>" + page[1] + "</h1></body></html>");
        }
    }

    private static String state(Map<String, Object> user, String field) {
        Object value = user.get(field);
        return value == null ? "0" : String.valueOf(value);
    }

    private static Map<String, Object> item(String title, String status, String hint) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", title);
        item.put("status", status);
        item.put("subtitle", "1".equals(status) ? "已认证" : "2".equals(status) ? "审核中" : hint);
        return item;
    }
}
