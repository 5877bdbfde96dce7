// Part of the stand-in for the app's own server: invite friends and earn (Home.Share/*). The share
// set-up, who invited whom (from rewards.json) and what the invitees' recharges earned the inviter:
// the recharges in the data file and those the ledger records since; a user earns points, an anchor
// (the union side) a commission. The export link and the anchor's income record
// (wallet.withdraw/shareIncomeRecord).
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShareCalls {

    private ShareCalls() {
    }

    private static final long DAY = 24L * 3600 * 1000;

    /** Each server's share set-up. */
    private static final Map<AppServer, Map<String, Object>> SHARE =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<AppServer, Map<String, Object>>());

    static void register(final AppServer server) {
        Map<String, Object> data = server.data("rewards.json");
        @SuppressWarnings("unchecked")
        final Map<String, Object> share = (Map<String, Object>) data.get("share");
        @SuppressWarnings("unchecked")
        final List<Map<String, Object>> invites = (List<Map<String, Object>>) data.get("invites");
        @SuppressWarnings("unchecked")
        final List<Map<String, Object>> history = (List<Map<String, Object>>) data.get("invite_income");
        final long start = System.currentTimeMillis();
        SHARE.put(server, share);

        server.on("Home.Share/getInfoV2", call -> {
            Map<String, Object> config = new LinkedHashMap<>(share);
            config.put("invite_type", "1".equals(server.user(call.uid).get("user_type")) ? "1" : "2");
            config.put("domain", server.baseUrl() + "share/?channel=" + call.uid);
            return config;
        });

        for (String side : new String[]{"User", "Union"}) {
            server.on("Home.Share/get" + side + "InviteInfo", call -> {
                List<Map<String, Object>> invited = invited(server, invites, start, call.uid);
                List<Map<String, Object>> income = income(server, invites, history, start, call.uid);
                String today = day(System.currentTimeMillis());
                String yesterday = day(System.currentTimeMillis() - DAY);
                int todayCount = 0;
                int yesterdayCount = 0;
                for (Map<String, Object> row : invited) {
                    todayCount += today.equals(row.get("create_date")) ? 1 : 0;
                    yesterdayCount += yesterday.equals(row.get("create_date")) ? 1 : 0;
                }
                long points = 0;
                double commission = 0;
                for (Map<String, Object> row : income) {
                    points += Long.parseLong((String) row.get("points"));
                    commission += Double.parseDouble((String) row.get("commission"));
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("invite_num", String.valueOf(invited.size()));
                info.put("today_invite", String.valueOf(todayCount));
                info.put("yesterday_invite", String.valueOf(yesterdayCount));
                info.put("day_invite_total", String.valueOf(todayCount + yesterdayCount));
                info.put("share_points", String.valueOf(points));
                info.put("share_commission", String.format("%.2f", commission));
                return info;
            });
            server.on("Home.Share/get" + side + "InviteList", call -> AppServer.page(call, invited(server, invites, start, call.uid), "request_id"));
            server.on("Home.Share/get" + side + "IncomeList", call -> AppServer.page(call, income(server, invites, history, start, call.uid), "request_id"));
        }

        server.on("home.share/addExport", call -> {
            String type = call.param("type");
            if (!type.matches("\\d+")) {
                throw new AppServer.Failure("2220", "请选择导出数量");
            }
            return java.util.Collections.singletonMap("url", server.baseUrl() + "share/export/?channel=" + call.uid + "&num=" + type);
        });

        server.on("wallet.withdraw/shareIncomeRecord", call -> {
            List<Map<String, Object>> income = income(server, invites, history, start, call.uid);
            Map<String, Map<String, Object>> days = new LinkedHashMap<>();
            double total = 0;
            double today = 0;
            for (Map<String, Object> row : income) {
                Map<String, Object> day = days.computeIfAbsent((String) row.get("create_date"), k -> {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("date", k);
                    d.put("num", "0");
                    d.put("recharge_coin", "0");
                    d.put("rechaege_vip", "0");
                    d.put("commission", "0.00");
                    return d;
                });
                double commission = Double.parseDouble((String) row.get("commission"));
                day.put("num", String.valueOf(Integer.parseInt((String) day.get("num")) + 1));
                day.put("recharge_coin", String.valueOf(Long.parseLong((String) day.get("recharge_coin")) + Long.parseLong((String) row.get("recharge_coin"))));
                day.put("commission", String.format("%.2f", Double.parseDouble((String) day.get("commission")) + commission));
                total += commission;
                today += day(System.currentTimeMillis()).equals(row.get("create_date")) ? commission : 0;
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("invite_num", String.valueOf(invited(server, invites, start, call.uid).size()));
            record.put("today_commission", String.format("%.2f", today));
            record.put("invite_commission", String.format("%.2f", total));
            record.put("list", new ArrayList<>(days.values()));
            return record;
        });
    }

    /** The users this one invited, newest first, as list rows. */
    private static List<Map<String, Object>> invited(AppServer server, List<Map<String, Object>> invites, long start, String uid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> invite : invites) {
            Map<String, Object> invitee = server.user((String) invite.get("invitee"));
            if (uid.equals(invite.get("inviter")) && invitee != null) {
                long time = start - ((Number) invite.get("days_ago")).longValue() * DAY;
                rows.add(row(invitee, time, rows.size() + 1));
            }
        }
        return rows;
    }

    /** What the invitees' recharges earned this user: the data file's, then the ledger's. */
    private static List<Map<String, Object>> income(AppServer server, List<Map<String, Object>> invites, List<Map<String, Object>> history, long start, String uid) {
        int ratio = Integer.parseInt((String) SHARE.get(server).get("invite_ratio"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> paid : history) {
            if (uid.equals(paid.get("inviter")) && server.user((String) paid.get("invitee")) != null) {
                long time = start - ((Number) paid.get("days_ago")).longValue() * DAY;
                rows.add(earned(server.user((String) paid.get("invitee")), time, Long.parseLong((String) paid.get("recharge_coin")), ratio, rows.size() + 1));
            }
        }
        synchronized (server.ledger) {
            for (Map<String, Object> entry : server.ledger) {
                if (String.valueOf(entry.get("kind")).contains("recharge") && "coin".equals(entry.get("field"))) {
                    for (Map<String, Object> invite : invites) {
                        if (uid.equals(invite.get("inviter")) && invite.get("invitee").equals(entry.get("uid"))) {
                            rows.add(earned(server.user((String) entry.get("uid")), Long.parseLong((String) entry.get("time")) * 1000,
                                    Long.parseLong((String) entry.get("change")), ratio, rows.size() + 1));
                        }
                    }
                }
            }
        }
        java.util.Collections.reverse(rows);
        // A day's rows carry that day's sum.
        Map<String, long[]> days = new LinkedHashMap<>();
        for (Map<String, Object> row : rows) {
            days.computeIfAbsent((String) row.get("create_date"), k -> new long[1])[0] += Long.parseLong((String) row.get("points"));
        }
        for (Map<String, Object> row : rows) {
            long points = days.get(row.get("create_date"))[0];
            row.put("day_points", String.valueOf(points));
            row.put("day_commssion", String.format("%.2f", points / 10.0));
        }
        return rows;
    }

    private static Map<String, Object> earned(Map<String, Object> invitee, long time, long coins, int ratio, int id) {
        Map<String, Object> row = row(invitee, time, id);
        long points = coins * ratio / 100;
        row.put("recharge_coin", String.valueOf(coins));
        row.put("points", String.valueOf(points));
        row.put("commission", String.format("%.2f", points / 10.0));
        return row;
    }

    private static Map<String, Object> row(Map<String, Object> user, long time, int id) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", user.get("uid"));
        row.put("nickname", user.get("nickname"));
        row.put("avatar", user.get("avatar"));
        row.put("sex", user.get("sex"));
        row.put("auth_status", user.get("auth_status") == null ? "0" : user.get("auth_status"));
        row.put("create_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)));
        row.put("create_date", day(time));
        row.put("request_id", String.valueOf(id));
        return row;
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
