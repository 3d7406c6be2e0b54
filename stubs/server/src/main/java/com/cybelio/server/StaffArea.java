// The project's stand-in for the apps' server: the staff app's start and home screen. Drawer menus
// by the user's permissions (/role/sidebar), the notification centre (the user's notifications:
// list, info, mark read, delete) and its unread count, notices and their pages, the user's tasks (current list,
// history with date, type and status filters, name search, one task), the task filters, the
// organizations' approval counts, and the local database's incremental sync (/incrementData).
// Its records come from seed-staff.json, which StubServer.reset() loads with seed.json.
package com.cybelio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static com.cybelio.server.Reply.fail;
import static com.cybelio.server.Reply.ok;

/**
 * Registers the staff home-screen routes on the given server, each a lambda from a Request to a
 * Reply built by ok, fail, Reply.page or Reply.bytes. Many handlers call req.user() or
 * req.userId(), so a request without a valid session fails with code 40001. Records are picked
 * from the Store with predicates, then ordered by the sorted helper, which sorts the given list in
 * place by a numeric field, ascending, or by a reversed comparator for newest-first lists. Id
 * lists in fields such as notificationIds, ruleIds and statuses go through longs, which accepts a
 * JSON array or plain runs of digits.
 */
final class StaffArea implements StubServer.Area {

    static final String P = AccountArea.P;
    /** Task statuses (code % 100 indexes the app's labels): not started, running, overdue are open. */
    private static final int[] OPEN = {100, 101, 105};

    @Override
    public void register(StubServer s) {
        s.post(P + "/role/sidebar", req -> {
            JsonObject user = req.user();
            String role = Store.text(user, "role");
            JsonArray up = new JsonArray();
            JsonArray down = new JsonArray();
            for (JsonObject bar : sorted(req.store().list("sidebar", b -> allowed(b, user, role)), "sort")) {
                JsonObject v = new JsonObject();
                for (String f : new String[]{"name", "logo", "android", "code"}) {
                    v.add(f, bar.get(f));
                }
                ("down".equals(Store.text(bar, "place")) ? down : up).add(v);
            }
            JsonObject data = new JsonObject();
            data.add("upList", up);
            data.add("downList", down);
            return ok(data);
        });

        s.post(P + "/notification/count", req -> {
            long user = req.userId();
            int unread = req.store().count("notification",
                    n -> Store.longOf(n, "userId") == user && Store.longOf(n, "read") == 0);
            return ok(StubServer.map("value", unread));
        });

        // ---- the notification centre: the session user's notifications, newest first
        s.post(P + "/notification/list", req -> {
            long user = req.userId();
            List<JsonObject> mine = req.store().list("notification", n -> Store.longOf(n, "userId") == user);
            mine.sort(Comparator.comparingLong((JsonObject n) -> Store.longOf(n, "startTime")).reversed());
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject n : mine) {
                views.add(notificationView(req, n));
            }
            return Reply.page(views, req);
        });
        s.post(P + "/notification/info", req -> {
            long id = req.num("notificationId", 0);
            JsonObject n = req.store().first("notification", r -> Store.longOf(r, "notificationId") == id
                    && Store.longOf(r, "userId") == req.userId());
            return n == null ? fail("通知不存在") : ok(notificationView(req, n));
        });
        s.post(P + "/notification/read", req -> {
            List<JsonObject> chosen = notifications(req, "1".equals(req.str("all")));
            for (JsonObject n : chosen) {
                req.store().update("notification", Store.id(n), r -> r.addProperty("read", 1));
            }
            return chosen.isEmpty() ? fail("请选择通知") : ok().message("已读");
        });
        s.post(P + "/notification/delete", req -> {
            List<JsonObject> chosen = notifications(req, false);
            for (JsonObject n : chosen) {
                req.store().delete("notification", Store.id(n));
            }
            return chosen.isEmpty() ? fail("请选择通知") : ok().message("已删除");
        });

        s.post(P + "/notice/list", req -> {
            long org = req.orgId();
            List<JsonObject> notices = req.store().list("notice", n -> org == 0 || Store.longOf(n, "organizeId") == org);
            notices.sort(Comparator.comparingLong((JsonObject n) -> Store.longOf(n, "publishTime")).reversed());
            return Reply.page(notices, req);
        });

        // ---- tasks ("mission"): the session user's, where executorIds holds the user's id
        s.post(P + "/mission/index", req -> {
            long user = req.userId();
            List<JsonObject> open = req.store().list("mission", m -> executes(m, user) && isOpen(m));
            return Reply.page(sorted(open, "endTime"), req);
        });
        s.post(P + "/mission/list", req -> {
            long user = req.userId();
            Predicate<JsonObject> filter = historyFilter(req);
            List<JsonObject> all = req.store().list("mission", m -> executes(m, user) && filter.test(m));
            all.sort(Comparator.comparingLong((JsonObject m) -> Store.longOf(m, "endTime")).reversed());
            return Reply.page(all, req);
        });
        s.post(P + "/mission/info", req -> {
            long user = req.userId();
            long id = req.num("missionId", 0);
            JsonObject m = req.store().first("mission", r -> Store.longOf(r, "missionId") == id);
            if (m == null || !executes(m, user)) {
                return fail("任务不存在");
            }
            return ok(m);
        });
        // ---- the pages the records link to: a notice, a task (its notification's route), the help entry
        s.get("/h5/notice/*", req -> page(req.store().first("notice", r -> String.valueOf(Store.longOf(r, "id")).equals(req.rest())),
                "title", "publishTime"));
        s.get("/h5/mission/*", req -> page(req.store().first("mission", r -> String.valueOf(Store.longOf(r, "missionId")).equals(req.rest())),
                "name", "startTime", "endTime"));
        s.get("/h5/help", req -> page(req.store().first("sidebar", r -> "M_HELP".equals(Store.text(r, "code"))), "name"));
        s.post(P + "/mission/status/list", req -> Reply.page(sorted(req.store().list("missionStatus"), "code"), req));
        s.post(P + "/mission/rule/list", req -> Reply.page(sorted(req.store().list("missionRule"), "ruleId"), req));

        // ---- the user's organizations with their approval counts (ApprovalModel rows)
        s.post(P + "/person/approval/amount", req -> {
            JsonObject user = req.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (long orgId : AccountArea.organizeIds(user)) {
                JsonObject org = req.store().get("organize", orgId);
                if (org == null) {
                    continue;
                }
                // the workbench's approvals waiting for the user, and copies not read
                int amount = WorkbenchArea.waiting(req.store(), orgId, Store.longOf(user, "personId"));
                rows.add(StubServer.map("organizeId", orgId, "organizeName", Store.text(org, "name"),
                        "logo", Store.text(org, "logo"), "amount", amount,
                        "copyNoReadAmount", WorkbenchArea.copiesUnread(req.store(), orgId, Store.longOf(user, "personId"))));
            }
            return Reply.page(rows, req);
        });

        // ---- the staff database's incremental sync: param "101:t,102:t,103:t,104:t" gives the
        // organizations, persons, relations and conversations changed after each time
        s.post(P + "/incrementData", req -> {
            req.user();
            Map<String, Long> since = new HashMap<>();
            String param = req.str("param", "");
            for (String part : param.split(",")) {
                String[] kv = part.split(":");
                if (kv.length == 2 && kv[1].trim().matches("-?\\d+")) {
                    since.put(kv[0].trim(), Long.parseLong(kv[1].trim()));
                }
            }
            JsonObject data = new JsonObject();
            data.add("organizes", newer(req, "dbOrganization", since.getOrDefault("101", 0L)));
            data.add("persons", newer(req, "dbPerson", since.getOrDefault("102", 0L)));
            data.add("relations", newer(req, "dbRelation", since.getOrDefault("103", 0L)));
            data.add("chats", newer(req, "dbConversation", since.getOrDefault("104", 0L)));
            return ok(data);
        });
    }

    // ---------------------------------------------------------------- rules

    /** The session user's notifications: all of them, or those notificationIds names (a JSON list). */
    private static List<JsonObject> notifications(Request req, boolean all) {
        long user = req.userId();
        List<Long> ids = longs(req.str("notificationIds"));
        return req.store().list("notification", n -> Store.longOf(n, "userId") == user
                && (all || ids.contains(Store.longOf(n, "notificationId"))));
    }

    /** A notification as the app reads it: its executors and copy list as people, the row's avatars. */
    private static JsonObject notificationView(Request req, JsonObject n) {
        JsonObject v = n.deepCopy();
        JsonArray heads = new JsonArray();
        v.add("executors", people(req, n.get("executorIds"), heads));
        v.add("copys", people(req, n.get("copyIds"), null));
        v.add("headlist", heads);
        return v;
    }

    private static JsonArray people(Request req, JsonElement ids, JsonArray avatars) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            JsonObject u = req.store().get("user", id.getAsLong());
            if (u != null) {
                JsonObject p = new JsonObject();
                p.addProperty("name", Store.text(u, "name"));
                p.addProperty("avatar", Store.text(u, "avatar"));
                out.add(p);
                if (avatars != null && Store.text(u, "avatar") != null && !Store.text(u, "avatar").isEmpty()) {
                    avatars.add(Store.text(u, "avatar"));
                }
            }
        }
        return out;
    }

    /** A record's page: its name and times, or 404 when no record has the address's id. */
    private static Reply page(JsonObject r, String name, String... times) {
        if (r == null) {
            return Reply.bytes(404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder html = new StringBuilder("<h1>").append(Store.text(r, name)).append("</h1>");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (String time : times) {
            html.append("<p>").append(format.format(new Date(Store.longOf(r, time)))).append("</p>");
        }
        return Reply.bytes(200, "text/html;charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A menu entry is shown to the roles it names (all when none) and, if it names users, only to them. */
    private static boolean allowed(JsonObject bar, JsonObject user, String role) {
        JsonElement roles = bar.get("roles");
        if (roles != null && roles.isJsonArray() && !contains(roles.getAsJsonArray(), role)) {
            return false;
        }
        JsonElement users = bar.get("userIds");
        return users == null || !users.isJsonArray() || contains(users.getAsJsonArray(), String.valueOf(Store.id(user)));
    }

    private static boolean executes(JsonObject mission, long user) {
        JsonElement ids = mission.get("executorIds");
        return ids != null && ids.isJsonArray() && contains(ids.getAsJsonArray(), String.valueOf(user));
    }

    private static boolean isOpen(JsonObject mission) {
        long status = Store.longOf(mission, "status");
        for (int open : OPEN) {
            if (status == open) {
                return true;
            }
        }
        return false;
    }

    /**
     * The history filters TaskRemote sends: name (substring), fromTime / toTime (the task's time
     * span meets the range), ruleTypes + ruleIds (parallel JSON lists: one pair must match) and
     * statuses (a JSON list of status codes).
     */
    private static Predicate<JsonObject> historyFilter(Request req) {
        String name = req.str("name");
        long from = req.num("fromTime", 0);
        long to = req.num("toTime", 0);
        List<Long> ruleTypes = longs(req.str("ruleTypes"));
        List<Long> ruleIds = longs(req.str("ruleIds"));
        List<Long> statuses = longs(req.str("statuses"));
        return m -> {
            if (name != null && !name.isEmpty()) {
                String n = Store.text(m, "name");
                if (n == null || !n.toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
                    return false;
                }
            }
            if (from > 0 && Store.longOf(m, "endTime") < from) {
                return false;
            }
            if (to > 0 && Store.longOf(m, "startTime") > to) {
                return false;
            }
            if (!ruleIds.isEmpty()) {
                boolean any = false;
                for (int i = 0; i < ruleIds.size(); i++) {
                    long type = i < ruleTypes.size() ? ruleTypes.get(i) : Store.longOf(m, "ruleType");
                    any |= Store.longOf(m, "ruleId") == ruleIds.get(i) && Store.longOf(m, "ruleType") == type;
                }
                if (!any) {
                    return false;
                }
            }
            return statuses.isEmpty() || statuses.contains(Store.longOf(m, "status"));
        };
    }

    private static List<Long> longs(String json) {
        List<Long> out = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return out;
        }
        try {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    out.add(x.getAsLong());
                }
                return out;
            }
        } catch (RuntimeException ignored) {
            // a plain "1,2,3" list
        }
        for (String p : json.split("[^0-9-]+")) {
            if (!p.isEmpty()) {
                out.add(Long.parseLong(p));
            }
        }
        return out;
    }

    private static JsonArray newer(Request req, String kind, long since) {
        JsonArray out = new JsonArray();
        for (JsonObject r : sorted(req.store().list(kind, x -> Store.longOf(x, "updateTime") > since), "updateTime")) {
            r.remove("id");
            out.add(r);
        }
        return out;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (Store.same(e, value)) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> sorted(List<JsonObject> list, String field) {
        list.sort(Comparator.comparingLong(r -> Store.longOf(r, field)));
        return list;
    }
}
