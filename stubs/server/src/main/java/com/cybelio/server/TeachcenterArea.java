// The project's stand-in for the apps' server: the staff teaching centre. A
// teacher's classes, their students and lessons; lesson preparation (works and sports fetched for
// students); today's records (works, sports, life habits, performance tags); feature courses;
// day, week and month comments; class albums and their photos; a student's timelines.
// Its records come from seed-teachcenter.json, which StubServer.reset() loads with seed.json.
package com.cybelio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static com.cybelio.server.Reply.fail;
import static com.cybelio.server.Reply.ok;

final class TeachcenterArea implements StubServer.Area {

    static final String P = AccountArea.P;

    @Override
    public void register(StubServer s) {
        // ---- classes, teachers, students, lessons
        s.post(P + "/classroom/list", req -> {
            long user = req.userId();
            return all(req.store().list("tcClass", c -> has(c, "staffIds", user)));
        });
        s.post(P + "/classroom/staff/list", req -> {
            JsonObject c = klass(req);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement id : c.getAsJsonArray("staffIds")) {
                JsonObject u = req.store().get("user", id.getAsLong());
                if (u != null) {
                    out.add(obj("staffId", id.getAsLong(), "name", Store.text(u, "name")));
                }
            }
            return all(out);
        });
        s.post(P + "/classroom/student/list", req -> {
            long subject = req.num("subjectId", 0);
            List<JsonObject> out = students(req, klass(req).get("classRoomId").getAsLong());
            if (subject > 0) {
                for (JsonObject st : out) {
                    JsonArray ids = new JsonArray();
                    JsonArray names = new JsonArray();
                    for (JsonObject f : req.store().list("tcFetch", f -> Store.longOf(f, "subjectId") == subject
                            && Store.longOf(f, "studentId") == Store.longOf(st, "studentId"))) {
                        ids.add(Store.longOf(f, "realiaMatterId"));
                        names.add(Store.text(f, "realiaMatterName"));
                    }
                    st.add("realiaMatterIds", ids);
                    st.add("realiaMatterNames", names);
                }
            }
            return all(out);
        });
        // a day's lessons, with how many students were prepared
        s.post(P + "/classroom/timetable/list", req -> lessons(req, req.num("day", System.currentTimeMillis()), "tcFetch"));
        // today's lessons, with how many students have a record
        s.post(P + "/classroom/record/list", req -> lessons(req, System.currentTimeMillis(), "tcWork"));

        // ---- preparation: teaching-aid types and matters, class sports, fetched for students
        s.post(P + "/work/realia/type", req -> all(req.store().list("tcRealiaType")));
        s.post(P + "/work/matter/list", req -> {
            long type = req.num("realiaType", 0);
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject m : req.store().list("tcMatter", m -> Store.longOf(m, "realiaType") == type)) {
                String group = Store.text(m, "group");
                JsonObject g = null;
                for (JsonObject x : groups) {
                    if (group.equals(Store.text(x, "name"))) {
                        g = x;
                    }
                }
                if (g == null) {
                    g = obj("name", group);
                    g.add("matterVOs", new JsonArray());
                    groups.add(g);
                }
                g.getAsJsonArray("matterVOs").add(m);
            }
            return all(groups);
        });
        s.post(P + "/sport/list", req -> all(req.store().list("tcSport",
                r -> Store.longOf(r, "classRoomId") == req.num("classRoomId", 0))));
        s.post(P + "/timetable/fetch/add", req -> {
            long subject = req.num("subjectId", 0);
            for (JsonElement st : ids(req, "studentIds")) {
                long student = st.getAsLong();
                for (String kind : new String[]{"work", "sport"}) {
                    if (!req.has(kind + "Ids")) {
                        continue;
                    }
                    for (JsonObject f : req.store().list("tcFetch", f -> Store.longOf(f, "subjectId") == subject
                            && Store.longOf(f, "studentId") == student && kind.equals(Store.text(f, "kind")))) {
                        req.store().delete("tcFetch", Store.id(f));
                    }
                    for (JsonElement id : ids(req, kind + "Ids")) {
                        JsonObject m = req.store().first(kind.equals("work") ? "tcMatter" : "tcSport",
                                r -> Store.id(r) == id.getAsLong());
                        if (m == null) {
                            return fail("内容不存在");
                        }
                        req.store().add("tcFetch", obj("studentId", student, "subjectId", subject, "kind", kind,
                                "day", req.num("day", 0), "realiaMatterId", Store.longOf(m, "realiaMatterId"),
                                "realiaMatterName", Store.text(m, "realiaMatterName")));
                    }
                }
            }
            return ok();
        });
        s.post(P + "/timetable/feature/info", req -> {
            JsonObject f = req.store().first("tcFeature", r -> Store.longOf(r, "subjectId") == req.num("subjectId", 0));
            return ok(f == null ? new JsonObject() : f);
        });
        s.post(P + "/timetable/feature/add", req -> {
            long subject = req.num("subjectId", 0);
            JsonObject f = obj("classRoomId", req.num("classRoomId", 0), "subjectId", subject, "day", req.num("day", 0));
            for (String field : new String[]{"name", "field", "aims", "prepare", "process", "extension", "point", "reflection"}) {
                f.addProperty(field, req.str(field, ""));
            }
            JsonArray staffIds = ids(req, "staffIds");
            JsonArray names = new JsonArray();
            for (JsonElement id : staffIds) {
                JsonObject u = req.store().get("user", id.getAsLong());
                names.add(u == null ? "" : Store.text(u, "name"));
            }
            f.add("staffIds", staffIds);
            f.add("staffNames", names);
            JsonObject old = req.store().first("tcFeature", r -> Store.longOf(r, "subjectId") == subject);
            if (old != null) {
                req.store().delete("tcFeature", Store.id(old));
            }
            JsonObject saved = req.store().add("tcFeature", f);
            return ok(req.store().update("tcFeature", Store.id(saved), r -> r.addProperty("featureId", Store.id(r))));
        });

        // ---- today's records of one student in one lesson: works
        s.post(P + "/work/list", req -> Reply.page(req.store().list("tcWork", r -> Store.longOf(r, "studentId") == req.num("studentId", 0)
                && Store.longOf(r, "subjectId") == req.num("subjectId", 0)), req));
        s.post(P + "/work/add", req -> {
            for (JsonElement e : JsonParser.parseString(req.need("workVOs")).getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                JsonObject w = req.store().add("tcWork", obj("studentId", req.num("studentId", 0), "subjectId", req.num("subjectId", 0),
                        "day", System.currentTimeMillis(), "goodsName", Store.text(m, "realiaMatterName"),
                        "realiaMatterName", Store.text(m, "realiaMatterName"), "demo", 0, "operation", 0, "mastery", 0));
                req.store().update("tcWork", Store.id(w), r -> r.addProperty("workId", Store.id(r)));
            }
            return ok();
        });
        s.post(P + "/work/edit", req -> {
            JsonObject w = one(req, "tcWork", "workId");
            return ok(req.store().update("tcWork", Store.id(w), r -> {
                for (String f : new String[]{"demo", "operation", "mastery"}) {
                    r.addProperty(f, req.integer(f, 0));
                }
            }));
        });
        s.post(P + "/work/delete", req -> {
            req.store().delete("tcWork", Store.id(one(req, "tcWork", "workId")));
            return ok();
        });

        // ---- sports
        s.post(P + "/sport/day/list", req -> Reply.page(req.store().list("tcDaySport", r -> Store.longOf(r, "studentId") == req.num("studentId", 0)
                && Store.longOf(r, "subjectId") == req.num("subjectId", 0)), req));
        s.post(P + "/sport/fetch/add", req -> {
            for (JsonElement e : JsonParser.parseString(req.need("sports")).getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                // the chosen list holds the student's sports already recorded too
                if (req.store().count("tcDaySport", r -> Store.longOf(r, "studentId") == req.num("studentId", 0)
                        && Store.longOf(r, "subjectId") == req.num("subjectId", 0)
                        && Store.longOf(r, "realiaMatterId") == Store.longOf(m, "realiaMatterId")) > 0) {
                    continue;
                }
                JsonObject sp = req.store().add("tcDaySport", obj("studentId", req.num("studentId", 0), "subjectId", req.num("subjectId", 0),
                        "day", System.currentTimeMillis(), "realiaMatterId", Store.longOf(m, "realiaMatterId"),
                        "realiaMatterName", Store.text(m, "realiaMatterName"), "participation", -1, "mastery", -1));
                req.store().update("tcDaySport", Store.id(sp), r -> r.addProperty("sportId", Store.id(r)));
            }
            return ok();
        });
        s.post(P + "/sport/edit", req -> {
            JsonObject sp = one(req, "tcDaySport", "sportId");
            return ok(req.store().update("tcDaySport", Store.id(sp), r -> {
                r.addProperty("participation", req.integer("participation", -1));
                r.addProperty("mastery", req.integer("mastery", -1));
            }));
        });
        s.post(P + "/sport/delete", req -> {
            req.store().delete("tcDaySport", Store.id(one(req, "tcDaySport", "sportId")));
            return ok();
        });

        // ---- life habits: the templates with today's choices of the student
        s.post(P + "/life/list", req -> {
            long student = req.num("studentId", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : req.store().list("tcLifeTemplate")) {
                JsonObject chosen = req.store().first("tcLife", r -> Store.longOf(r, "studentId") == student
                        && Store.longOf(r, "templateId") == Store.longOf(t, "templateId") && today(Store.longOf(r, "day")));
                if (chosen != null) {
                    t.add("options", chosen.get("options"));
                }
                out.add(t);
            }
            return all(out);
        });
        s.post(P + "/life/select", req -> {
            long student = req.num("studentId", 0);
            long template = req.num("templateId", 0);
            JsonObject old = req.store().first("tcLife", r -> Store.longOf(r, "studentId") == student
                    && Store.longOf(r, "templateId") == template && today(Store.longOf(r, "day")));
            if (old != null) {
                req.store().delete("tcLife", Store.id(old));
            }
            JsonObject life = obj("studentId", student, "templateId", template, "lifeId", req.num("lifeId", 0),
                    "name", req.str("name", ""), "day", System.currentTimeMillis());
            life.add("options", JsonParser.parseString(req.need("options")));
            return ok(req.store().add("tcLife", life));
        });

        // ---- performance tags: the templates, each selected when the student has it today
        s.post(P + "/performance/template/list", req -> {
            long student = req.num("studentId", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : req.store().list("tcPerformanceTemplate")) {
                JsonObject p = performance(req, student, Store.longOf(t, "templateId"));
                t.addProperty("isSelected", p == null ? 0 : 1);
                t.addProperty("performanceId", p == null ? 0 : Store.id(p));
                out.add(t);
            }
            return all(out);
        });
        s.post(P + "/performance/add", req -> {
            long student = req.num("studentId", 0);
            for (JsonElement e : JsonParser.parseString(req.need("performanceVOs")).getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
                if (performance(req, student, Store.longOf(t, "templateId")) == null) {
                    req.store().add("tcPerformance", obj("studentId", student, "templateId", Store.longOf(t, "templateId"),
                            "content", Store.text(t, "content"), "performanceType", Store.longOf(t, "performanceType"),
                            "day", System.currentTimeMillis()));
                }
            }
            return ok();
        });
        s.post(P + "/performance/delete", req -> {
            JsonObject p = req.store().get("tcPerformance", req.num("performanceId", 0));
            if (p == null || Store.longOf(p, "studentId") != req.num("studentId", 0)) {
                return fail("记录不存在");
            }
            req.store().delete("tcPerformance", Store.id(p));
            return ok();
        });

        // ---- comments by period: evaluationType 0 week, 1 month, 2 day
        s.post(P + "/evaluation/time", req -> {
            int type = req.integer("evaluationType", 2);
            List<JsonObject> out = new ArrayList<>();
            LocalDate start = periodStart(type, LocalDate.now());
            for (int i = 0; i < 4; i++) {
                LocalDate end = type == 0 ? start.plusDays(6) : type == 1 ? start.plusMonths(1).minusDays(1) : start;
                out.add(obj("day", millis(start), "endDay", millis(end)));
                start = type == 0 ? start.minusWeeks(1) : type == 1 ? start.minusMonths(1) : start.minusDays(1);
            }
            return all(out);
        });
        s.post(P + "/evaluation/list", req -> {
            int type = req.integer("evaluationType", 2);
            long period = millis(periodStart(type, date(req.num("day", System.currentTimeMillis()))));
            boolean current = period == millis(periodStart(type, LocalDate.now()));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : students(req, req.num("classRoomId", 0))) {
                JsonObject c = comment(req, Store.longOf(st, "studentId"), type, period);
                out.add(obj("studentId", Store.longOf(st, "studentId"), "studentName", Store.text(st, "name"),
                        "studentAvatar", Store.text(st, "avatar"), "studentSex", Store.longOf(st, "sex"), "evaluationType", type,
                        "content", c == null ? "" : Store.text(c, "content"), "time", c == null ? 0 : Store.longOf(c, "time"),
                        "isEnableEdit", current ? 1 : 0));
            }
            return all(out);
        });
        s.post(P + "/evaluation/evaluate", req -> {
            int type = req.integer("evaluationType", 2);
            long student = req.num("studentId", 0);
            long period = millis(periodStart(type, LocalDate.now()));
            JsonObject old = comment(req, student, type, period);
            if (old != null) {
                req.store().delete("tcComment", Store.id(old));
            }
            return ok(req.store().add("tcComment", obj("studentId", student, "evaluationType", type, "period", period,
                    "content", req.need("content"), "time", System.currentTimeMillis())));
        });

        // ---- class albums (type 100 custom, 101 a student's) and their photos
        s.post(P + "/album/listByDIY", req -> Reply.page(albums(req, 100), req));
        s.post(P + "/album/listBySport", req -> Reply.page(albums(req, 101), req));
        s.post(P + "/album/addByDIY", req -> {
            long classRoomId = klass(req).get("classRoomId").getAsLong();
            JsonObject a = req.store().add("tcAlbum", obj("classRoomId", classRoomId, "type", 100, "name", req.need("name")));
            return ok(req.store().update("tcAlbum", Store.id(a), r -> r.addProperty("albumId", Store.id(r))));
        });
        s.post(P + "/album/edit", req -> {
            JsonObject a = one(req, "tcAlbum", "albumId");
            return ok(req.store().update("tcAlbum", Store.id(a), r -> r.addProperty("name", req.need("name"))));
        });
        s.post(P + "/album/delete", req -> {
            long album = Store.id(one(req, "tcAlbum", "albumId"));
            for (JsonObject ph : req.store().list("tcPhoto", r -> Store.longOf(r, "albumId") == album)) {
                req.store().delete("tcPhoto", Store.id(ph));
            }
            req.store().delete("tcAlbum", album);
            return ok();
        });
        s.post(P + "/photo/list", req -> {
            long album = req.num("photoAlbumId", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ph : photos(req, album)) {
                out.add(detail(req, ph));
            }
            return Reply.page(out, req);
        });
        s.post(P + "/album/simplePhoto", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ph : photos(req, req.num("albumId", 0))) {
                out.add(obj("photoURI", Store.text(ph, "photoURI")));
            }
            return all(out);
        });
        s.post(P + "/photo/addPictures", req -> {
            long album = Store.id(one(req, "tcAlbum", "albumId"));
            for (JsonElement e : JsonParser.parseString(req.need("photoVOS")).getAsJsonArray()) {
                JsonObject ph = e.getAsJsonObject();
                long shot = Store.longOf(ph, "photoShootTime");
                addPhoto(req, album, Store.text(ph, "url"), Store.text(ph, "photoURI"), 0, shot > 0 ? shot : System.currentTimeMillis());
            }
            return ok();
        });
        s.post(P + "/photo/deleteList", req -> {
            for (JsonElement id : ids(req, "photoIds")) {
                JsonObject ph = req.store().get("tcPhoto", id.getAsLong());
                if (ph == null || Store.longOf(ph, "albumId") != req.num("photoAlbumId", 0)) {
                    return fail("照片不存在");
                }
                req.store().delete("tcPhoto", id.getAsLong());
            }
            return ok();
        });
        // the lessons of a day a photo can be moved to
        s.post(P + "/photo/subjectList", req -> lessons(req, req.num("day", System.currentTimeMillis()), "tcFetch"));
        s.post(P + "/photo/move", req -> {
            JsonObject lesson = req.store().first("tcLesson", r -> Store.longOf(r, "subjectId") == req.num("subjectId", 0));
            if (lesson == null) {
                return fail("课程不存在");
            }
            for (JsonElement id : ids(req, "photoIds")) {
                JsonObject ph = req.store().get("tcPhoto", id.getAsLong());
                if (ph == null || Store.longOf(ph, "albumId") != req.num("photoAlbumId", 0)) {
                    return fail("照片不存在");
                }
                req.store().update("tcPhoto", id.getAsLong(), r -> {
                    r.addProperty("subjectId", Store.longOf(lesson, "subjectId"));
                    r.addProperty("day", Store.longOf(lesson, "startTime"));
                });
            }
            return ok();
        });
        // copies the photos into each student's album
        s.post(P + "/album/addPhotoToStudent", req -> {
            JsonArray photos = JsonParser.parseString(req.need("photoVOS")).getAsJsonArray();
            for (JsonElement st : ids(req, "studentIds")) {
                long student = st.getAsLong();
                JsonObject album = req.store().first("tcAlbum", r -> Store.longOf(r, "type") == 101 && Store.longOf(r, "studentId") == student);
                if (album == null) {
                    return fail("学生相册不存在");
                }
                for (JsonElement e : photos) {
                    JsonObject src = req.store().get("tcPhoto", Store.longOf(e.getAsJsonObject(), "photoId"));
                    if (src != null) {
                        addPhoto(req, Store.id(album), Store.text(src, "url"), Store.text(src, "photoURI"),
                                Store.longOf(src, "subjectId"), Store.longOf(src, "day"));
                    }
                }
                req.store().update("tcStudent", student, r -> r.addProperty("photoAmount", Store.longOf(r, "photoAmount") + photos.size()));
            }
            return ok();
        });

        // ---- one student's timelines
        s.post(P + "/student/workandsport/list", req -> {
            long student = req.num("studentId", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : req.store().list("tcLesson")) {
                Predicate<JsonObject> mine = r -> Store.longOf(r, "studentId") == student && Store.longOf(r, "subjectId") == Store.longOf(l, "subjectId");
                List<JsonObject> works = req.store().list("tcWork", mine);
                List<JsonObject> sports = req.store().list("tcDaySport", mine);
                if (!works.isEmpty() || !sports.isEmpty()) {
                    // the timeline's entry types: 103 a sports lesson's sports, 100 works
                    JsonObject row = obj("day", Store.longOf(l, "startTime"), "type", Store.longOf(l, "type") == 101 ? 103 : 100);
                    row.add("subject", l);
                    row.add("works", Reply.toJson(works));
                    row.add("sports", Reply.toJson(sports));
                    out.add(row);
                }
            }
            return Reply.page(newest(out), req);
        });
        s.post(P + "/student/sport/list", req -> Reply.page(newest(req.store().list("tcDaySport", r -> Store.longOf(r, "studentId") == req.num("studentId", 0))), req));
        s.post(P + "/timetable/sport/list", req -> Reply.page(newest(req.store().list("tcDaySport", r -> Store.longOf(r, "studentId") == req.num("studentId", 0))), req));
        s.post(P + "/student/photo/list", req -> {
            long student = req.num("studentId", 0);
            JsonObject album = req.store().first("tcAlbum", r -> Store.longOf(r, "type") == 101 && Store.longOf(r, "studentId") == student);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ph : album == null ? new ArrayList<JsonObject>() : photos(req, Store.id(album))) {
                JsonObject d = detail(req, ph);
                JsonObject row = null;
                for (JsonObject x : out) {
                    if (x.getAsJsonObject("subject").get("id").getAsLong() == d.getAsJsonObject("subject").get("id").getAsLong()
                            && x.get("day").getAsLong() == d.getAsJsonObject("subject").get("day").getAsLong()) {
                        row = x;
                    }
                }
                if (row == null) {
                    row = obj("day", d.getAsJsonObject("subject").get("day").getAsLong());
                    row.add("subject", d.get("subject"));
                    row.add("photos", new JsonArray());
                    out.add(row);
                }
                row.getAsJsonArray("photos").add(obj("url", Store.text(ph, "url"), "createTime", Store.longOf(ph, "createTime")));
            }
            return Reply.page(out, req);
        });
        s.post(P + "/student/life/list", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject life : newest(req.store().list("tcLife", r -> Store.longOf(r, "studentId") == req.num("studentId", 0)))) {
                JsonObject row = null;
                for (JsonObject x : out) {
                    if (date(x.get("day").getAsLong()).equals(date(Store.longOf(life, "day")))) {
                        row = x;
                    }
                }
                if (row == null) {
                    row = obj("day", Store.longOf(life, "day"));
                    row.add("lifes", new JsonArray());
                    out.add(row);
                }
                List<String> chosen = new ArrayList<>();
                for (JsonElement o : life.getAsJsonArray("options")) {
                    if (Store.longOf(o.getAsJsonObject(), "isSelected") > 0) {
                        chosen.add(Store.text(o.getAsJsonObject(), "name"));
                    }
                }
                life.addProperty("optionContent", String.join("、", chosen));
                row.getAsJsonArray("lifes").add(life);
            }
            return Reply.page(out, req);
        });
        s.post(P + "/door/list", req -> Reply.page(newest(req.store().list("tcDoor", r -> Store.longOf(r, "studentId") == req.num("studentId", 0))), req));
    }

    // ---------------------------------------------------------------- helpers

    /** A whole list as one page (the lists the apps read without paging). */
    static Reply all(List<?> list) {
        return ok(Reply.pageData(list, 1, Math.max(1, list.size())));
    }

    static JsonObject obj(Object... kv) {
        return (JsonObject) Reply.toJson(StubServer.map(kv));
    }

    static boolean has(JsonObject r, String field, long value) {
        if (!r.has(field) || !r.get(field).isJsonArray()) {
            return false;
        }
        for (JsonElement e : r.getAsJsonArray(field)) {
            if (e.getAsLong() == value) {
                return true;
            }
        }
        return false;
    }

    /** An id list sent as a JSON text ("[1,2]"). */
    static JsonArray ids(Request req, String name) {
        String text = req.str(name);
        return text == null || text.isBlank() ? new JsonArray() : JsonParser.parseString(text).getAsJsonArray();
    }

    /** The request's class, which must be one of the session user's. */
    static JsonObject klass(Request req) {
        long id = req.num("classRoomId", 0);
        JsonObject c = req.store().first("tcClass", r -> Store.longOf(r, "classRoomId") == id);
        if (c == null || !has(c, "staffIds", req.userId())) {
            throw new StubServer.ApiException(400, "班级不存在");
        }
        return c;
    }

    static List<JsonObject> students(Request req, long classRoomId) {
        return req.store().list("tcStudent", r -> Store.longOf(r, "classRoomId") == classRoomId);
    }

    static JsonObject one(Request req, String kind, String idField) {
        JsonObject r = req.store().get(kind, req.num(idField, 0));
        if (r == null) {
            throw new StubServer.ApiException(400, "记录不存在");
        }
        return r;
    }

    /** The class's lessons on the day of the time, each with the count of students having a record of the kind. */
    static Reply lessons(Request req, long time, String recordKind) {
        long classRoomId = klass(req).get("classRoomId").getAsLong();
        LocalDate day = date(time);
        int amount = students(req, classRoomId).size();
        List<JsonObject> out = req.store().list("tcLesson", r -> Store.longOf(r, "classRoomId") == classRoomId
                && date(Store.longOf(r, "startTime")).equals(day));
        out.sort(Comparator.comparingLong(r -> Store.longOf(r, "startTime")));
        for (JsonObject l : out) {
            long subject = Store.longOf(l, "subjectId");
            Predicate<JsonObject> mine = r -> Store.longOf(r, "subjectId") == subject;
            String kind = "tcWork".equals(recordKind) && Store.longOf(l, "type") == 101 ? "tcDaySport" : recordKind;
            long recorded = req.store().list(kind, mine).stream().map(r -> Store.longOf(r, "studentId")).distinct().count();
            l.addProperty("studentAmount", amount);
            l.addProperty("studentRecordAmount", recorded);
            l.addProperty("day", millis(day));
        }
        return all(out);
    }

    static JsonObject performance(Request req, long student, long template) {
        return req.store().first("tcPerformance", r -> Store.longOf(r, "studentId") == student
                && Store.longOf(r, "templateId") == template && today(Store.longOf(r, "day")));
    }

    static JsonObject comment(Request req, long student, int type, long period) {
        return req.store().first("tcComment", r -> Store.longOf(r, "studentId") == student
                && Store.longOf(r, "evaluationType") == type && Store.longOf(r, "period") == period);
    }

    static LocalDate date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static boolean today(long millis) {
        return date(millis).equals(LocalDate.now());
    }

    static LocalDate periodStart(int type, LocalDate day) {
        return type == 0 ? day.with(DayOfWeek.MONDAY) : type == 1 ? day.withDayOfMonth(1) : day;
    }

    static List<JsonObject> albums(Request req, int type) {
        long classRoomId = klass(req).get("classRoomId").getAsLong();
        List<JsonObject> out = req.store().list("tcAlbum", r -> Store.longOf(r, "classRoomId") == classRoomId && Store.longOf(r, "type") == type);
        for (JsonObject a : out) {
            List<JsonObject> photos = photos(req, Store.id(a));
            a.addProperty("pictureCount", photos.size());
            a.addProperty("pictureUrl", photos.isEmpty() ? "" : Store.text(photos.get(0), "url"));
        }
        return out;
    }

    /** An album's photos, newest first. */
    static List<JsonObject> photos(Request req, long album) {
        return newest(req.store().list("tcPhoto", r -> Store.longOf(r, "albumId") == album));
    }

    static List<JsonObject> newest(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject r) -> Store.longOf(r, "day")).thenComparingLong(Store::id).reversed());
        return list;
    }

    static void addPhoto(Request req, long album, String url, String uri, long subject, long day) {
        JsonObject ph = req.store().add("tcPhoto", obj("albumId", album, "url", url, "photoURI", uri,
                "subjectId", subject, "day", day, "createTime", System.currentTimeMillis()));
        req.store().update("tcPhoto", Store.id(ph), r -> r.addProperty("photoId", Store.id(r)));
    }

    /** A photo as the album detail reads it, with its lesson (or a lesson-less day) as subject. */
    static JsonObject detail(Request req, JsonObject ph) {
        JsonObject lesson = req.store().first("tcLesson", r -> Store.longOf(r, "subjectId") == Store.longOf(ph, "subjectId"));
        JsonObject subject = lesson == null ? obj("id", 0, "type", 0) : lesson;
        subject.addProperty("day", millis(date(Store.longOf(ph, "day"))));
        JsonObject d = obj("id", Store.id(ph), "photoId", Store.id(ph), "url", Store.text(ph, "url"), "createTime", Store.longOf(ph, "createTime"));
        d.add("subject", subject);
        return d;
    }
}
