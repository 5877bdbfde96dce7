// Part of the stand-in for the app's own server: money and gifts. Gifts (the lists, the knapsack,
// sending them for coins or points, in a call or a group); every change of coins or points goes
// through AppServer.change, so the ledger holds it.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MoneyCalls {

    /** The code a send or withdrawal is refused with when the coins or points don't reach. */
    static final String SHORT = "1501";

    private MoneyCalls() {
    }

    @SuppressWarnings("unchecked")
    static void register(final AppServer server) {
        Map<String, Object> data = server.data("money.json");
        for (Object user : (List<?>) data.get("users")) {
            Map<String, Object> u = new LinkedHashMap<>((Map<String, Object>) user);
            server.users.put((String) u.get("uid"), u);
        }
        final List<Map<String, Object>> gifts = (List<Map<String, Object>>) data.get("gifts");
        final List<Map<String, Object>> integralGifts = (List<Map<String, Object>>) data.get("integral_gifts");
        final Map<String, List<Map<String, Object>>> knapsack = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) data.get("knapsack")).entrySet()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object row : (List<?>) e.getValue()) {
                rows.add(new LinkedHashMap<>((Map<String, Object>) row));
            }
            knapsack.put(e.getKey(), rows);
        }

        // Recharge: the packages and the user's coins, as ChargePackageBean reads them.
        final List<Map<String, Object>> packages = (List<Map<String, Object>>) data.get("packages");
        server.on("Wallet.Recharge/package_pd", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("coin", String.valueOf(server.user(call.uid).get("coin")));
            answer.put("list", packages);
            answer.put("wxpayReferer", server.baseUrl());
            return answer;
        });

        // Gifts: the lists.
        server.on("Room.gift/lists_new", call -> list(gifts));
        server.on("Room.Gift/integralGiftList", call -> list(integralGifts));
        server.on("Room.gift/knapsack", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : knapsack.getOrDefault(call.uid, new ArrayList<Map<String, Object>>())) {
                Map<String, Object> gift = new LinkedHashMap<>(find(gifts, "giftId", (String) row.get("giftId")));
                gift.putAll(row);
                rows.add(gift);
            }
            return list(rows);
        });

        // Gifts: sending, one recipient in a call, a chat or a profile.
        server.on("Room.gift/sendGift", call -> {
            String id = call.param("gift_id");
            Map<String, Object> packRow = find(knapsack.getOrDefault(call.uid, new ArrayList<Map<String, Object>>()), "requestId", id);
            Map<String, Object> gift = packRow != null ? find(gifts, "giftId", (String) packRow.get("giftId")) : find(gifts, "requestId", id);
            give(server, call.uid, call.param("to_uid"), gift, count(call.param("repeat_num")), packRow, false, call.param("room_id"));
            return balance(server, call.uid);
        });
        server.on("Room.Gift/sendIntegralGift", call -> {
            give(server, call.uid, call.param("to_uid"), find(integralGifts, "requestId", call.param("gift_id")),
                    count(call.param("repeat_num")), null, true, call.param("room_id"));
            return balance(server, call.uid);
        });
        // In a group: to_uid lists the chosen members ("7,9,"); give_type 1 gives from the knapsack.
        server.on("multichat.room/sendGift", call -> {
            String id = call.param("gift_id");
            boolean fromPack = "1".equals(call.param("give_type"));
            List<String> to = new ArrayList<>();
            for (String uid : call.param("to_uid").split(",")) {
                if (!uid.trim().isEmpty()) {
                    to.add(uid.trim());
                }
            }
            if (to.isEmpty()) {
                throw new AppServer.Failure("1502", "请选择送礼对象");
            }
            for (String uid : to) {
                Map<String, Object> packRow = fromPack ? find(knapsack.getOrDefault(call.uid, new ArrayList<Map<String, Object>>()), "giftId", id) : null;
                if (fromPack && packRow == null) {
                    throw new AppServer.Failure("1503", "背包里没有这个礼物");
                }
                give(server, call.uid, uid, find(gifts, "requestId", id), count(call.param("repeat_num")), packRow, false, call.param("room_id"));
            }
            return balance(server, call.uid);
        });
        server.on("groupchat/Room/sendGift", call -> {
            give(server, call.uid, call.param("to_uid"), find(gifts, "requestId", call.param("gift_id")),
                    count(call.param("gift_num")), null, false, call.param("room_id"));
            return balance(server, call.uid);
        });
    }

    /** The gift whose key holds the value, or null. */
    static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> row : rows) {
            if (String.valueOf(row.get(key)).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static int count(String num) {
        try {
            return Math.max(1, Integer.parseInt(num));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * One gift (count times) from one user to another: from the knapsack row when given, else for
     * coins (or points for an integral gift); the receiver's points go up by the value, and the
     * receiver hears of it as "gift.send".
     */
    private static void give(AppServer server, String from, String to, Map<String, Object> gift, int count,
                             Map<String, Object> packRow, boolean integral, String roomId) throws AppServer.Failure {
        if (gift == null) {
            throw new AppServer.Failure("1504", "礼物不存在");
        }
        Map<String, Object> receiver = server.user(to);
        if (receiver == null || to.equals(from)) {
            throw new AppServer.Failure("1505", "送礼对象不存在");
        }
        String name = (String) gift.get("name");
        String note = name + "x" + count;
        long value = Long.parseLong((String) gift.get(integral ? "integral" : "coin")) * count;
        if (packRow != null) {
            int left = Integer.parseInt((String) packRow.get("giftNum")) - count;
            if (left < 0) {
                throw new AppServer.Failure("1503", "背包里的礼物不够了");
            }
            packRow.put("giftNum", String.valueOf(left));
        } else {
            server.change(from, integral ? "points" : "coin", -value, "gift_send",
                    "送给" + receiver.get("nickname") + " " + note, SHORT);
        }
        server.change(to, "points", value, "gift_receive", "收到" + server.user(from).get("nickname") + "的 " + note, SHORT);
        Map<String, Object> shown = new LinkedHashMap<>();
        shown.put("gift_id", gift.get("requestId"));
        shown.put("icon", gift.get("icon"));
        shown.put("is_integral", integral ? "1" : "0");
        shown.put("name", name);
        shown.put("repeat_num", String.valueOf(count));
        shown.put("to_nickname", receiver.get("nickname"));
        shown.put("from_uid", from);
        shown.put("room_id", roomId);
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("data", shown);
        server.push(to, "gift.send", push);
    }

    /** The caller's coins and points after a change, as CoinBean reads them. */
    static Map<String, Object> balance(AppServer server, String uid) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("coin", String.valueOf(server.user(uid).get("coin")));
        data.put("points", String.valueOf(server.user(uid).getOrDefault("points", "0")));
        return data;
    }

    /** A list as ListBean reads it. */
    static Map<String, Object> list(List<Map<String, Object>> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows);
        data.put("total", String.valueOf(rows.size()));
        return data;
    }
}
