// The project's stand-in for the apps' server: the student learning centre's endpoints (public-course
// categories, lists, detail, sign-up and application form; my courses, applications, certificates
// and study record; my exams, the exam detail, taking, scoring and reviewing an exam). Paths are the
// ones the student Retrofit interfaces (IDiscoverApi, ICourseApi, IMineApi, IPaperApi, TestApi,
// StudyApi) and LCRemote name.
package com.cybelio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.cybelio.server.Reply.fail;
import static com.cybelio.server.Reply.ok;

final class LearncenterArea implements StubServer.Area {

    static final String P = "/organize/app";

    @Override
    public void register(StubServer s) {
        // ---- Discover: public-course categories and public courses
        s.post(P + "/openCourse/courseClassifList", req ->
                Reply.page(req.store().list("openCourseCategory", like(req, "name")), req));
        s.post(P + "/openCourse/courseClassifInfo", req -> {
            JsonObject c = req.store().first("openCourseCategory",
                    r -> Store.longOf(r, "courseClassifyId") == req.num("courseClassifyId", -1));
            return c == null ? fail("分类不存在") : ok(c);
        });
        s.post(P + "/openCourse/courseList", req -> Reply.page(req.store().list("openCourse",
                inCategory(req).and(like(req, "name")).and(inStatus(req))), req));
        s.post(P + "/openCourse/courseRecommendList", req -> Reply.page(req.store().list("openCourse",
                inCategory(req).and(like(req, "name")).and(r -> Store.longOf(r, "recommend") == 1)), req));

        // ---- Study: my courses; the status the app checks before opening one (105 frozen, 106 refunded)
        s.post(P + "/coursePerson/list", req -> Reply.page(req.store().list("coursePerson",
                mine(req).and(r -> !req.has("allotStatus")
                        || Store.longOf(r, "allotStatus") == req.num("allotStatus", -1))), req));
        s.post(P + "/coursePerson/checkStatus", req -> {
            JsonObject c = req.store().first("coursePerson",
                    r -> Store.longOf(r, "coursePersonId") == req.num("coursePersonId", -1));
            if (c == null) {
                return fail("课程不存在");
            }
            JsonObject status = new JsonObject();
            status.addProperty("status", Store.longOf(c, "status"));
            return ok(status);
        });

        // ---- my exams by paperType (100 to take, 101 done, 102 closed) and the count of each
        s.post(P + "/answer/paper/list/listByStaff", req -> Reply.page(req.store().list("paper",
                mine(req).and(r -> Store.longOf(r, "paperType") == req.num("paperType", 100))), req));
        s.post(P + "/answer/paper/list/listByStaffCount", req -> {
            JsonObject counts = new JsonObject();
            counts.addProperty("beginCount", req.store().count("paper", mine(req).and(type(100))));
            counts.addProperty("finishCount", req.store().count("paper", mine(req).and(type(101))));
            counts.addProperty("cancelCount", req.store().count("paper", mine(req).and(type(102))));
            return ok(counts);
        });
        // ---- Public-course detail (catalog, lecturers, my sign-up), its status, signing up
        s.post(P + "/openCourse/checkStatus", req -> ok(course(req)));
        s.post(P + "/openCourse/openCourseInfo", req -> {
            JsonObject c = course(req);
            long id = Store.longOf(c, "courseAssignmentId");
            c.add("speakerList", Reply.toJson(req.store().list("lecturer", ofCourse(id))));
            c.add("courseCatalogs", Reply.toJson(req.store().list("openCourseCatalog", ofCourse(id))));
            JsonObject signUp = mySignUp(req, id);
            // apply 1: an application that stands (checking or passed); a rejected one may apply again
            c.addProperty("apply", signUp == null || Store.longOf(signUp, "status") == 102 ? 0 : 1);
            if (signUp != null) {
                c.addProperty("auditStatus", Store.longOf(signUp, "status"));
            }
            // the course's page on the server, the link a share carries
            c.addProperty("h5Url", req.baseUrl() + "/h5/course/" + id);
            return ok(c);
        });
        s.get("/h5/course/*", req -> {
            JsonObject c = req.store().first("openCourse", ofCourse(Long.parseLong(req.rest())));
            return c == null ? Reply.bytes(404, "text/plain;charset=UTF-8", "no course".getBytes(java.nio.charset.StandardCharsets.UTF_8))
                    : Reply.bytes(200, "text/html;charset=UTF-8", ("<h1>" + Store.text(c, "name") + "</h1><p>" + Store.text(c, "summary") + "</p>")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // status 100: waits for the audit (applyAudit 1); 101: signed up, the course is in my courses
        s.post(P + "/traineeSignUp/signUp", req -> {
            JsonObject user = req.user();
            JsonObject c = course(req);
            long id = Store.longOf(c, "courseAssignmentId");
            if (Store.longOf(c, "status") == 102 || Store.longOf(c, "isDown") > 0 || Store.longOf(c, "enroll") != 1) {
                return fail("课程已下线");
            }
            JsonObject old = mySignUp(req, id);
            if (old != null && Store.longOf(old, "status") != 102) {
                return fail("您已报名该课程");
            }
            if (Store.text(c, "quota") != null && Store.longOf(c, "applyPersonCount") >= Store.longOf(c, "quota")) {
                return fail("报名人数已满");
            }
            boolean audit = Store.longOf(c, "applyAudit") == 1;
            long now = System.currentTimeMillis();
            JsonObject record = new JsonObject();
            record.addProperty("userId", Store.id(user));
            record.addProperty("courseAssignmentId", id);
            record.addProperty("status", audit ? 100 : 101);
            record.addProperty("signUpTime", now);
            if (!audit) {
                record.addProperty("checkTime", now);
            }
            if (old != null) {
                req.store().delete("traineeSignUp", Store.id(old));
            }
            req.store().add("traineeSignUp", record);
            req.store().update("openCourse", Store.id(c),
                    r -> r.addProperty("applyPersonCount", Store.longOf(r, "applyPersonCount") + 1));
            JsonObject answer = new JsonObject();
            answer.addProperty("status", audit ? 100 : 101);
            if (!audit) {
                answer.addProperty("coursePersonId", Store.longOf(enrol(req, user, c), "coursePersonId"));
            }
            return ok(answer);
        });

        // ---- The application form of a course and its submitted values
        s.post(P + "/courseSignInfo/list", req -> {
            List<JsonObject> items = req.store().list("courseSignInfo", ofCourse(req.num("courseAssignmentId", -1)));
            items.sort(Comparator.comparingDouble(r -> Double.parseDouble(Store.text(r, "rank") == null ? "0" : Store.text(r, "rank"))));
            return Reply.page(items, req);
        });
        s.post(P + "/courseSignInfo/add", req -> {
            long userId = req.userId();
            JsonElement values = JsonParser.parseString(req.need("courseAssignmentPersonVOS"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : values.getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject();
                long itemId = Store.longOf(v, "courseSignInfoId");
                JsonObject item = req.store().first("courseSignInfo", r -> Store.longOf(r, "courseSignInfoId") == itemId);
                if (item == null) {
                    return fail("报名信息项不存在");
                }
                String value = Store.text(v, "value");
                if (Store.longOf(item, "required") == 1 && (value == null || value.isBlank())) {
                    return fail("请填写" + Store.text(item, "lab"));
                }
                JsonObject row = new JsonObject();
                row.addProperty("userId", userId);
                row.addProperty("courseAssignmentId", Store.longOf(item, "courseAssignmentId"));
                row.addProperty("courseSignInfoId", itemId);
                row.addProperty("value", value == null ? "" : value);
                rows.add(row);
            }
            for (JsonObject row : rows) {
                long itemId = Store.longOf(row, "courseSignInfoId");
                for (JsonObject old : req.store().list("courseSignInfoValue",
                        r -> Store.longOf(r, "userId") == userId && Store.longOf(r, "courseSignInfoId") == itemId)) {
                    req.store().delete("courseSignInfoValue", Store.id(old));
                }
                req.store().add("courseSignInfoValue", row);
            }
            return ok();
        });
        // provinces with their cities
        s.post(P + "/areaData", req -> {
            JsonObject china = new JsonObject();
            china.add("children", Reply.toJson(req.store().list("area")));
            return ok(china);
        });

        // ---- Mine: my applications (status 100 checking, 101 passed, 102 rejected), certificates,
        // study record (my courses by last learning time, newest first)
        s.post(P + "/traineeSignUp/list", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : req.store().list("traineeSignUp", mine(req).and(r -> !req.has("status")
                    || Store.longOf(r, "status") == req.num("status", -1)))) {
                long id = Store.longOf(r, "courseAssignmentId");
                JsonObject c = req.store().first("openCourse", r2 -> Store.longOf(r2, "courseAssignmentId") == id);
                if (c != null) {
                    r.add("name", c.get("name"));
                    r.add("images", c.get("images"));
                    r.add("courseStartTime", c.get("startTime"));
                    r.add("courseEndTime", c.get("endTime"));
                    r.addProperty("courseStatus", Store.longOf(c, "status"));
                    r.addProperty("isDown", Store.longOf(c, "isDown"));
                }
                out.add(r);
            }
            out.sort(Comparator.comparingLong((JsonObject r) -> Store.longOf(r, "signUpTime")).reversed());
            return Reply.page(out, req);
        });
        s.post(P + "/certificateRecord/list", req -> {
            List<JsonObject> out = req.store().list("certificateRecord", mine(req));
            out.sort(Comparator.comparingLong((JsonObject r) -> Store.longOf(r, "createTime")).reversed());
            return Reply.page(out, req);
        });
        s.post(P + "/coursePerson/learningRecord", req -> {
            List<JsonObject> out = req.store().list("coursePerson", mine(req).and(r -> Store.longOf(r, "lastLearnTime") > 0));
            out.sort(Comparator.comparingLong((JsonObject r) -> Store.longOf(r, "lastLearnTime")).reversed());
            return Reply.page(out, req);
        });

        // ---- One of my courses and its lecturers
        // Its catalog (the course's catalogs holding its stored class hours, by rank; a class hour
        // without a courseCatalogId goes in the first) and its progress from their isLearn.
        s.post(P + "/coursePerson/info", req -> {
            JsonObject c = coursePerson(req);
            List<JsonObject> hours = req.store().list("classHour",
                    r -> Store.longOf(r, "coursePersonId") == Store.longOf(c, "coursePersonId"));
            hours.sort(Comparator.comparingDouble(r -> r.get("rank").getAsDouble()));
            List<JsonObject> catalogs = req.store().list("openCourseCatalog", ofCourse(Store.longOf(c, "courseAssignmentId")));
            for (JsonObject cat : catalogs) {
                long catId = Store.longOf(cat, "courseCatalogId");
                cat.add("classHours", Reply.toJson(hours.stream().filter(h -> Store.longOf(h, "courseCatalogId") == catId
                        || !h.has("courseCatalogId") && cat == catalogs.get(0)).collect(Collectors.toList())));
            }
            c.add("courseCatalogs", Reply.toJson(catalogs));
            c.addProperty("classHourNumber", hours.size());
            c.addProperty("classHourLearn", hours.stream().filter(h -> Store.longOf(h, "isLearn") == 1).count());
            return ok(c);
        });
        s.post(P + "/coursePerson/lecturerList", req -> Reply.page(req.store().list("lecturer",
                ofCourse(Store.longOf(coursePerson(req), "courseAssignmentId"))), req));

        // ---- Exams. A paper's questions (kind paperQuestion) hold the right answer (resultList);
        // starting makes an answer paper without them, handing in scores it, its info shows both.
        s.post(P + "/paper/info", req -> {
            JsonObject p = paper(req);
            List<JsonObject> questions = questions(req, Store.id(p));
            if (!questions.isEmpty()) {
                int[] byType = new int[4];
                long score = 0;
                for (JsonObject q : questions) {
                    int t = (int) Store.longOf(q, "type") - 100;
                    if (t >= 0 && t < 4) {
                        byType[t]++;
                    }
                    score += Store.longOf(q, "score");
                }
                p.addProperty("questionCount", questions.size());
                p.addProperty("scoreCount", score);
                p.addProperty("singleQuestiontCount", byType[0]);
                p.addProperty("manyQuestionCount", byType[1]);
                p.addProperty("judgeQuestionCount", byType[2]);
                p.addProperty("sortQuestionCount", byType[3]);
                p.addProperty("questionKind", Arrays.stream(byType).filter(n -> n > 0).count());
            }
            p.addProperty("examStatusType", examStatus(p));
            p.addProperty("haveExamCount", attempts(req, p));
            // the record's date: when the latest paper was handed in
            List<JsonObject> done = myAnswers(req, p);
            if (!done.isEmpty()) {
                p.add("createTime", done.get(done.size() - 1).get("createTime"));
            }
            return ok(p);
        });
        // my latest handed-in paper: paperSuccessType 100 passed, 101 failed; none: 103 (102 when closed)
        s.post(P + "/answer/paper/status/check", req -> {
            JsonObject p = paper(req);
            List<JsonObject> done = myAnswers(req, p);
            JsonObject status = new JsonObject();
            long examStatus = examStatus(p);
            status.addProperty("examStatusType", examStatus);
            if (done.isEmpty()) {
                status.addProperty("paperSuccessType", examStatus == 102 ? 102 : 103);
                return ok(status);
            }
            JsonObject last = done.get(done.size() - 1);
            for (String f : List.of("answerPaperId", "type", "paperSuccessType", "acquireScore", "acquireCount", "createTime")) {
                status.add(f, last.get(f));
            }
            return ok(status);
        });
        s.post(P + "/answer/paper/lesson/start", req -> {
            JsonObject user = req.user();
            JsonObject p = paper(req);
            long region = req.num("examRegionType", 101);
            long examStatus = examStatus(p);
            if (region == 101 && examStatus != 101) {
                return fail(examStatus == 100 ? "考试未开始" : "考试已结束");
            }
            long limit = attemptLimit(Store.longOf(p, "trainCount"));
            if (limit > 0 && attempts(req, p) >= limit) {
                return fail("考试次数已用完");
            }
            JsonArray questions = new JsonArray();
            for (JsonObject q : questions(req, Store.id(p))) {
                JsonObject shown = q.deepCopy();
                shown.remove("resultList");
                shown.remove("analysis");
                shown.addProperty("answerQuestionId", Store.id(q));
                shown.addProperty("questionId", Store.id(q));
                questions.add(shown);
            }
            JsonObject a = new JsonObject();
            a.addProperty("paperId", Store.id(p));
            a.addProperty("userId", Store.id(user));
            a.addProperty("examRegionType", region);
            a.addProperty("dataId", req.num("dataId", 0));
            for (String f : List.of("name", "type", "successScore", "successQuestion", "image")) {
                if (p.has(f)) {
                    a.add(f, p.get(f));
                }
            }
            a.addProperty("questionCount", questions.size());
            a.add("questionVOS", questions);
            a.addProperty("submitted", false);
            a.addProperty("createTime", System.currentTimeMillis());
            a = req.store().add("answerPaper", a);
            long answerPaperId = Store.id(a);
            a = req.store().update("answerPaper", answerPaperId, r -> r.addProperty("answerPaperId", answerPaperId));
            return ok(a);
        });
        // questionVOS: [{"questionId", "answer": [option indexes]}]; ordering questions must match in order
        s.post(P + "/answer/paper/result", req -> {
            JsonObject a = myAnswerPaper(req);
            if (a.get("submitted").getAsBoolean()) {
                return fail("试卷已提交");
            }
            java.util.Map<Long, JsonElement> given = new java.util.HashMap<>();
            for (JsonElement e : JsonParser.parseString(req.str("questionVOS", "[]")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                given.put(Store.longOf(o, "questionId"), o.get("answer"));
            }
            long score = 0;
            long right = 0;
            JsonArray reviewed = new JsonArray();
            for (JsonElement e : a.getAsJsonArray("questionVOS")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject stored = req.store().get("paperQuestion", Store.longOf(q, "answerQuestionId"));
                JsonElement answer = given.get(Store.longOf(q, "answerQuestionId"));
                if (answer != null) {
                    q.add("answer", answer);
                }
                if (stored != null) {
                    q.add("resultList", stored.get("resultList"));
                    q.add("analysis", stored.get("analysis"));
                    if (answer != null && isRight(Store.longOf(q, "type"), answer, stored.get("resultList"))) {
                        score += Store.longOf(q, "score");
                        right++;
                    }
                }
                reviewed.add(q);
            }
            boolean passed = Store.longOf(a, "type") == 100
                    ? right >= Store.longOf(a, "successQuestion") : score >= Store.longOf(a, "successScore");
            long acquireScore = score;
            long acquireCount = right;
            a = req.store().update("answerPaper", Store.id(a), r -> {
                r.add("questionVOS", reviewed);
                r.addProperty("acquireScore", acquireScore);
                r.addProperty("acquireCount", acquireCount);
                r.addProperty("paperSuccessType", passed ? 100 : 101);
                r.addProperty("examTime", req.num("examTime", 0));
                r.addProperty("submitted", true);
                r.addProperty("createTime", System.currentTimeMillis());
            });
            JsonObject p = req.store().get("paper", Store.longOf(a, "paperId"));
            if (p != null && Store.longOf(p, "userId") == req.userId() && Store.longOf(a, "examRegionType") == 101) {
                req.store().update("paper", Store.id(p), r -> {
                    r.addProperty("haveExamCount", Store.longOf(r, "haveExamCount") + 1);
                    r.addProperty("acquireScore", acquireScore);
                    r.addProperty("acquireCount", acquireCount);
                    r.addProperty("paperSuccessType", passed ? 100 : 101);
                    r.addProperty("paperSuccess", passed);
                    r.addProperty("paperType", 101);
                });
            }
            return ok();
        });
        s.post(P + "/answer/paper/info", req -> {
            JsonObject a = myAnswerPaper(req);
            return a.get("submitted").getAsBoolean() ? ok(a) : fail("试卷未提交");
        });
    }

    // ---------------------------------------------------------------- learning-centre records

    private static Predicate<JsonObject> ofCourse(long courseAssignmentId) {
        return r -> Store.longOf(r, "courseAssignmentId") == courseAssignmentId;
    }

    private static JsonObject course(Request req) {
        long id = req.num("courseAssignmentId", -1);
        JsonObject c = req.store().first("openCourse", ofCourse(id));
        if (c == null) {
            throw new StubServer.ApiException(Reply.FAIL, "课程不存在");
        }
        // isDown: taken off the shelf (0 when the record does not say)
        c.addProperty("isDown", Store.longOf(c, "isDown"));
        return c;
    }

    private static JsonObject mySignUp(Request req, long courseAssignmentId) {
        JsonObject user = req.userOrNull();
        return user == null ? null : req.store().first("traineeSignUp",
                ofCourse(courseAssignmentId).and(r -> Store.longOf(r, "userId") == Store.id(user)));
    }

    /** A signed-up public course becomes one of the user's courses. */
    private static JsonObject enrol(Request req, JsonObject user, JsonObject c) {
        long next = req.store().list("coursePerson").stream().mapToLong(r -> Store.longOf(r, "coursePersonId")).max().orElse(300) + 1;
        JsonObject p = new JsonObject();
        p.addProperty("coursePersonId", next);
        p.addProperty("userId", Store.id(user));
        p.add("personId", user.get("personId"));
        p.add("personName", user.get("name"));
        long status = Store.longOf(c, "status");
        p.addProperty("allotStatus", status);
        p.addProperty("status", status);
        p.addProperty("classHourLearn", 0);
        p.addProperty("classHourTotal", Store.longOf(c, "classHourNumber"));
        for (String f : List.of("courseAssignmentId", "name", "classHourNumber", "courseAssignmentType", "startTime", "endTime", "day", "images")) {
            if (c.has(f)) {
                p.add(f, c.get(f));
            }
        }
        return req.store().add("coursePerson", p);
    }

    private static JsonObject coursePerson(Request req) {
        long id = req.num("coursePersonId", -1);
        JsonObject c = req.store().first("coursePerson", mine(req).and(r -> Store.longOf(r, "coursePersonId") == id));
        if (c == null) {
            throw new StubServer.ApiException(Reply.FAIL, "课程不存在");
        }
        return c;
    }

    /** A paper by its id (the exam list's id; paperId also matches). */
    private static JsonObject paper(Request req) {
        long id = req.num("paperId", -1);
        JsonObject p = req.store().first("paper", r -> Store.id(r) == id || Store.longOf(r, "paperId") == id);
        if (p == null) {
            throw new StubServer.ApiException(Reply.FAIL, "试卷不存在");
        }
        return p;
    }

    private static List<JsonObject> questions(Request req, long paperId) {
        return req.store().list("paperQuestion", r -> Store.longOf(r, "paperId") == paperId);
    }

    /** 100 not started, 101 open, 102 closed by the paper's times, unless the paper says so itself. */
    private static long examStatus(JsonObject p) {
        if (p.has("examStatusType")) {
            return Store.longOf(p, "examStatusType");
        }
        long now = System.currentTimeMillis();
        long start = Store.longOf(p, "startTime");
        long end = Store.longOf(p, "endTime");
        return start > 0 && now < start ? 100 : end > 0 && now > end ? 102 : 101;
    }

    /** trainCount codes 100..103 allow 1, 3, 5 or 7 attempts; 104 (or none) any number. */
    private static long attemptLimit(long trainCount) {
        return trainCount == 100 ? 1 : trainCount == 101 ? 3 : trainCount == 102 ? 5 : trainCount == 103 ? 7 : 0;
    }

    /** Attempts used: the exam list keeps the count of the user's own paper; else handed-in answer papers. */
    private static long attempts(Request req, JsonObject p) {
        JsonObject user = req.userOrNull();
        if (user != null && Store.longOf(p, "userId") == Store.id(user)) {
            return Store.longOf(p, "haveExamCount");
        }
        return myAnswers(req, p).size();
    }

    /** The user's handed-in answer papers of this paper, region and class hour, oldest first. */
    private static List<JsonObject> myAnswers(Request req, JsonObject p) {
        JsonObject user = req.userOrNull();
        long region = req.num("examRegionType", 101);
        long dataId = req.num("dataId", 0);
        return user == null ? List.of() : req.store().list("answerPaper", r -> Store.longOf(r, "paperId") == Store.id(p)
                && Store.longOf(r, "userId") == Store.id(user) && Store.longOf(r, "examRegionType") == region
                && Store.longOf(r, "dataId") == dataId && r.get("submitted").getAsBoolean());
    }

    private static JsonObject myAnswerPaper(Request req) {
        long userId = req.userId();
        JsonObject a = req.store().get("answerPaper", req.num("answerPaperId", -1));
        if (a == null || Store.longOf(a, "userId") != userId) {
            throw new StubServer.ApiException(Reply.FAIL, "试卷不存在");
        }
        return a;
    }

    /** Ordering questions (103) must match in order; the others as a set. */
    private static boolean isRight(long type, JsonElement answer, JsonElement right) {
        if (answer == null || right == null || !answer.isJsonArray() || !right.isJsonArray()) {
            return false;
        }
        List<Long> a = new ArrayList<>();
        answer.getAsJsonArray().forEach(e -> a.add(e.getAsLong()));
        List<Long> r = new ArrayList<>();
        right.getAsJsonArray().forEach(e -> r.add(e.getAsLong()));
        return type == 103 ? a.equals(r) : a.size() == r.size() && new HashSet<>(a).equals(new HashSet<>(r));
    }


    /** The session user's records (field userId); without a session, every record. */
    private static Predicate<JsonObject> mine(Request req) {
        JsonObject user = req.userOrNull();
        return r -> user == null || Store.longOf(r, "userId") == Store.id(user);
    }

    private static Predicate<JsonObject> type(long paperType) {
        return r -> Store.longOf(r, "paperType") == paperType;
    }

    private static Predicate<JsonObject> inCategory(Request req) {
        long id = req.num("courseClassifyId", -1);
        return r -> id < 0 || Store.longOf(r, "courseClassifyId") == id;
    }

    /** statusList: one field, statuses joined by commas (e.g. "100,101"). */
    private static Predicate<JsonObject> inStatus(Request req) {
        String list = req.str("statusList");
        if (list == null || list.isEmpty()) {
            return r -> true;
        }
        Set<String> statuses = Arrays.stream(list.replaceAll("[\\[\\]\" ]", "").split(","))
                .filter(t -> !t.isEmpty()).collect(Collectors.toSet());
        return r -> statuses.contains(String.valueOf(Store.longOf(r, "status")));
    }

    private static Predicate<JsonObject> like(Request req, String field) {
        String value = req.str(field);
        if (value == null || value.isEmpty()) {
            return r -> true;
        }
        String v = value.toLowerCase(Locale.ROOT);
        return r -> {
            String t = Store.text(r, field);
            return t != null && t.toLowerCase(Locale.ROOT).contains(v);
        };
    }

}
