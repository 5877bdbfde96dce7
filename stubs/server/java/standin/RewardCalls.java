// Part of the stand-in for the app's own server: rewards. The daily sign-in (the week's list, today's
// sign-in once a day, the reminder switch), the task centre and the novice (v4) tasks, the red packet,
// the first-charge offer, the monthly card's daily coins, the login gift and register coupon; each reward is taken once and reaches
// the user's coins (or points) through the ledger, a gift his knapsack, a coupon his coupons. The pop-ups go out on the websocket at a
// user's first visit of the day, as the state calls for them.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

final class RewardCalls {

    private RewardCalls() {
    }

    static void register(final AppServer server) {
        Map<String, Object> data = server.data("rewards.json");
        @SuppressWarnings("unchecked")
        final List<Map<String, Object>> week = (List<Map<String, Object>>) data.get("signin_week");
        final Map<String, Set<LocalDate>> signed = new ConcurrentHashMap<>();
        final Map<String, Boolean> remind = new ConcurrentHashMap<>();
        server.addUsers(data);
        for (Object uid : (List<?>) data.get("remind_signin")) {
            remind.put((String) uid, true);
        }

        @SuppressWarnings("unchecked")
        final List<Map<String, Object>> tasks = (List<Map<String, Object>>) data.get("tasks");
        @SuppressWarnings("unchecked")
        final List<Map<String, Object>> tasksV4 = (List<Map<String, Object>>) data.get("tasks_v4");
        final Set<String> v4Users = new HashSet<>(strings(data.get("tasks_v4_users")));
        /* Rewards taken: uid to the keys of the tasks (with the day for daily ones), packets and gifts. */
        final Map<String, Set<String>> taken = new ConcurrentHashMap<>();
        final Set<String> redPackets = Collections.synchronizedSet(new HashSet<>(strings(data.get("red_packet_users"))));
        @SuppressWarnings("unchecked")
        final List<Map<String, Object>> packet = (List<Map<String, Object>>) data.get("red_packet");
        final Set<String> firstCharge = new HashSet<>(strings(data.get("first_charge_users")));
        final Map<String, Map<String, Object>> monthly = new HashMap<>();
        for (Object card : (List<?>) data.get("monthly_cards")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> c = (Map<String, Object>) card;
            monthly.put((String) c.get("uid"), c);
        }

        // A user's first visit of the day: one who wants reminding and has not signed in today gets
        // the sign-in pop-up; one on the novice tasks gets a done task's prize, or else the next task.
        onVisit(server, uid -> {
            if (Boolean.TRUE.equals(remind.get(uid)) && !of(signed, uid).contains(LocalDate.now())) {
                server.push(uid, "popup.send", popup("signed"));
            }
            Map<String, Object> card = monthly.get(uid);
            if (card != null && !of(taken, uid).contains("monthly@" + LocalDate.now())) {
                Map<String, Object> offer = popup("monthly");
                offer.put("monthly_money", card.get("daily_coin"));
                offer.put("monthly_time", LocalDate.now().plusDays(((Number) card.get("days_left")).longValue()).toString());
                server.push(uid, "popup.send", offer);
            }
            if (!v4Users.contains(uid)) {
                return;
            }
            Map<String, Object> user = server.user(uid);
            Map<String, Object> next = null;
            for (Map<String, Object> task : tasksV4) {
                if (!task.get("side").equals(user.get("user_type")) || of(taken, uid).contains(task.get("type"))) {
                    continue;
                }
                if (doneV4(server, user, task)) {
                    Map<String, Object> prize = new LinkedHashMap<>(task);
                    prize.remove("side");
                    server.push(uid, "task.prize", Collections.singletonMap("data", prize));
                    return;
                }
                next = next == null ? task : next;
            }
            if (next != null && "1".equals(user.get("user_type"))) {
                Map<String, Object> task = new LinkedHashMap<>();
                task.put("type", next.get("type"));
                task.put("prize_num", next.get("prize_num"));
                server.push(uid, "task.popup", Collections.singletonMap("data", task));
            } else if (next != null) {
                server.push(uid, "task.tip", Collections.singletonMap("data", new LinkedHashMap<>()));
            }
        });

        server.on("user.info/taskcenter", call -> {
            Map<String, Object> user = server.user(call.uid);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> task : tasks) {
                if (!task.get("cate").equals(call.param("cate"))) {
                    continue;
                }
                int total = ((Number) task.get("total")).intValue();
                int progress = Math.min(total, progress(server, user, task));
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"type", "title", "desc", "coin", "icon"}) {
                    row.put(key, task.get(key));
                }
                row.put("progress", progress + "/" + total);
                row.put("status", of(taken, call.uid).contains(taskKey(task)) ? "2" : progress >= total ? "1" : "0");
                list.add(row);
            }
            return AppServer.list(list);
        });

        server.on("user.info/taskgive", call -> {
            Map<String, Object> user = server.user(call.uid);
            for (Map<String, Object> task : tasks) {
                if (task.get("type").equals(call.param("type"))) {
                    if (progress(server, user, task) < ((Number) task.get("total")).intValue()) {
                        throw new AppServer.Failure("2202", "任务还没有完成");
                    }
                    if (!of(taken, call.uid).add(taskKey(task))) {
                        throw new AppServer.Failure("2203", "奖励已经领取过了");
                    }
                    server.change(call.uid, "coin", Long.parseLong((String) task.get("coin")), "task", String.valueOf(task.get("title")), "2299");
                    return null;
                }
            }
            throw new AppServer.Failure("2204", "没有这个任务");
        });

        server.on("User.Info/taskgivev4", call -> {
            Map<String, Object> user = server.user(call.uid);
            for (Map<String, Object> task : tasksV4) {
                if (task.get("type").equals(call.param("type")) && v4Users.contains(call.uid)) {
                    if (!doneV4(server, user, task)) {
                        throw new AppServer.Failure("2202", "任务还没有完成");
                    }
                    if (!of(taken, call.uid).add((String) task.get("type"))) {
                        throw new AppServer.Failure("2203", "奖励已经领取过了");
                    }
                    server.change(call.uid, "coin".equals(task.get("prize_type")) ? "coin" : "points",
                            Long.parseLong((String) task.get("prize_num")), "task", String.valueOf(task.get("title")), "2299");
                    return null;
                }
            }
            throw new AppServer.Failure("2204", "没有这个任务");
        });

        server.on("User.Info/taskV4Popup", call -> {
            Map<String, Object> user = server.user(call.uid);
            Map<String, Object> answer = new LinkedHashMap<>();
            List<Map<String, Object>> list = new ArrayList<>();
            long total = 0;
            for (Map<String, Object> task : tasksV4) {
                if (!task.get("side").equals(user.get("user_type")) || !v4Users.contains(call.uid)) {
                    continue;
                }
                boolean done = doneV4(server, user, task);
                if (!done && !answer.containsKey("task_type")) {
                    answer.put("task_type", task.get("type"));
                    answer.put("task_title", task.get("title"));
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("title", task.get("title"));
                row.put("prize_num", task.get("prize_num"));
                row.put("status", of(taken, call.uid).contains(task.get("type")) ? "2" : done ? "1" : "0");
                list.add(row);
                total += Long.parseLong((String) task.get("prize_num"));
            }
            if (list.isEmpty()) {
                throw new AppServer.Failure("2204", "没有这个任务");
            }
            answer.put("total_prize_num", String.valueOf(total));
            answer.put("list", list);
            return answer;
        });

        server.on("User.Info/getRedenvelopes", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("is_receive", redPackets.contains(call.uid));
            answer.put("after_time", "0");
            answer.put("info", Collections.singletonMap("content", packet));
            return answer;
        });

        server.on("User.Info/receiveRedenvelopes", call -> {
            if (!redPackets.remove(call.uid)) {
                throw new AppServer.Failure("2205", "红包已经领过了");
            }
            long coins = 0;
            for (Map<String, Object> item : packet) {
                coins += Long.parseLong((String) item.get("num"));
            }
            server.change(call.uid, "coin", coins, "red_packet", "红包雨", "2299");
            return null;
        });

        server.on("User.Info/firstCharge", call -> {
            if (!firstCharge.contains(call.uid) || recharged(server, call.uid)) {
                throw new AppServer.Failure("2230", "没有首充优惠");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("small_picture", "");
            answer.put("big_picture", "");
            answer.put("first_charge_time", "86400");
            return answer;
        });

        server.on("User.Info/getPerfectUserinfoReward", call -> {
            Map<String, Object> user = server.user(call.uid);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("first_charge", !recharged(server, call.uid));
            answer.put("information", Collections.singletonMap("is_show", empty(user.get("avatar")) || empty(user.get("nickname"))));
            answer.put("signature", Collections.singletonMap("is_show", empty(user.get("text_signature"))));
            answer.put("myalbum", Collections.singletonMap("is_show", false));
            return answer;
        });

        // The login gift (into the knapsack) and the register coupon (among the free-trial ones): each once a user.
        @SuppressWarnings("unchecked")
        final Map<String, Object> loginGift = (Map<String, Object>) data.get("login_gift");
        server.on("user.info/loginGiftShow", call -> {
            if (!of(taken, call.uid).add("login_gift")) {
                throw new AppServer.Failure("2203", "奖励已经领取过了");
            }
            MoneyCalls.pack(server, call.uid, (String) loginGift.get("gift_name"), (String) loginGift.get("gift_num"));
            return loginGift;
        });
        server.on("User.Info/registerCoupon", call -> {
            if (!of(taken, call.uid).add("register_coupon")) {
                throw new AppServer.Failure("2203", "奖励已经领取过了");
            }
            MoneyCalls.giveCoupon(server, call.uid, "video", "注册视频卡");
            return Collections.singletonMap("img", "");
        });
        server.on("Wallet.Recharge/receiveMonthlySpecies", call -> {
            Map<String, Object> card = monthly.get(call.uid);
            if (card == null) {
                throw new AppServer.Failure("2206", "您还没有开通月卡");
            }
            if (!of(taken, call.uid).add("monthly@" + LocalDate.now())) {
                throw new AppServer.Failure("2203", "今天的月卡奖励已经领取过了");
            }
            server.change(call.uid, "coin", Long.parseLong((String) card.get("daily_coin")), "monthly", "月卡每日领取", "2299");
            return null;
        });

        server.on("User.Info/signinListV2", call -> {
            Set<LocalDate> days = of(signed, call.uid);
            boolean today = days.contains(LocalDate.now());
            int done = signedInWeek(days);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < week.size(); i++) {
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("day_txt", week.get(i).get("day_txt"));
                day.put("type_txt", week.get(i).get("type_txt"));
                Map<String, Object> give = new LinkedHashMap<>();
                give.put("desc", week.get(i).get("type_txt"));
                give.put("icon", "");
                give.put("num", week.get(i).get("coin"));
                day.put("give_list", Collections.singletonList(give));
                day.put("is_sign", i < done);
                day.put("is_today_receive", !today && i == done);
                day.put("is_tomorrow_receive", i == (today ? done : done + 1));
                list.add(day);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("continuous_sign_day", String.valueOf(done));
            answer.put("is_day_sgin", today);
            answer.put("remind_signin", Boolean.TRUE.equals(remind.get(call.uid)));
            answer.put("list", list);
            return answer;
        });

        server.on("User.Info/integral", call -> {
            Set<LocalDate> days = of(signed, call.uid);
            synchronized (days) {
                if (days.contains(LocalDate.now())) {
                    throw new AppServer.Failure("2201", "今天已经签到过了");
                }
                String coin = String.valueOf(week.get(signedInWeek(days)).get("coin"));
                server.change(call.uid, "coin", Long.parseLong(coin), "signin", "签到奖励", "2299");
                days.add(LocalDate.now());
                return null;
            }
        });

        server.on("User.Info/setRemindSignin", call -> {
            remind.put(call.uid, "1".equals(call.param("status")));
            return null;
        });
    }

    static List<String> strings(Object list) {
        List<String> out = new ArrayList<>();
        for (Object o : (List<?>) list) {
            out.add(String.valueOf(o));
        }
        return out;
    }

    static boolean empty(Object value) {
        return value == null || String.valueOf(value).isEmpty();
    }

    /** Whether the ledger holds a recharge of this user's. */
    static boolean recharged(AppServer server, String uid) {
        synchronized (server.ledger) {
            for (Map<String, Object> entry : server.ledger) {
                if (uid.equals(entry.get("uid")) && String.valueOf(entry.get("kind")).contains("recharge")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A daily task's key holds the day, a growth task's only its type. */
    static String taskKey(Map<String, Object> task) {
        return "1".equals(task.get("cate")) ? task.get("type") + "@" + LocalDate.now() : (String) task.get("type");
    }

    /** How far a task stands: messages sent, moments posted, a photo, a signature. */
    static int progress(AppServer server, Map<String, Object> user, Map<String, Object> task) {
        switch ((String) task.get("type")) {
            case "msg":
                return count(server.messages, "from_uid", user.get("uid"));
            case "moments":
                return count(server.moments, "uid", user.get("uid"));
            case "avatar":
                return empty(user.get("avatar")) ? 0 : 1;
            case "info":
                return empty(user.get("text_signature")) ? 0 : 1;
            default:
                return 0;
        }
    }

    /** How many rows of a list of the server's (synchronized) are the user's (by this key). */
    private static int count(List<Map<String, Object>> rows, String key, Object uid) {
        int mine = 0;
        synchronized (rows) {
            for (Map<String, Object> row : rows) {
                if (uid.equals(row.get(key))) {
                    mine++;
                }
            }
        }
        return mine;
    }

    static boolean doneV4(AppServer server, Map<String, Object> user, Map<String, Object> task) {
        switch ((String) task.get("type")) {
            case "taskv4_man_avatar":
                return !empty(user.get("avatar"));
            case "taskv4_man_info":
                return !empty(user.get("text_signature"));
            case "taskv4_woman_custom":
                return GreetCalls.greetings(server, (String) user.get("uid"), "text").size() > 0
                        && GreetCalls.greetings(server, (String) user.get("uid"), "image").size() > 0;
            default:
                return false;
        }
    }

    /** The pop-up pushed as "popup.send": {"popup_type": type}. */
    static Map<String, Object> popup(String type) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("popup_type", type);
        return data;
    }

    /** Runs the action once a day for each user, as the user logs in on the websocket (the server's check of the day's first visit). */
    static void onVisit(final AppServer server, final java.util.function.Consumer<String> action) {
        final Map<String, LocalDate> visited = new java.util.concurrent.ConcurrentHashMap<>();
        server.onSocket("connect.login", (uid, data) -> {
            if (!LocalDate.now().equals(visited.put(uid, LocalDate.now()))) {
                action.accept(uid);
            }
        });
    }

    static <T> Set<T> of(Map<String, Set<T>> sets, String uid) {
        return sets.computeIfAbsent(uid, k -> Collections.synchronizedSet(new TreeSet<T>()));
    }

    /** How many days of the current week of sign-ins are signed: the streak up to today, seven a week. */
    static int signedInWeek(Set<LocalDate> days) {
        LocalDate day = days.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int streak = 0;
        while (days.contains(day)) {
            streak++;
            day = day.minusDays(1);
        }
        return days.contains(LocalDate.now()) ? (streak - 1) % 7 + 1 : streak % 7;
    }
}
