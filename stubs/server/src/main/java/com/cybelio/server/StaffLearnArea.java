// The project's stand-in for the apps' server: the staff learning centre. A staff
// member's trainings (kind education: phases and sub-phases, whose lessons are kind
// educationLesson: video, teaching aid, offline lesson with QR sign-in, practical, exam), the
// course catalogue (kind lcCourse, its sections a tree of chapters and lessons) and the staff
// exams (kind paper, region 101). A learned lesson counts towards its training's progress; an
// offline lesson is learned by signing in with the code its QR carries. Material, teaching-aid,
// practical-video and exam endpoints are the shared ones of ClassHourArea and LearncenterArea.
// Seed: seed-stafflearn.json.
package com.cybelio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import static com.cybelio.server.Reply.fail;
import static com.cybelio.server.Reply.ok;

final class StaffLearnArea implements StubServer.Area {

    static final String P = AccountArea.P;

    @Override
    public void register(StubServer s) {
        // ---- trainings: the user's, paged; one with its plan; a lesson; learning and signing in
        s.post(P + "/person/education/list", req -> {
            long user = req.userId();
            List<JsonObject> mine = req.store().list("education", r -> Store.longOf(r, "userId") == user);
            for (JsonObject t : mine) {
                progress(req, t);
            }
            return Reply.page(mine, req);
        });
        s.post(P + "/person/education/info", req -> {
            JsonObject t = training(req, req.num("educationId", -1));
            progress(req, t);
            for (JsonElement phase : t.getAsJsonArray("educationPhases")) {
                for (JsonElement sub : phase.getAsJsonObject().getAsJsonArray("educationSubPhases")) {
                    JsonObject sp = sub.getAsJsonObject();
                    long subId = Store.longOf(sp, "educationSubPhaseId");
                    JsonArray lessons = new JsonArray();
                    for (JsonObject l : req.store().list("educationLesson", r -> Store.longOf(r, "educationSubPhaseId") == subId)) {
                        lessons.add(l);
                    }
                    sp.add("educationLessons", lessons);
                    sp.addProperty("lessonNumber", lessons.size());
                    sp.addProperty("learnLessonNumber", count(lessons));
                }
            }
            return ok(t);
        });
        s.post(P + "/person/education/lessonInfo", req -> ok(lesson(req)));
        s.post(P + "/person/education/educationLessonInfo", req -> ok(lesson(req)));
        s.post(P + "/person/education/learn", req -> {
            JsonObject l = lesson(req);
            learned(req, l);
            return ok();
        });
        // qrCode: the JSON the sign-in QR holds; its "code" must be the lesson's signCode
        s.post(P + "/person/education/sign", req -> {
            JsonObject l = lesson(req);
            String code;
            try {
                code = Store.text(JsonParser.parseString(req.need("qrCode")).getAsJsonObject(), "code");
            } catch (RuntimeException e) {
                code = null;
            }
            if (code == null || !code.equals(Store.text(l, "signCode"))) {
                return fail("签到码无效");
            }
            if (Store.longOf(l, "signStatus") != 1) {
                return fail("当前不可签到");
            }
            req.store().update("educationLesson", Store.id(l), r -> r.addProperty("signStatus", 3));
            learned(req, l);
            return ok();
        });

        // ---- courses: the catalogue, paged; one with its lesson tree; lessons still there
        s.post(P + "/course/list", req -> Reply.page(req.store().list("lcCourse"), req));
        s.post(P + "/course/info", req -> ok(course(req)));
        s.post(P + "/train/course/info", req -> ok(course(req)));
        s.post(P + "/train/lesson/data/isdeleted", req -> {
            long id = req.num("lessonId", -1);
            for (JsonObject c : req.store().list("lcCourse")) {
                if (find(c.getAsJsonArray("sections"), id) != null) {
                    return ok();
                }
            }
            return fail("课时已删除");
        });
        // a course's practicals: its realiaVideo records
        StubServer.Handler practicals = req -> {
            long id = req.num("courseId", -1);
            JsonObject data = new JsonObject();
            data.add("array", Reply.toJson(req.store().list("realiaVideo", r -> Store.longOf(r, "courseId") == id)));
            return ok(data);
        };
        s.post(P + "/course/info/realia", practicals);
        s.post(P + "/train/course/info/realia", practicals);

        // ---- the staff member's exams (examRegionType 101), paged
        s.post(P + "/answer/paper/list/staff", req -> {
            long user = req.userId();
            long now = System.currentTimeMillis();
            List<JsonObject> papers = req.store().list("paper", r -> Store.longOf(r, "userId") == user
                    && Store.longOf(r, "examRegionType") == req.num("examRegionType", 101));
            for (JsonObject p : papers) {
                // 100 not started, 101 open, 102 ended
                p.addProperty("examStatusType", now < Store.longOf(p, "startTime") ? 100 : now > Store.longOf(p, "endTime") ? 102 : 101);
            }
            return Reply.page(papers, req);
        });
    }

    private static JsonObject training(Request req, long educationId) {
        long user = req.userId();
        JsonObject t = req.store().first("education", r -> Store.longOf(r, "educationId") == educationId
                && Store.longOf(r, "userId") == user);
        if (t == null) {
            throw new StubServer.ApiException(Reply.FAIL, "培训不存在");
        }
        return t;
    }

    /** The lesson of educationLessonId, in one of the user's trainings. */
    private static JsonObject lesson(Request req) {
        long id = req.num("educationLessonId", -1);
        JsonObject l = req.store().first("educationLesson", r -> Store.longOf(r, "educationLessonId") == id);
        if (l == null) {
            throw new StubServer.ApiException(Reply.FAIL, "课时不存在");
        }
        training(req, Store.longOf(l, "educationId"));
        return l;
    }

    private static void learned(Request req, JsonObject l) {
        req.store().update("educationLesson", Store.id(l), r -> r.addProperty("isLearn", 1));
        JsonObject t = training(req, Store.longOf(l, "educationId"));
        req.store().update("education", Store.id(t), r -> {
            r.addProperty("lastEducationLessonId", Store.longOf(l, "educationLessonId"));
            r.add("lastEducationLessonName", l.get("name"));
            r.add("lastEducationSubPhaseId", l.get("educationSubPhaseId"));
        });
    }

    /** The training's lesson counts, from its stored lessons. */
    private static void progress(Request req, JsonObject t) {
        long id = Store.longOf(t, "educationId");
        JsonArray lessons = new JsonArray();
        req.store().list("educationLesson", r -> Store.longOf(r, "educationId") == id).forEach(lessons::add);
        t.addProperty("lessonNumber", lessons.size());
        t.addProperty("learnLessonNumber", count(lessons));
    }

    private static int count(JsonArray lessons) {
        int n = 0;
        for (JsonElement l : lessons) {
            if (Store.longOf(l.getAsJsonObject(), "isLearn") == 1) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject course(Request req) {
        long id = req.num("courseId", -1);
        JsonObject c = req.store().first("lcCourse", r -> Store.longOf(r, "courseId") == id);
        if (c == null) {
            throw new StubServer.ApiException(Reply.FAIL, "课程不存在");
        }
        return c;
    }

    /** The section or lesson of sectionId in a course's tree, or null. */
    private static JsonObject find(JsonArray items, long sectionId) {
        if (items == null) {
            return null;
        }
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (Store.longOf(o, "sectionId") == sectionId) {
                return o;
            }
            JsonObject in = o.get("children") != null && o.get("children").isJsonArray()
                    ? find(o.getAsJsonArray("children"), sectionId) : null;
            if (in != null) {
                return in;
            }
        }
        return null;
    }
}
