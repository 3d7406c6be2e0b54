// The project's stand-in for the apps' server: the staff chip centre and the teaching-aid spot
// checks. Classes and their students, the UHF chips bound to students (add, untie,
// whose is a tag), spot checks with their items (list by status, info, feedback that stores each
// item's remark and photos and moves the check to 104). Seed: seed-chip.json.
package com.cybelio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static com.cybelio.server.Reply.fail;
import static com.cybelio.server.Reply.ok;

/**
 * Staff chip centre and spot-check routes; the chip collection is studentUhf, with chipStudent and
 * chipClass for the people and rooms a chip resolves to.
 */
final class ChipArea implements StubServer.Area {

    /**
     * Shares AccountArea's path prefix, so these routes sit beside the account ones.
     */
    static final String P = AccountArea.P;

    @Override
    public void register(StubServer s) {
        s.post(P + "/studentUhf/classRoomList", req -> all(req.store().list("chipClass")));
        s.post(P + "/studentUhf/studentList", req -> {
            long classId = req.num("classRoomId", 0);
            List<JsonObject> out = new ArrayList<>();
            // Filters students by classRoomId; for each one, studentId mirrors the record id and
            // uhfNumber counts the chips whose studentId matches, e.g. two bound tags give 2.
            for (JsonObject st : req.store().list("chipStudent", st -> Store.longOf(st, "classRoomId") == classId)) {
                st.addProperty("studentId", Store.id(st));
                st.addProperty("uhfNumber", req.store().count("studentUhf", c -> Store.longOf(c, "studentId") == Store.id(st)));
                out.add(st);
            }
            return all(out);
        });
        s.post(P + "/studentUhf/list", req -> {
            long sid = req.num("studentId", 0);
            List<JsonObject> out = new ArrayList<>();
            // The row number runs 1, 2, 3… in the order the store lists the chips, not by id.
            int no = 1;
            for (JsonObject c : req.store().list("studentUhf", c -> Store.longOf(c, "studentId") == sid)) {
                JsonObject v = chipView(req, c);
                v.addProperty("no", no++);
                out.add(v);
            }
            return all(out);
        });
        s.post(P + "/studentUhf/add", req -> {
            long sid = req.num("studentId", 0);
            String tag = req.need("studentUhf");
            // The student must exist before a tag can be bound to them.
            if (req.store().get("chipStudent", sid) == null) {
                return fail("学员不存在");
            }
            // A tag already bound to anyone is refused, so adding through this route keeps at most
            // one chip per tag.
            if (req.store().first("studentUhf", c -> tag.equals(Store.text(c, "studentUhf"))) != null) {
                return fail("该芯片已绑定");
            }
            JsonObject c = new JsonObject();
            c.addProperty("studentId", sid);
            c.addProperty("studentUhf", tag);
            return ok(chipView(req, req.store().add("studentUhf", c)));
        });
        s.post(P + "/studentUhf/untie", req -> {
            long id = req.num("studentUhfId", 0);
            // Untie removes by the chip record's id, not by the tag text.
            return req.store().delete("studentUhf", id) ? ok() : fail("芯片不存在");
        });
        s.post(P + "/studentUhf/info", req -> {
            String tag = req.need("studentUhf");
            JsonObject c = req.store().first("studentUhf", r -> tag.equals(Store.text(r, "studentUhf")));
            // An unknown tag is not an error: the reply carries only the tag, with no studentUhfId
            // or student fields.
            if (c == null) {
                // a tag bound to nobody: its code with an empty student
                c = new JsonObject();
                c.addProperty("studentUhf", tag);
                return ok(c);
            }
            return ok(chipView(req, c));
        });

        // ---- spot checks: status 100 to be checked, 103 waiting for feedback, 104 fed back, 105 expired
        s.post(P + "/spotCheck/list", req -> {
            int status = req.integer("status", 0);
            // A status of 0 or below (the default) lists every check; e.g. 103 lists only those
            // waiting for feedback.
            List<JsonObject> out = req.store().list("spotCheck", c -> status <= 0 || Store.longOf(c, "status") == status);
            out.forEach(c -> c.addProperty("spotCheckId", Store.id(c)));
            return Reply.page(out, req);
        });
        s.post(P + "/spotCheck/info", req -> {
            JsonObject c = req.store().get("spotCheck", req.num("spotCheckId", 0));
            if (c == null) {
                return fail("抽查不存在");
            }
            c.addProperty("spotCheckId", Store.id(c));
            return ok(c);
        });
        s.post(P + "/spotCheck/submitFeedback", req -> {
            long id = req.num("spotCheckId", 0);
            JsonObject c = req.store().get("spotCheck", id);
            if (c == null) {
                return fail("抽查不存在");
            }
            // Only a check at 103 takes feedback; a successful submit moves it to 104, so a repeat
            // submit fails here.
            if (Store.longOf(c, "status") != 103) {
                return fail("该抽查不在待反馈状态");
            }
            // spotCheckRealiaList is sent as JSON text and must be an array of item answers.
            JsonArray sent = JsonParser.parseString(req.need("spotCheckRealiaList")).getAsJsonArray();
            req.store().update("spotCheck", id, r -> {
                for (JsonElement e : r.getAsJsonArray("spotCheckRealiaList")) {
                    JsonObject item = e.getAsJsonObject();
                    for (JsonElement f : sent) {
                        JsonObject answer = f.getAsJsonObject();
                        // Answers are matched to stored items by spotCheckRealiaId; stored items
                        // with no answer keep their values, answers with unknown ids are dropped,
                        // and with duplicate ids the last one wins.
                        if (Store.longOf(answer, "spotCheckRealiaId") == Store.longOf(item, "spotCheckRealiaId")) {
                            // A missing remark or image in an answer is stored as JSON null,
                            // clearing the old value.
                            item.add("remark", answer.get("remark"));
                            item.add("image", answer.get("image"));
                        }
                    }
                }
                r.addProperty("status", 104);
            });
            return ok();
        });
    }

    private static JsonObject chipView(Request req, JsonObject chip) {
        // Works on a deep copy so the added display fields never reach the stored chip.
        JsonObject v = chip.deepCopy();
        v.addProperty("studentUhfId", Store.id(chip));
        JsonObject st = req.store().get("chipStudent", Store.longOf(chip, "studentId"));
        // If the bound student is gone, the view carries no student or class name.
        if (st != null) {
            v.addProperty("studentName", Store.text(st, "name"));
            JsonObject cls = req.store().get("chipClass", Store.longOf(st, "classRoomId"));
            v.addProperty("classRoomName", Store.text(cls, "name"));
        }
        return v;
    }

    private static Reply all(List<JsonObject> list) {
        // Wraps the whole list as page 1 with a page size of its length; an empty list gets page
        // size 1 rather than 0.
        return ok(Reply.pageData(list, 1, Math.max(1, list.size())));
    }
}
