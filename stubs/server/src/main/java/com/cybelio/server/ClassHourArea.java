// The project's stand-in for the apps' server: the student app's class hours (lessons of a course),
// as ICourseApi, IDiscoverApi and LCRemote name them: a class hour by id, the next one, "learned",
// the lesson contents (material, realia matter, homework, practice video), offline sign-in by QR
// code and the video position. Records are in seed-classhour.json. A class hour with a
// coursePersonId belongs to that course of a student (coursePerson), one without is a public
// course's (served by openCourse/openClassHourInfo). Uploads go through UploadArea.
package com.cybelio.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;

import static com.cybelio.server.Reply.fail;
import static com.cybelio.server.Reply.ok;

final class ClassHourArea implements StubServer.Area {

    static final String P = "/organize/app";

    @Override
    public void register(StubServer s) {
        // ---- a class hour of my course, of a public course, the next one, learned
        s.post(P + "/coursePerson/lessonInfo", req -> ok(open(req, courseHour(req))));
        s.post(P + "/coursePerson/educationLessonInfo", req -> ok(offlineView(open(req, courseHour(req)))));
        s.post(P + "/openCourse/openClassHourInfo", req -> {
            JsonObject ch = hour(req);
            if (ch.has("coursePersonId")) {
                throw new StubServer.ApiException(Reply.FAIL, "课时不存在");
            }
            if (Store.longOf(ch, "isEnableLearn") != 1) {
                return fail("报名后才能学习该课时");
            }
            return ok(ch);
        });
        // The class hour after this one in the course's order (rank); data null after the last.
        s.post(P + "/coursePerson/nextInfo", req -> {
            JsonObject ch = courseHour(req);
            List<JsonObject> hours = req.store().list("classHour",
                    r -> Store.longOf(r, "coursePersonId") == Store.longOf(ch, "coursePersonId"));
            hours.sort(Comparator.comparingDouble(r -> r.get("rank").getAsDouble()));
            for (int i = 0; i < hours.size() - 1; i++) {
                if (Store.id(hours.get(i)) == Store.id(ch)) {
                    return ok(hours.get(i + 1));
                }
            }
            return ok();
        });
        s.post(P + "/coursePerson/learn", req -> {
            req.user();
            JsonObject ch = open(req, courseHour(req));
            req.store().update("classHour", Store.id(ch), r -> r.addProperty("isLearn", 1));
            return ok();
        });
        // The position the video was left at; lessonInfo hands it back as lastVideoTime.
        s.post(P + "/coursePerson/videoTime", req -> {
            req.user();
            JsonObject ch = courseHour(req);
            long time = Math.max(0, req.num("lastVideoTime", 0));
            req.store().update("classHour", Store.id(ch), r -> r.addProperty("lastVideoTime", time));
            return ok();
        });

        // ---- offline lesson: sign in with the code of the teacher's QR (signQrCode), in its time
        s.post(P + "/coursePerson/sign", req -> {
            req.user();
            JsonObject ch = offlineView(open(req, courseHour(req)));
            if (Store.longOf(ch, "isSign") != 1) {
                return fail("该课时无需签到");
            }
            if (Store.longOf(ch, "signStatus") == 3) {
                return fail("已签到");
            }
            if (!sameCode(req.need("qrCode"), ch.get("signQrCode"))) {
                return fail("签到二维码无效，请扫描本课时的签到码");
            }
            if (Store.longOf(ch, "signStatus") != 1) {
                return fail("不在签到时间内");
            }
            long now = System.currentTimeMillis();
            req.store().update("classHour", Store.id(ch), r -> {
                r.addProperty("signed", 1);
                r.addProperty("signTime", now);
                r.addProperty("isLearn", 1);
            });
            return ok();
        });

        // ---- the lessons' own files (audio, slides, videos, images) kept in the seed (lessonFile: key,
        // contentType, text or base64); a key not seeded falls back to an uploaded file.
        s.get("/files/lesson/*", req -> {
            String key = "lesson/" + URLDecoder.decode(req.rest(), StandardCharsets.UTF_8);
            JsonObject f = req.store().first("lessonFile", r -> key.equals(Store.text(r, "key")));
            Request.Upload up = s.file(key);
            if (f == null && up == null) {
                return Reply.bytes(404, "text/plain;charset=UTF-8", ("no file " + key).getBytes(StandardCharsets.UTF_8));
            }
            return f == null ? Reply.bytes(200, up.contentType(), up.bytes())
                    : Reply.bytes(200, Store.text(f, "contentType"), f.has("base64") ? java.util.Base64.getDecoder().decode(Store.text(f, "base64"))
                    : Store.text(f, "text").getBytes(StandardCharsets.UTF_8));
        });

        // ---- lesson contents
        s.post(P + "/material/info", req -> ok(one(req, "material", "materialId")));
        s.post(P + "/realiaMatter/info", req -> ok(one(req, "realiaMatter", "realiaMatterId")));
        s.post(P + "/homework/info", req -> ok(one(req, "homework", "homeworkId")));
        s.post(P + "/realiaVideo/info", req -> ok(one(req, "realiaVideo", "realiaVideoId")));

        // ---- homework: submitType 100 video, 101 audio (material: {"url","fileName"}), 102 text
        // (content); status 100 not submitted, 101 submitted, 102 scored (then it is closed).
        s.post(P + "/homework/submit", req -> {
            req.user();
            JsonObject hw = one(req, "homework", "homeworkId");
            if (Store.longOf(hw, "status") == 102) {
                return fail("作业已评分，不能再提交");
            }
            String content = req.str("content", "").trim();
            String material = req.str("material", "").trim();
            boolean text = Store.longOf(hw, "submitType") == 102;
            if (text ? content.isEmpty() : material.isEmpty()) {
                return fail("请提交作业内容");
            }
            JsonElement file = text ? null : JsonParser.parseString(material);
            if (file != null && (!file.isJsonObject() || Store.text(file.getAsJsonObject(), "url") == null)) {
                return fail("作业文件无效");
            }
            // Handing the homework in is learning its class hour.
            for (JsonObject ch : req.store().list("classHour",
                    r -> Store.longOf(r, "homeworkId") == Store.longOf(hw, "homeworkId"))) {
                req.store().update("classHour", Store.id(ch), r -> {
                    r.addProperty("homeworkStatus", 101);
                    r.addProperty("isLearn", 1);
                });
            }
            long now = System.currentTimeMillis();
            req.store().update("homework", Store.id(hw), r -> {
                r.addProperty("status", 101);
                r.addProperty("content", text ? content : null);
                r.add("material", file);
                r.addProperty("submitTime", now);
            });
            return ok();
        });

        // ---- practice: the student's video (materialVOS, JSON list of {url, fileName}) for the
        // teacher to see; teacherRealiaStatus 100 reviewed (then closed), 101 waiting for review.
        s.post(P + "/realiaVideo/edit", req -> {
            req.user();
            JsonObject rv = one(req, "realiaVideo", "realiaVideoId");
            if (Store.longOf(rv, "teacherRealiaStatus") == 100) {
                return fail("老师已点评，不能重新上传");
            }
            JsonElement videos = JsonParser.parseString(req.need("materialVOS"));
            if (!videos.isJsonArray() || videos.getAsJsonArray().isEmpty()) {
                return fail("请上传实操视频");
            }
            for (JsonElement v : videos.getAsJsonArray()) {
                if (!v.isJsonObject() || Store.text(v.getAsJsonObject(), "url") == null) {
                    return fail("实操视频无效");
                }
            }
            req.store().update("realiaVideo", Store.id(rv), r -> {
                r.add("materialVOS", videos);
                r.addProperty("teacherRealiaStatus", 101);
                r.addProperty("lastCommitStatus", true);
            });
            return ok();
        });
    }

    /** The class hour of the request's classHourId (any kind of course). */
    private static JsonObject hour(Request req) {
        long id = req.num("classHourId", -1);
        JsonObject ch = req.store().first("classHour", r -> Store.longOf(r, "classHourId") == id);
        if (ch == null) {
            throw new StubServer.ApiException(Reply.FAIL, "课时不存在");
        }
        return ch;
    }

    /** A class hour of a course of the session user (any student's without a session). */
    private static JsonObject courseHour(Request req) {
        JsonObject ch = hour(req);
        JsonObject course = req.store().first("coursePerson",
                r -> Store.longOf(r, "coursePersonId") == Store.longOf(ch, "coursePersonId"));
        JsonObject user = req.userOrNull();
        if (course == null || (user != null && Store.longOf(course, "userId") != Store.id(user))) {
            throw new StubServer.ApiException(Reply.FAIL, "课时不存在");
        }
        return ch;
    }

    /**
     * The class hour if it may be learned now: its course is under way (allotStatus 100 not
     * started; status 105 frozen, 106 refunded) and the class hour is open (isEnableLearn 1).
     */
    private static JsonObject open(Request req, JsonObject ch) {
        JsonObject course = req.store().first("coursePerson",
                r -> Store.longOf(r, "coursePersonId") == Store.longOf(ch, "coursePersonId"));
        if (Store.longOf(course, "allotStatus") == 100) {
            throw new StubServer.ApiException(Reply.FAIL, "课程尚未开始");
        }
        long status = Store.longOf(course, "status");
        if (status == 105 || status == 106) {
            throw new StubServer.ApiException(Reply.FAIL, status == 105 ? "课程已冻结" : "课程已退费");
        }
        if (Store.longOf(ch, "isEnableLearn") != 1) {
            throw new StubServer.ApiException(Reply.FAIL, "该课时暂未开放学习");
        }
        return ch;
    }

    /**
     * An offline lesson as the app reads it: signStatus 0 before its start, 1 while it may be
     * signed (from start to end), 2 missed (after its end), 3 signed.
     */
    private static JsonObject offlineView(JsonObject ch) {
        long now = System.currentTimeMillis();
        int status;
        if (Store.longOf(ch, "signed") == 1) {
            status = 3;
        } else if (now < Store.longOf(ch, "startTime")) {
            status = 0;
        } else if (now <= Store.longOf(ch, "endTime")) {
            status = 1;
        } else {
            status = 2;
        }
        ch.addProperty("signStatus", status);
        return ch;
    }

    /** The scanned text and the stored code hold the same JSON object. */
    private static boolean sameCode(String scanned, JsonElement code) {
        try {
            return code != null && JsonParser.parseString(scanned).equals(code);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static JsonObject one(Request req, String kind, String idField) {
        long id = req.num(idField, -1);
        JsonObject r = req.store().first(kind, x -> Store.longOf(x, idField) == id);
        if (r == null) {
            throw new StubServer.ApiException(Reply.FAIL, "数据不存在");
        }
        return r;
    }
}
