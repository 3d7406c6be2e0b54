// The project's stand-in for the apps' server: the student app's message centre (IMessageApi,
// /organize/app/reminder/...). Reminders ("reminder", seed-message.json) belong to a user and to
// one of four groups (businessType 100 notices, 101 courses, 102 exams, 103 questions); "read"
// marks a read one. The group list answers forRead true for "has unread", a message forRead true
// for "read", as each reader of the app takes it (MessageGroupDTO, MessageDTO).
package com.cybelio.server;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static com.cybelio.server.Reply.fail;
import static com.cybelio.server.Reply.ok;

final class MessageArea implements StubServer.Area {

    static final String P = AccountArea.P + "/reminder";
    static final int[] GROUPS = {100, 101, 102, 103};
    static final String[] NAMES = {"系统通知", "课程消息", "考试消息", "问答消息"};

    @Override
    public void register(StubServer s) {
        s.post(P + "/list", req -> {
            long user = req.userId();
            List<JsonObject> groups = new java.util.ArrayList<>();
            for (int i = 0; i < GROUPS.length; i++) {
                List<JsonObject> all = mine(req, user, GROUPS[i]);
                JsonObject g = new JsonObject();
                g.addProperty("businessType", GROUPS[i]);
                g.addProperty("title", NAMES[i]);
                g.addProperty("forRead", all.stream().anyMatch(r -> !read(r)));
                if (all.isEmpty()) {
                    g.addProperty("content", "暂无消息");
                } else {
                    JsonObject latest = all.get(0);
                    g.addProperty("content", Store.text(latest, "title"));
                    g.addProperty("messageTime", Store.longOf(latest, "messageTime"));
                    g.addProperty("messageUrl", Store.text(latest, "android"));
                }
                groups.add(g);
            }
            return Reply.page(groups, req);
        });
        s.post(P + "/messageList", req -> {
            List<JsonObject> all = mine(req, req.userId(), req.integer("businessType", 0));
            for (JsonObject r : all) {
                r.addProperty("reminderId", Store.id(r));
                r.addProperty("forRead", read(r));
            }
            return Reply.page(all, req);
        });
        s.post(P + "/read", req -> {
            long user = req.userId();
            JsonObject r = req.store().get("reminder", req.num("reminderId", 0));
            if (r == null || Store.longOf(r, "userId") != user) {
                return fail("消息不存在");
            }
            req.store().update("reminder", Store.id(r), m -> m.addProperty("read", true));
            return ok();
        });
        s.post(P + "/allRead", req -> {
            List<JsonObject> unread = mine(req, req.userId(), req.integer("businessType", 0));
            unread.removeIf(MessageArea::read);
            unread.forEach(r -> req.store().update("reminder", Store.id(r), m -> m.addProperty("read", true)));
            return ok(StubServer.map("value", unread.size()));
        });
    }

    /** The user's reminders of one group, newest first. */
    private static List<JsonObject> mine(Request req, long user, int type) {
        List<JsonObject> all = req.store().list("reminder", r -> Store.longOf(r, "userId") == user
                && Store.longOf(r, "businessType") == type);
        all.sort(Comparator.comparingLong((JsonObject r) -> Store.longOf(r, "messageTime")).reversed());
        return all;
    }

    private static boolean read(JsonObject r) {
        return r.has("read") && r.get("read").getAsBoolean();
    }
}
