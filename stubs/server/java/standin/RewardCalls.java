// Part of the stand-in for the app's own server: rewards. The daily sign-in (the week's list, today's
// sign-in once a day, the reminder switch), kept per user as the days signed; each reward reaches the
// user's coins through the ledger.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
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
        for (Object user : (List<?>) data.get("users")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> u = new LinkedHashMap<>((Map<String, Object>) user);
            server.users.put((String) u.get("uid"), u);
        }
        for (Object uid : (List<?>) data.get("remind_signin")) {
            remind.put((String) uid, true);
        }

        // A user's first visit of the day: one who wants reminding and has not signed in today gets
        // the sign-in pop-up.
        onVisit(server, uid -> {
            if (Boolean.TRUE.equals(remind.get(uid)) && !of(signed, uid).contains(LocalDate.now())) {
                server.push(uid, "popup.send", popup("signed"));
            }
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

    /** The pop-up pushed as "popup.send": {"popup_type": type}. */
    static Map<String, Object> popup(String type) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("popup_type", type);
        return data;
    }

    /**
     * Runs the action once a day for each user, as soon as the user is logged in on the websocket
     * (the server's check of the day's first visit), for the first two minutes of this server.
     */
    static void onVisit(final AppServer server, final java.util.function.Consumer<String> action) {
        Thread watcher = new Thread(() -> {
            Map<String, LocalDate> visited = new HashMap<>();
            long end = System.currentTimeMillis() + 120000;
            while (System.currentTimeMillis() < end) {
                for (String uid : new ArrayList<>(server.users.keySet())) {
                    if (server.socketLoggedIn(uid) && !LocalDate.now().equals(visited.get(uid))) {
                        visited.put(uid, LocalDate.now());
                        action.accept(uid);
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "stand-in day's first visit");
        watcher.setDaemon(true);
        watcher.start();
    }

    static Set<LocalDate> of(Map<String, Set<LocalDate>> days, String uid) {
        return days.computeIfAbsent(uid, k -> Collections.synchronizedSet(new TreeSet<LocalDate>()));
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
