// The project's stand-in for the apps' server: the student learning centre's endpoints that the
// Discover and Study tabs call on first show (public-course categories and lists, my courses and
// their status, my exams and their counts). Paths are the ones the student Retrofit interfaces
// (IDiscoverApi, ICourseApi, IPaperApi) and LCRemote name.
package com.cybelio.server;

import com.google.gson.JsonObject;

import java.util.Arrays;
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
