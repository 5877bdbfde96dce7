// Part of the stand-in for the app's own server: finding people (search by nickname or id, and the
// lists of the other side's users), one page at a time after the cursor "_request_id".
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class UserCalls {

    private UserCalls() {
    }

    static void register(final AppServer server) {
        server.on("User.Info/search", call -> {
            String keywords = call.param("keywords");
            if (keywords.isEmpty()) {
                throw new AppServer.Failure("1400", "请输入搜索内容");
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> user : server.users.values()) {
                if (!user.get("uid").equals(call.uid) && !Boolean.TRUE.equals(user.get("cancelled"))
                        && (String.valueOf(user.get("nickname")).contains(keywords) || user.get("uid").equals(keywords))) {
                    found.add(user);
                }
            }
            return page(server, call, found);
        });

        server.on("user.Anchor/classification", call -> HomeCalls.rows(server, call, HomeCalls.classification(server, call.uid, call.param("type"))));
    }

    /** The users after the cursor uid in the list's own order, at most "_rows" of them, as list rows. */
    static Map<String, Object> page(AppServer server, AppServer.Call call, List<Map<String, Object>> users) {
        String after = call.param("_request_id");
        Map<String, Object> me = server.user(call.uid);
        List<Map<String, Object>> list = new ArrayList<>();
        int from = 0;
        for (int i = 0; i < users.size(); i++) {
            from = after.equals(users.get(i).get("uid")) ? i + 1 : from;
        }
        for (Map<String, Object> user : users.subList(from, users.size())) {
            if (list.size() < call.rows()) {
                Map<String, Object> row = StartCalls.profile(user);
                row.remove("token");
                row.remove("phone");
                row.put("_request_id", user.get("uid"));
                row.put("id", user.get("uid"));
                row.put("distance", user.get("province") != null && user.get("province").equals(me.get("province")) ? "同城" : user.get("province"));
                list.add(row);
            }
        }
        Map<String, Object> data = AppServer.list(list);
        data.put("total", users.size());
        return data;
    }
}
