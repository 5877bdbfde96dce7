// Part of the stand-in for the app's own server: money and gifts. Recharge packages and coupons,
// VIP packages, orders that stay unpaid (billing can't be had here: the cashier never takes the
// money), the scrolling record of recharges, the coin statement, free-trial coupons, the wealth
// level, points, the withdrawal account and withdrawals, and gifts (the lists, the knapsack, sending
// them for coins or points, in a call or a group). Every change of coins or points goes through
// AppServer.change, so the ledger holds it.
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

    /** What rewards (RewardCalls) add to: the gifts, the knapsacks (uid to rows) and the free-trial coupons (uid to kind to rows). */
    private static final class State {
        List<Map<String, Object>> gifts;
        Map<String, List<Map<String, Object>>> knapsack;
        Map<String, Object> coupons;
    }

    private static final Map<AppServer, State> STATES = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<AppServer, State>());

    @SuppressWarnings("unchecked")
    static void register(final AppServer server) {
        Map<String, Object> data = server.data("money.json");
        server.addUsers(data);
        final List<Map<String, Object>> gifts = (List<Map<String, Object>>) data.get("gifts");
        final List<Map<String, Object>> integralGifts = (List<Map<String, Object>>) data.get("integral_gifts");
        final Map<String, List<Map<String, Object>>> knapsack = rows(data.get("knapsack"));
        final State state = new State();
        STATES.put(server, state);
        state.gifts = gifts;
        state.knapsack = knapsack;

        // Recharge: the packages and the user's coins, as ChargePackageBean reads them.
        final List<Map<String, Object>> packages = (List<Map<String, Object>>) data.get("packages");
        // Recharge coupons: usable ("expire" 0) until expire_at; a package_pd with one applies it to the
        // packages it fits and makes it the one listed first ("default").
        final Map<String, List<Map<String, Object>>> rechargeCoupons = rows(data.get("recharge_coupons"));
        for (List<Map<String, Object>> coupons : rechargeCoupons.values()) {
            for (Map<String, Object> coupon : coupons) {
                long days = Long.parseLong((String) coupon.remove("expire_days"));
                coupon.put("expire_at", String.valueOf(System.currentTimeMillis() / 1000 + days * 86400));
            }
        }
        server.on("Wallet.Recharge/rechargeCoupon", call -> {
            synchronized (rechargeCoupons) {
                return AppServer.page(call, rechargeCoupons.getOrDefault(call.uid, new ArrayList<Map<String, Object>>()), "coupon_id");
            }
        });
        server.on("Wallet.Recharge/package_pd", call -> {
            List<Map<String, Object>> mine = rechargeCoupons.getOrDefault(call.uid, new ArrayList<Map<String, Object>>());
            Map<String, Object> coupon = find(mine, "coupon_id", call.param("coupon_id"));
            if (!call.param("coupon_id").isEmpty() && coupon == null) {
                throw new AppServer.Failure("1604", "优惠券不可用");
            }
            List<Map<String, Object>> offered = new ArrayList<>();
            for (Map<String, Object> pack : packages) {
                Map<String, Object> row = new LinkedHashMap<>(pack);
                if (coupon != null && Double.parseDouble((String) pack.get("money")) >= Double.parseDouble((String) coupon.get("min_money"))) {
                    row.put("desc", "券送" + coupon.get("bonus") + "金币");
                }
                offered.add(row);
            }
            if (coupon != null) {
                synchronized (rechargeCoupons) {
                    mine.remove(coupon);
                    mine.add(0, coupon);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("coin", String.valueOf(server.user(call.uid).get("coin")));
            answer.put("list", offered);
            answer.put("wxpayReferer", server.baseUrl());
            return answer;
        });
        final List<Map<String, Object>> banners = (List<Map<String, Object>>) data.get("banners");
        server.on("user.Anchor/anchorBanner", call -> AppServer.list(banners));

        // Paying: an order is made, unpaid, and its pay page is the stand-in's cashier, which never
        // takes the money (billing can't be had here), so coins and VIP stay as they were.
        final List<Map<String, Object>> orders = new ArrayList<>();
        final List<Map<String, Object>> vipPackages = (List<Map<String, Object>>) data.get("vip_packages");
        server.on("Wallet.Recharge/rechargeCoin", call -> order(server, orders, call, find(packages, "id", call.param("package_id")), "coin"));
        server.on("Wallet.Recharge/rechargeVip", call -> order(server, orders, call, find(vipPackages, "id", call.param("package_id")), "vip"));
        server.onOpen("Wallet.Recharge/cashier", call -> {
            Map<String, Object> order = find(orders, "order_no", call.param("order_no"));
            if (order == null) {
                throw new AppServer.Failure("1602", "订单不存在");
            }
            throw new AppServer.Failure("1603", "支付未完成，订单" + order.get("order_no") + "未支付，余额不变");
        });
        server.on("Wallet.Recharge/sandpayorder", call -> {
            Map<String, Object> order = find(orders, "order_no", call.param("order_no"));
            if (order == null) {
                throw new AppServer.Failure("1602", "订单不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("version", "10");
            info.put("mer_order_no", order.get("order_no"));
            info.put("order_amt", order.get("money"));
            info.put("goods_name", order.get("goods"));
            info.put("product_code", "02010005");
            info.put("return_url", server.baseUrl() + "api/Wallet.Recharge/cashier?order_no=" + order.get("order_no"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("info", info);
            return answer;
        });
        // The record that scrolls on the charge and VIP screens: anyone's recharges in the ledger, newest
        // first (none while the cashier takes no money), as one group of ChargeNoticeBean rows.
        server.on("Wallet.Recharge/scrollRechargeRecord", call -> {
            List<Map<String, Object>> records = new ArrayList<>();
            synchronized (server.ledger) {
                for (int i = server.ledger.size() - 1; i >= 0 && records.size() < call.rows(); i--) {
                    Map<String, Object> entry = server.ledger.get(i);
                    if (String.valueOf(entry.get("kind")).contains("recharge") && "coin".equals(entry.get("field"))) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("nickname", server.user((String) entry.get("uid")).get("nickname"));
                        row.put("desc", "充值了" + entry.get("change") + "金币");
                        row.put("create_at", time((String) entry.get("time")));
                        records.add(row);
                    }
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", records.isEmpty() ? records : java.util.Collections.singletonList(records));
            return answer;
        });
        server.on("Wallet.Recharge/vipPackagev2", call -> {
            Map<String, Object> me = server.user(call.uid);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("is_vip", String.valueOf(me.getOrDefault("is_vip", "0")));
            answer.put("vip_expire_date", String.valueOf(me.getOrDefault("vip_expire_date", "")));
            answer.put("list", vipPackages);
            answer.put("note", "会员自开通之日起生效");
            answer.put("wp_referer", server.baseUrl());
            return answer;
        });
        server.on("Wallet.Recharge/vipPackage", call -> {
            Map<String, Object> answer = AppServer.list(vipPackages);
            answer.put("is_vip", String.valueOf(server.user(call.uid).getOrDefault("is_vip", "0")));
            return answer;
        });

        // The coin statement: the ledger's changes of the caller's coins, newest first, after the
        // cursor (the requestId of the last row shown).
        server.on("Wallet.Recharge/coin", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (server.ledger) {
                for (int i = server.ledger.size() - 1; i >= 0 && list.size() < call.rows(); i--) {
                    Map<String, Object> entry = server.ledger.get(i);
                    if (call.uid.equals(entry.get("uid")) && "coin".equals(entry.get("field")) && call.below(entry.get("id"))) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("requestId", entry.get("id"));
                        row.put("coin", entry.get("change"));
                        row.put("note", entry.get("note"));
                        row.put("createTime", time((String) entry.get("time")));
                        list.add(row);
                    }
                }
            }
            return AppServer.list(list);
        });

        // Free-trial coupons: video ones and message ones, each user's rows newest first (a coupon
        // given is a new row); their counts are the user's coupon_surplus and message_coupon_surplus,
        // which the home screen and Mine show.
        final Map<String, Object> coupons = (Map<String, Object>) data.get("coupons");
        state.coupons = coupons;
        for (String uid : coupons.keySet()) {
            surplus(server, coupons, uid);
        }
        server.on("User.Info/getCouponList", call -> coupons(coupons, call, "video"));
        server.on("User.Info/getMessageCouponList", call -> coupons(coupons, call, "message"));
        final List<Map<String, Object>> couponRules = (List<Map<String, Object>>) data.get("coupon_rules");
        server.on("User.Info/getCouponRule", call -> AppServer.list(couponRules));

        // My (wealth) level: the experience the user started with (his first level's) plus all the coins
        // he spent (the ledger), so the same on every visit; score is what the next level still needs,
        // speed how far along it the user is, in percent.
        final List<Object> levels = (List<Object>) data.get("levels");
        final List<Map<String, Object>> levelPrivileges = (List<Map<String, Object>>) data.get("level_privileges");
        server.on("User.Info/getLevel", call -> {
            Map<String, Object> me = server.user(call.uid);
            int level = Math.max(1, Integer.parseInt(String.valueOf(me.getOrDefault("level", "1"))));
            long spent = 0;
            synchronized (server.ledger) {
                for (Map<String, Object> entry : server.ledger) {
                    long change = Long.parseLong((String) entry.get("change"));
                    if (call.uid.equals(entry.get("uid")) && "coin".equals(entry.get("field")) && change < 0) {
                        spent -= change;
                    }
                }
            }
            me.putIfAbsent("start_exp", String.valueOf(threshold(levels, level)));
            long exp = Long.parseLong((String) me.get("start_exp")) + spent;
            while (level < levels.size() && exp >= threshold(levels, level + 1)) {
                level++;
            }
            me.put("level", String.valueOf(level));
            long from = threshold(levels, level);
            long to = level < levels.size() ? threshold(levels, level + 1) : from;
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("level", String.valueOf(level));
            answer.put("score", String.valueOf(Math.max(0, to - exp)));
            answer.put("speed", String.valueOf(to == from ? 100 : (exp - from) * 100 / (to - from)));
            answer.put("desc", levelPrivileges);
            return answer;
        });

        // Points: what the user (an anchor) holds and earned today and yesterday, and what they can be
        // exchanged for.
        final List<Map<String, Object>> exchangeItems = (List<Map<String, Object>>) data.get("exchange_items");
        AppServer.Handler pointsInfo = call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("account_points", String.valueOf(server.user(call.uid).getOrDefault("points", "0")));
            answer.put("today_points", String.valueOf(earned(server, call.uid, 0)));
            answer.put("yesterday_points", String.valueOf(earned(server, call.uid, 1)));
            answer.put("list", exchangeItems);
            return answer;
        };
        server.on("wallet.withdraw/pointsInfo", pointsInfo);
        server.on("Home.Share/pointsInfo", pointsInfo);

        // Withdrawal: the account bound for it, binding one (its fields checked), and exchanging
        // points for an item (the points checked, then taken and the withdrawal recorded).
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        AppServer.Handler withdrawInfo = call -> {
            Map<String, Object> me = server.user(call.uid);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("bankAccountNo", String.valueOf(me.getOrDefault("bankAccountNo", "")));
            answer.put("bankAccountName", String.valueOf(me.getOrDefault("bankAccountName", "")));
            answer.put("inputbankNo", "1");
            answer.put("commission", String.valueOf(me.getOrDefault("points", "0")));
            answer.put("diamond", String.valueOf(me.getOrDefault("points", "0")));
            return answer;
        };
        server.on("Wallet.Withdraw/getInfoV2", withdrawInfo);
        server.on("Wallet.Withdraw/getInfo", withdrawInfo);
        server.on("Wallet.Withdraw/withdraw", call -> {
            Map<String, Object> me = server.user(call.uid);
            if (call.param("id").isEmpty()) {
                String number = call.param("bankAccountNo").replace(" ", "");
                String name = call.param("bankAccountName");
                if (!String.valueOf(me.getOrDefault("bankAccountNo", "")).isEmpty()) {
                    throw new AppServer.Failure("1705", "已绑定提现账号，如需换绑请联系客服");
                }
                if (!number.matches("\\d{16,19}")) {
                    throw new AppServer.Failure("1703", "请输入正确的银行卡号");
                }
                if (!name.matches("[\\u4e00-\\u9fa5]{2,10}")) {
                    throw new AppServer.Failure("1704", "请输入正确的姓名");
                }
                me.put("bankAccountNo", number);
                me.put("bankAccountName", name);
                return withdrawInfo.handle(call);
            }
            Map<String, Object> item = find(exchangeItems, "id", call.param("id"));
            if (item == null) {
                throw new AppServer.Failure("1701", "兑换项目不存在");
            }
            String account = String.valueOf(me.getOrDefault("bankAccountNo", ""));
            if (account.isEmpty()) {
                throw new AppServer.Failure("1702", "请先绑定提现账号");
            }
            long points = Long.parseLong((String) item.get("points"));
            server.change(call.uid, "points", -points, "withdraw", "兑换" + item.get("money") + "元", SHORT);
            Map<String, Object> row = new LinkedHashMap<>();
            String now = time(String.valueOf(System.currentTimeMillis() / 1000));
            row.put("requestId", String.valueOf(withdrawals.size() + 1));
            row.put("uid", call.uid);
            row.put("money", item.get("money"));
            row.put("points", String.valueOf(points));
            row.put("bank_info", "银行卡(尾号" + account.substring(account.length() - 4) + ")");
            row.put("note", "审核中");
            row.put("create_at", now);
            row.put("createAt", now);
            row.put("withdraw_status", "0");
            withdrawals.add(row);
            return withdrawInfo.handle(call);
        });
        server.on("Wallet.Withdraw/withdrawLog", call -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (int i = withdrawals.size() - 1; i >= 0; i--) {
                if (call.uid.equals(withdrawals.get(i).get("uid"))) {
                    mine.add(withdrawals.get(i));
                }
            }
            return AppServer.list(mine);
        });
        // The ledger's changes of the caller's points, newest first, with the balance after each.
        AppServer.Handler income = call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            long balance = Long.parseLong(String.valueOf(server.user(call.uid).getOrDefault("points", "0")));
            String lastDate = null;
            synchronized (server.ledger) {
                for (int i = server.ledger.size() - 1; i >= 0; i--) {
                    Map<String, Object> entry = server.ledger.get(i);
                    if (!call.uid.equals(entry.get("uid")) || !"points".equals(entry.get("field"))) {
                        continue;
                    }
                    String when = time((String) entry.get("time"));
                    String date = when.substring(0, 10);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("requestId", entry.get("id"));
                    row.put("date", date.equals(lastDate) ? "0" : date);
                    row.put("time", when.substring(11, 16));
                    row.put("note", entry.get("note"));
                    row.put("points", entry.get("change"));
                    row.put("surplus_points", String.valueOf(balance));
                    row.put("money", entry.get("change"));
                    row.put("createAt", when);
                    rows.add(row);
                    lastDate = date;
                    balance -= Long.parseLong((String) entry.get("change"));
                }
            }
            return AppServer.list(rows);
        };
        server.on("Wallet.Withdraw/income", income);
        server.on("Wallet.Withdraw/diamond", income);
        server.on("Wallet.Withdraw/commission", income);

        // Gifts: the lists.
        server.on("Room.gift/lists_new", call -> AppServer.list(gifts));
        server.on("Room.Gift/integralGiftList", call -> AppServer.list(integralGifts));
        server.on("Room.gift/knapsack", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : knapsack.getOrDefault(call.uid, new ArrayList<Map<String, Object>>())) {
                Map<String, Object> gift = new LinkedHashMap<>(find(gifts, "giftId", (String) row.get("giftId")));
                gift.putAll(row);
                rows.add(gift);
            }
            return AppServer.list(rows);
        });

        final List<Map<String, Object>> givenGifts = new ArrayList<>();
        // Gifts a user received, by giver: each giver's gifts with their icons and counts.
        server.on("Room.Gift/receive", call -> {
            Map<String, Map<String, Object>> byGiver = new LinkedHashMap<>();
            synchronized (givenGifts) {
                for (int i = givenGifts.size() - 1; i >= 0; i--) {
                    Map<String, Object> given = givenGifts.get(i);
                    if (!call.uid.equals(given.get("to"))) {
                        continue;
                    }
                    String from = (String) given.get("from");
                    Map<String, Object> row = byGiver.get(from);
                    if (row == null) {
                        row = new LinkedHashMap<>();
                        row.put("requestId", from);
                        row.put("nickname", server.user(from).get("nickname"));
                        row.put("gift", new ArrayList<Map<String, Object>>());
                        byGiver.put(from, row);
                    }
                    Map<String, Object> gift = new LinkedHashMap<>();
                    gift.put("icon", given.get("icon"));
                    gift.put("num", given.get("num"));
                    ((List<Map<String, Object>>) row.get("gift")).add(gift);
                }
            }
            return AppServer.list(new ArrayList<>(byGiver.values()));
        });

        // Gifts: sending, one recipient in a call, a chat or a profile.
        server.on("Room.gift/sendGift", call -> {
            String id = call.param("gift_id");
            Map<String, Object> packRow = find(knapsack.getOrDefault(call.uid, new ArrayList<Map<String, Object>>()), "requestId", id);
            Map<String, Object> gift = packRow != null ? find(gifts, "giftId", (String) packRow.get("giftId")) : find(gifts, "requestId", id);
            give(server, givenGifts, call.uid, call.param("to_uid"), gift, count(call.param("repeat_num")), packRow, false, call.param("room_id"));
            return balance(server, call.uid);
        });
        server.on("Room.Gift/sendIntegralGift", call -> {
            give(server, givenGifts, call.uid, call.param("to_uid"), find(integralGifts, "requestId", call.param("gift_id")),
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
                give(server, givenGifts, call.uid, uid, find(gifts, "requestId", id), count(call.param("repeat_num")), packRow, false, call.param("room_id"));
            }
            return balance(server, call.uid);
        });
        server.on("groupchat/Room/sendGift", call -> {
            give(server, givenGifts, call.uid, call.param("to_uid"), find(gifts, "requestId", call.param("gift_id")),
                    count(call.param("gift_num")), null, false, call.param("room_id"));
            return balance(server, call.uid);
        });
    }

    /** The points the user earned (positive changes) that day: 0 today, 1 yesterday. */
    private static long earned(AppServer server, String uid, int daysAgo) {
        String day = time(String.valueOf(System.currentTimeMillis() / 1000 - daysAgo * 86400L)).substring(0, 10);
        long sum = 0;
        synchronized (server.ledger) {
            for (Map<String, Object> entry : server.ledger) {
                long change = Long.parseLong((String) entry.get("change"));
                if (uid.equals(entry.get("uid")) && "points".equals(entry.get("field")) && change > 0
                        && time((String) entry.get("time")).startsWith(day)) {
                    sum += change;
                }
            }
        }
        return sum;
    }

    /** The experience a level starts at (levels are counted from 1). */
    private static long threshold(List<Object> levels, int level) {
        return (long) Double.parseDouble(String.valueOf(levels.get(Math.min(level, levels.size()) - 1)));
    }

    /** How many coupons the rows hold. */
    private static int total(List<Map<String, Object>> rows) {
        int total = 0;
        for (Map<String, Object> row : rows) {
            total += Integer.parseInt((String) row.get("number"));
        }
        return total;
    }

    /** One page of the caller's coupons of a kind, after the cursor; total counts them all. */
    private static Map<String, Object> coupons(Map<String, Object> coupons, AppServer.Call call, String kind) {
        synchronized (coupons) {
            List<Map<String, Object>> all = couponsOf(coupons, call.uid, kind);
            Map<String, Object> answer = AppServer.page(call, all, "_request_id");
            answer.put("total", String.valueOf(total(all)));
            return answer;
        }
    }

    /** The user's coupons of a kind ("video", "message"), newest first. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> couponsOf(Map<String, Object> coupons, String uid, String kind) {
        Map<String, Object> mine = (Map<String, Object>) coupons.computeIfAbsent(uid, k -> new LinkedHashMap<String, Object>());
        return (List<Map<String, Object>>) mine.computeIfAbsent(kind, k -> new ArrayList<Map<String, Object>>());
    }

    /** The user's coupon counts, as the home screen and Mine read them. */
    private static void surplus(AppServer server, Map<String, Object> coupons, String uid) {
        server.user(uid).put("coupon_surplus", String.valueOf(total(couponsOf(coupons, uid, "video"))));
        server.user(uid).put("message_coupon_surplus", String.valueOf(total(couponsOf(coupons, uid, "message"))));
    }

    /** Gives the user a coupon of a kind (a prize, the register coupon): a new row, first in the list, and counted. */
    static void giveCoupon(AppServer server, String uid, String kind, String desc) {
        Map<String, Object> coupons = STATES.get(server).coupons;
        synchronized (coupons) {
            List<Map<String, Object>> mine = couponsOf(coupons, uid, kind);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("_request_id", String.valueOf(mine.isEmpty() ? 1 : Integer.parseInt((String) mine.get(0).get("_request_id")) + 1));
            row.put("create_at", time(String.valueOf(System.currentTimeMillis() / 1000)));
            row.put("desc", desc);
            row.put("number", "1");
            mine.add(0, row);
            surplus(server, coupons, uid);
        }
    }

    /** Uses one of the user's coupons of a kind, the oldest (a row is gone with its last one): whether he had one. */
    static boolean useCoupon(AppServer server, String uid, String kind) {
        Map<String, Object> coupons = STATES.get(server).coupons;
        synchronized (coupons) {
            List<Map<String, Object>> mine = couponsOf(coupons, uid, kind);
            if (mine.isEmpty()) {
                return false;
            }
            Map<String, Object> oldest = mine.get(mine.size() - 1);
            int left = Integer.parseInt((String) oldest.get("number")) - 1;
            if (left > 0) {
                oldest.put("number", String.valueOf(left));
            } else {
                mine.remove(oldest);
            }
            surplus(server, coupons, uid);
            return true;
        }
    }

    /** Puts count of the gift of that name in the user's knapsack, beside what it holds of it already. */
    static void pack(AppServer server, String uid, String name, String count) {
        State state = STATES.get(server);
        String giftId = (String) find(state.gifts, "name", name).get("giftId");
        synchronized (state.knapsack) {
            List<Map<String, Object>> mine = state.knapsack.computeIfAbsent(uid, k -> new ArrayList<Map<String, Object>>());
            Map<String, Object> row = find(mine, "giftId", giftId);
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("requestId", String.valueOf(9001 + mine.size()));
                row.put("giftId", giftId);
                row.put("giftNum", "0");
                mine.add(row);
            }
            row.put("giftNum", String.valueOf(Integer.parseInt((String) row.get("giftNum")) + Integer.parseInt(count)));
        }
    }

    /** An unpaid order of a package; its pay page is the stand-in's cashier. */
    private static Map<String, Object> order(AppServer server, List<Map<String, Object>> orders, AppServer.Call call,
                                             Map<String, Object> pack, String kind) throws AppServer.Failure {
        if (pack == null) {
            throw new AppServer.Failure("1601", "套餐不存在");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_no", "R" + (100000 + orders.size() + 1));
        order.put("uid", call.uid);
        order.put("kind", kind);
        order.put("package_id", pack.get("id"));
        order.put("money", pack.get("money"));
        order.put("goods", "coin".equals(kind) ? pack.get("coin") + "金币" : "会员" + pack.get("title"));
        order.put("pay_type", call.param("pay_type"));
        order.put("status", "unpaid");
        orders.add(order);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("url", server.baseUrl() + "api/Wallet.Recharge/cashier?order_no=" + order.get("order_no"));
        return answer;
    }

    /** uid → rows, copied so that changes stay in this server. */
    @SuppressWarnings("unchecked")
    static Map<String, List<Map<String, Object>>> rows(Object byUid) {
        Map<String, List<Map<String, Object>>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) byUid).entrySet()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object row : (List<?>) e.getValue()) {
                rows.add(new LinkedHashMap<>((Map<String, Object>) row));
            }
            copy.put(e.getKey(), rows);
        }
        return copy;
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
     * receiver hears of it: in a call as "gift.send", in a group as a group message of type "gift" to
     * every member, elsewhere as a chat message of type "gift".
     */
    private static void give(AppServer server, List<Map<String, Object>> givenGifts, String from, String to, Map<String, Object> gift, int count,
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
        Map<String, Object> given = new LinkedHashMap<>();
        given.put("from", from);
        given.put("to", to);
        given.put("icon", gift.get("icon"));
        given.put("num", String.valueOf(count));
        synchronized (givenGifts) {
            givenGifts.add(given);
        }
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("data", shown);
        if (roomId == null || roomId.isEmpty()) {
            // Out of a call and a group (a chat, a profile) the gift is a message of the chat too; its rows read the gift from info.
            MessageCalls.store(server, from, to, "gift", "[礼物]", shown, "message.send");
        } else if (!GroupCalls.gift(server, roomId, from, shown)) {
            server.push(to, "gift.send", push);
        }
    }

    /** The caller's coins and points after a change, as CoinBean reads them. */
    static Map<String, Object> balance(AppServer server, String uid) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("coin", String.valueOf(server.user(uid).get("coin")));
        data.put("points", String.valueOf(server.user(uid).getOrDefault("points", "0")));
        return data;
    }

    /** Seconds since 1970 as the screens show a time. */
    static String time(String seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date(Long.parseLong(seconds) * 1000));
    }
}
