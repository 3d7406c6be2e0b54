// The project's stand-in for the apps' server: the student app's questions and answers (IFAQApi,
// /organize/app/issue/...). Questions ("issue", type 101 on a class hour, 102 on a course; sourceId
// is the class hour or the course, courseId the course either way), their replies ("issueReply"),
// the replies' comments ("issueComment") and the categories ("issueCategory") come from
// seed-faq.json. Counts, the answered status and the teacher tag are worked out from the stored
// replies; likes are kept per user (likedBy) and read back as personLike and likeNum.
package com.cybelio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static com.cybelio.server.Reply.fail;
import static com.cybelio.server.Reply.ok;

final class FaqArea implements StubServer.Area {

    static final String P = AccountArea.P + "/issue";
    /** Question status: no reply yet, answered. */
    static final int WAITING = 100, ANSWERED = 101;

    @Override
    public void register(StubServer s) {
        s.post(P + "/categoryList", req -> {
            long type = req.num("type", 0);
            List<JsonObject> all = req.store().list("issueCategory", c -> type == 0 || Store.longOf(c, "type") == type);
            for (JsonObject c : all) {
                long id = Store.id(c);
                c.addProperty("issueCount", req.store().count("issue", i -> Store.longOf(i, "categoryId") == id));
            }
            return Reply.page(all, req);
        });

        // ---- questions
        s.post(P + "/myIssueList", req -> {
            long user = req.userId();
            return Reply.page(issues(req, i -> Store.longOf(i, "userId") == user, 0), req);
        });
        s.post(P + "/qalist", req -> Reply.page(issues(req, qaFilter(req), req.integer("searchType", 100)), req));
        s.post(P + "/info", req -> {
            long id = req.num("issueId", 0);
            // each look at a question counts as one browse
            JsonObject issue = req.store().update("issue", id, i -> i.addProperty("seeNum", Store.longOf(i, "seeNum") + 1));
            return issue == null ? fail("问题不存在") : ok(issueView(req, issue));
        });
        s.post(P + "/add", req -> {
            JsonObject user = req.user();
            int type = req.integer("type", 0);
            long sourceId = req.num("sourceId", 0);
            JsonObject category = req.store().get("issueCategory", req.num("categoryId", 0));
            if (type != 101 && type != 102) {
                return fail("问题类型错误");
            }
            if (category == null) {
                return fail("请选择问题分类");
            }
            JsonObject issue = new JsonObject();
            issue.addProperty("type", type);
            issue.addProperty("sourceId", sourceId);
            // where the question is asked: the course (for a class hour, the course of its class-hour record), and the names its other questions have;
            // on a class hour, the names of its course and class-hour records
            JsonObject sibling = req.store().first("issue", i -> Store.longOf(i, "type") == type && Store.longOf(i, "sourceId") == sourceId);
            JsonObject hour = req.store().first("classHour", h -> Store.longOf(h, "classHourId") == sourceId);
            issue.addProperty("courseId", type == 102 ? sourceId : Store.longOf(hour, "courseTemplateId"));
            for (String f : new String[]{"courseName", "classHourName", "sourceName"}) {
                if (sibling != null && sibling.has(f)) {
                    issue.add(f, sibling.get(f));
                }
            }
            if (type == 101) {
                JsonObject course = req.store().first("coursePerson", c -> Store.longOf(c, "courseTemplateId") == Store.longOf(hour, "courseTemplateId"));
                issue.addProperty("courseName", Store.text(course, "name"));
                issue.addProperty("classHourName", Store.text(hour, "name"));
            }
            issue.addProperty("categoryId", Store.id(category));
            issue.add("categoryName", category.get("name"));
            issue.add("categoryType", category.get("type"));
            issue.addProperty("content", req.need("content"));
            issue.add("images", images(req.str("images")));
            stampAuthor(issue, user);
            issue.addProperty("seeNum", 0);
            issue.addProperty("forTop", 0);
            issue.addProperty("forGreat", 0);
            JsonObject stored = req.store().add("issue", issue);
            stored = req.store().update("issue", Store.id(stored), i -> i.addProperty("issueId", Store.id(i)));
            return ok(issueView(req, stored));
        });

        // ---- replies of a question
        s.post(P + "/replyList", req -> {
            long issueId = req.num("issueId", 0);
            List<JsonObject> replies = req.store().list("issueReply", r -> Store.longOf(r, "issueId") == issueId);
            replies.sort(Comparator.comparingLong(FaqArea::created).reversed());
            return Reply.page(replies.stream().map(r -> replyView(req, r)).toList(), req);
        });
        s.post(P + "/replyInfo", req -> {
            JsonObject reply = req.store().get("issueReply", req.num("issueReplyId", 0));
            return reply == null ? fail("回复不存在") : ok(replyView(req, reply));
        });
        s.post(P + "/replyAdd", req -> {
            JsonObject user = req.user();
            long issueId = req.num("issueId", 0);
            if (req.store().get("issue", issueId) == null) {
                return fail("问题不存在");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("issueId", issueId);
            reply.addProperty("content", req.need("content"));
            reply.add("images", new JsonArray());
            reply.addProperty("sound", req.str("sound"));
            reply.addProperty("soundTime", req.num("soundTime", 0));
            // a reply by a staff member carries the teacher tag
            reply.addProperty("forTeacher", "staff".equals(Store.text(user, "role")) ? 1 : 0);
            stampAuthor(reply, user);
            JsonObject stored = req.store().add("issueReply", reply);
            stored = req.store().update("issueReply", Store.id(stored), r -> r.addProperty("issueReplyId", Store.id(r)));
            return ok(replyView(req, stored));
        });
        s.post(P + "/replyLike", req -> like(req, "issueReply", "issueReplyId", true));
        s.post(P + "/replyCancelLike", req -> like(req, "issueReply", "issueReplyId", false));

        // ---- comments of a reply
        s.post(P + "/commentList", req -> {
            long replyId = req.num("issueReplyId", 0);
            List<JsonObject> comments = req.store().list("issueComment", c -> Store.longOf(c, "issueReplyId") == replyId);
            comments.sort(Comparator.comparingLong(FaqArea::created).reversed());
            return Reply.page(comments.stream().map(c -> likeView(req, c)).toList(), req);
        });
        s.post(P + "/commentAdd", req -> {
            JsonObject user = req.user();
            JsonObject reply = req.store().get("issueReply", req.num("issueReplyId", 0));
            if (reply == null) {
                return fail("回复不存在");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("issueReplyId", Store.id(reply));
            comment.addProperty("issueId", Store.longOf(reply, "issueId"));
            comment.addProperty("content", req.need("content"));
            stampAuthor(comment, user);
            JsonObject stored = req.store().add("issueComment", comment);
            stored = req.store().update("issueComment", Store.id(stored), c -> c.addProperty("issueCommentId", Store.id(c)));
            return ok(likeView(req, stored));
        });
        s.post(P + "/commentLike", req -> like(req, "issueComment", "issueCommentId", true));
        s.post(P + "/commentCancelLike", req -> like(req, "issueComment", "issueCommentId", false));
    }

    /** qalist's filters: type with sourceId (101 a class hour's questions, 102 all of a course's), tags, category, status, text. */
    private static Predicate<JsonObject> qaFilter(Request req) {
        int type = req.integer("type", 0);
        long sourceId = req.num("sourceId", -1);
        String content = req.str("content", "").toLowerCase(Locale.ROOT);
        return i -> (type == 0
                || (type == 101 ? Store.longOf(i, "type") == 101 && Store.longOf(i, "sourceId") == sourceId
                : Store.longOf(i, "courseId") == sourceId))
                && (req.num("forGreat", 0) != 1 || Store.longOf(i, "forGreat") == 1)
                && (req.num("forTeacher", 0) != 1 || Store.longOf(i, "forTeacher") == 1)
                && (!req.has("categoryId") || Store.longOf(i, "categoryId") == req.num("categoryId", 0))
                && (!req.has("categoryType") || Store.longOf(i, "categoryType") == req.num("categoryType", 0))
                && (!req.has("status") || Store.longOf(i, "status") == req.num("status", 0))
                && (content.isEmpty() || String.valueOf(Store.text(i, "content")).toLowerCase(Locale.ROOT).contains(content));
    }

    /**
     * The questions (with their worked-out counts) that pass the filter, newest first; for a
     * searchType (100 newest, 101 most replied, 102 most browsed) sticky ones come first.
     */
    private static List<JsonObject> issues(Request req, Predicate<JsonObject> filter, int searchType) {
        List<JsonObject> all = req.store().list("issue").stream().map(i -> issueView(req, i)).filter(filter)
                .collect(java.util.stream.Collectors.toList());
        Comparator<JsonObject> order = Comparator.comparingLong((JsonObject i) -> searchType == 0 ? 0 : Store.longOf(i, "forTop")).reversed();
        if (searchType == 101) {
            order = order.thenComparing(Comparator.comparingLong((JsonObject i) -> Store.longOf(i, "replyNum")).reversed());
        } else if (searchType == 102) {
            order = order.thenComparing(Comparator.comparingLong((JsonObject i) -> Store.longOf(i, "seeNum")).reversed());
        }
        all.sort(order.thenComparing(Comparator.comparingLong(FaqArea::created).reversed()));
        return all;
    }

    /** A question with its reply count, its status (answered once replied) and the teacher tag (a teacher replied). */
    private static JsonObject issueView(Request req, JsonObject issue) {
        long id = Store.id(issue);
        List<JsonObject> replies = req.store().list("issueReply", r -> Store.longOf(r, "issueId") == id);
        issue.addProperty("replyNum", replies.size());
        issue.addProperty("status", replies.isEmpty() ? WAITING : ANSWERED);
        issue.addProperty("forTeacher", replies.stream().anyMatch(r -> Store.longOf(r, "forTeacher") == 1) ? 1 : 0);
        return issue;
    }

    /** A reply with its question's text, its comment count and the session user's like. */
    private static JsonObject replyView(Request req, JsonObject reply) {
        long id = Store.id(reply);
        JsonObject issue = req.store().get("issue", Store.longOf(reply, "issueId"));
        reply.add("issueContent", issue == null ? null : issue.get("content"));
        reply.addProperty("commonNum", req.store().count("issueComment", c -> Store.longOf(c, "issueReplyId") == id));
        return likeView(req, reply);
    }

    /** likeNum and personLike (the session user's) from the stored likedBy. */
    private static JsonObject likeView(Request req, JsonObject record) {
        JsonObject user = req.userOrNull();
        JsonArray likedBy = likedBy(record);
        record.addProperty("likeNum", likedBy.size());
        record.addProperty("personLike", user != null && Store.same(likedBy, String.valueOf(Store.id(user))));
        record.remove("likedBy");
        return record;
    }

    /** Adds or takes away the session user's like; liking twice or taking back no like changes nothing. */
    private static Reply like(Request req, String kind, String idField, boolean on) {
        long user = req.userId();
        JsonObject r = req.store().update(kind, req.num(idField, 0), rec -> {
            JsonArray likedBy = likedBy(rec);
            boolean liked = Store.same(likedBy, String.valueOf(user));
            if (on && !liked) {
                likedBy.add(user);
            } else if (!on && liked) {
                for (int i = likedBy.size() - 1; i >= 0; i--) {
                    if (likedBy.get(i).getAsLong() == user) {
                        likedBy.remove(i);
                    }
                }
            }
            rec.add("likedBy", likedBy);
        });
        return r == null ? fail("记录不存在") : ok();
    }

    private static JsonArray likedBy(JsonObject r) {
        JsonElement e = r.get("likedBy");
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static void stampAuthor(JsonObject record, JsonObject user) {
        record.addProperty("userId", Store.id(user));
        record.addProperty("personId", Store.longOf(user, "personId"));
        record.add("personName", user.get("name"));
        record.add("personAvatar", user.get("avatar"));
        record.addProperty("createTime", System.currentTimeMillis());
    }

    /** The photos of a question: one field holding a JSON array of URLs (or URLs joined by commas). */
    private static JsonArray images(String text) {
        JsonArray out = new JsonArray();
        if (text == null || text.isBlank()) {
            return out;
        }
        if (text.trim().startsWith("[")) {
            return JsonParser.parseString(text).getAsJsonArray();
        }
        for (String url : text.split(",")) {
            if (!url.isBlank()) {
                out.add(url.trim());
            }
        }
        return out;
    }

    private static long created(JsonObject r) {
        return Store.longOf(r, "createTime");
    }
}
