// The project's stand-in for the apps' server: the staff contacts (leaguer). A member's card
// (/relation/info: the person of the synced directory with one entry per organization it belongs
// to, carrying that organization's name, job number and email) and starting a conversation with a
// member (/conversation/chat/add: the user's conversation with that person, made once; its
// lastTime marks the member as recently contacted, and the sync brings it to the local database).
// The directory itself (dbOrganization, dbPerson, dbRelation, dbConversation) is synced by
// StaffArea's /incrementData; seed-contacts.json adds departments, members and their cards.
package com.cybelio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.cybelio.server.Reply.fail;
import static com.cybelio.server.Reply.ok;

final class ContactsArea implements StubServer.Area {

    static final String P = AccountArea.P;

    @Override
    public void register(StubServer s) {
        s.post(P + "/relation/info", req -> {
            req.user();
            JsonObject person = person(req, req.num("personId", 0));
            if (person == null) {
                return fail("成员不存在");
            }
            long personId = Store.longOf(person, "personId");
            JsonArray relations = new JsonArray();
            for (JsonObject r : req.store().list("dbRelation",
                    r -> Store.longOf(r, "personId") == personId && Store.longOf(r, "deleted") == 0)) {
                JsonObject org = req.store().first("dbOrganization",
                        o -> Store.longOf(o, "organizeId") == Store.longOf(r, "organizeId") && Store.longOf(o, "deleted") == 0);
                if (org == null) {
                    continue;
                }
                JsonObject v = new JsonObject();
                v.addProperty("organizeName", Store.text(org, "name"));
                v.addProperty("number", Store.text(r, "number"));
                v.addProperty("email", Store.text(r, "email"));
                relations.add(v);
            }
            JsonObject data = new JsonObject();
            data.addProperty("personId", personId);
            data.addProperty("name", Store.text(person, "name"));
            data.addProperty("avatar", Store.text(person, "avatar"));
            data.addProperty("phone", Store.text(person, "phone"));
            data.add("relations", relations);
            return ok(data);
        });

        s.post(P + "/conversation/chat/add", req -> {
            long user = req.userId();
            JsonObject person = person(req, req.num("target", 0));
            if (person == null) {
                return fail("成员不存在");
            }
            long target = Store.longOf(person, "personId");
            long now = System.currentTimeMillis();
            JsonObject chat = req.store().first("dbConversation", c -> Store.longOf(c, "ownerId") == user
                    && Store.longOf(c, "target") == target && Store.longOf(c, "deleted") == 0);
            if (chat == null) {
                JsonObject c = new JsonObject();
                c.addProperty("ownerId", user);
                c.addProperty("type", 1);
                c.addProperty("target", target);
                c.addProperty("title", Store.text(person, "name"));
                c.addProperty("avatar", Store.text(person, "avatar"));
                c.addProperty("createTime", now);
                c.addProperty("deleted", 0);
                chat = req.store().add("dbConversation", c);
                long id = Store.id(chat);
                req.store().update("dbConversation", id, r -> {
                    r.addProperty("conversationId", id);
                    r.addProperty("chatId", "chat_" + id);
                });
            }
            return ok(req.store().update("dbConversation", Store.id(chat), r -> {
                r.addProperty("lastTime", now);
                r.addProperty("updateTime", now);
            }));
        });
    }

    /** The synced directory's person of that personId, unless deleted; null otherwise. */
    private static JsonObject person(Request req, long personId) {
        return req.store().first("dbPerson", p -> Store.longOf(p, "personId") == personId && Store.longOf(p, "deleted") == 0);
    }
}
