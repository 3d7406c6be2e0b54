// The project's stand-in for the apps' server: the five plain endpoints of one kind of record in
// one line, e.g. server.crud("notice", "/organize/app/notice") serves
//   <prefix>/list   a page of the records that match the request's filters (page, size)
//   <prefix>/info   one record by id
//   <prefix>/add    a new record from the request's fields
//   <prefix>/edit   the request's fields set on one record
//   <prefix>/delete one or more records by id ("1" or "1,2,3")
package com.cybelio.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Filters of a list: a request field named like a field of the records keeps the records whose
 * value equals it (numbers by value; for an array field, one element equal); fields named in like()
 * match by substring; "keyword" matches any text field by substring. Other request fields are not
 * filters. Options are read at request time, so they may be chained after registration:
 * <pre>server.crud("notification", "/organize/app/notification").idParam("notificationId").newestFirst();</pre>
 */
public final class Crud {

    private static final Set<String> NOT_FILTERS = Set.of("page", "size", "id", "accesstoken", "keyword");

    private final String kind;
    private final List<String> idParams = new ArrayList<>();
    private final List<String> likes = new ArrayList<>();
    private String orgField;
    private String userField;
    private boolean newestFirst;
    private Comparator<JsonObject> order;
    private Function<JsonObject, Object> view = r -> r;

    Crud(StubServer server, String kind, String prefix) {
        this.kind = kind;
        idParams.add("id");
        idParams.add(kind + "Id");
        idParams.add(kind + "Ids");
        server.post(prefix + "/list", req -> Reply.page(views(list(req)), req));
        server.post(prefix + "/info", req -> Reply.ok(view.apply(one(req))));
        server.post(prefix + "/add", req -> Reply.ok(view.apply(add(req))));
        server.post(prefix + "/edit", req -> Reply.ok(view.apply(edit(req))));
        server.post(prefix + "/delete", req -> {
            delete(req);
            return Reply.ok();
        });
    }

    /** More request field names that carry the record id (default: id, <kind>Id, <kind>Ids). */
    public Crud idParam(String... names) {
        idParams.addAll(0, List.of(names));
        return this;
    }

    /** Record fields that a request field matches by substring instead of equality. */
    public Crud like(String... fields) {
        likes.addAll(List.of(fields));
        return this;
    }

    /** Records belong to an organization (this field): lists show the request's one, add stamps it. */
    public Crud byOrganize(String field) {
        orgField = field;
        return this;
    }

    /** Records belong to a user (this field): lists show the session user's, add stamps it. */
    public Crud byUser(String field) {
        userField = field;
        return this;
    }

    /** Lists show the highest ids first. */
    public Crud newestFirst() {
        newestFirst = true;
        return this;
    }

    public Crud orderBy(Comparator<JsonObject> order) {
        this.order = order;
        return this;
    }

    /** Shapes each record for the answer (e.g. adds derived fields). */
    public Crud view(Function<JsonObject, Object> view) {
        this.view = view;
        return this;
    }

    public String kind() {
        return kind;
    }

    // ---------------------------------------------------------------- the work, usable by areas

    /** The request's filters as a predicate over the kind's records (also for counts). */
    public Predicate<JsonObject> filter(Request req) {
        Map<String, String> fields = req.fields();
        long org = orgField == null ? 0 : req.orgId();
        long user = userField == null ? 0 : req.userId();
        String keyword = req.str("keyword");
        return r -> {
            if (orgField != null && org > 0 && Store.longOf(r, orgField) != org) {
                return false;
            }
            if (userField != null && Store.longOf(r, userField) != user) {
                return false;
            }
            for (Map.Entry<String, String> f : fields.entrySet()) {
                String name = f.getKey();
                String value = f.getValue();
                if (NOT_FILTERS.contains(name) || idParams.contains(name) || value == null || value.isEmpty()
                        || !r.has(name)) {
                    continue;
                }
                JsonElement v = r.get(name);
                if (likes.contains(name)) {
                    String t = Store.text(r, name);
                    if (t == null || !t.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))) {
                        return false;
                    }
                } else if (!Store.same(v, value)) {
                    return false;
                }
            }
            if (keyword != null && !keyword.isEmpty()) {
                String k = keyword.toLowerCase(Locale.ROOT);
                for (Map.Entry<String, JsonElement> e : r.entrySet()) {
                    JsonElement v = e.getValue();
                    if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()
                            && v.getAsString().toLowerCase(Locale.ROOT).contains(k)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        };
    }

    /** The matching records in list order. */
    public List<JsonObject> list(Request req) {
        List<JsonObject> out = req.store().list(kind, filter(req));
        if (order != null) {
            out.sort(order);
        }
        if (newestFirst) {
            out.sort(Comparator.comparingLong(Store::id));
            Collections.reverse(out);
        }
        return out;
    }

    /** The ids the request names (by the id fields), possibly several. */
    public List<Long> ids(Request req) {
        for (String p : idParams) {
            List<String> values = req.all(p);
            if (!values.isEmpty()) {
                List<Long> ids = new ArrayList<>();
                for (String v : values) {
                    try {
                        ids.add(Long.parseLong(v));
                    } catch (NumberFormatException e) {
                        throw new StubServer.ApiException(400, "参数格式错误: " + p);
                    }
                }
                return ids;
            }
        }
        throw new StubServer.ApiException(400, "缺少参数: " + idParams.get(0));
    }

    /** The one record the request names; fails when missing or not the request's to see. */
    public JsonObject one(Request req) {
        long id = ids(req).get(0);
        JsonObject r = req.store().get(kind, id);
        if (r == null || !owned(req, r)) {
            throw new StubServer.ApiException(400, "记录不存在");
        }
        return r;
    }

    public JsonObject add(Request req) {
        JsonObject r = fieldsOf(req);
        r.remove("id");
        if (orgField != null && !r.has(orgField)) {
            r.addProperty(orgField, req.orgId());
        }
        if (userField != null) {
            r.addProperty(userField, req.userId());
        }
        if (!r.has("createTime")) {
            r.addProperty("createTime", System.currentTimeMillis());
        }
        return req.store().add(kind, r);
    }

    public JsonObject edit(Request req) {
        JsonObject r = one(req);
        JsonObject fields = fieldsOf(req);
        for (String p : idParams) {
            fields.remove(p);
        }
        if (userField != null) {
            fields.remove(userField);
        }
        return req.store().edit(kind, Store.id(r), fields);
    }

    public void delete(Request req) {
        for (long id : ids(req)) {
            JsonObject r = req.store().get(kind, id);
            if (r == null || !owned(req, r)) {
                throw new StubServer.ApiException(400, "记录不存在");
            }
            req.store().delete(kind, id);
        }
    }

    private boolean owned(Request req, JsonObject r) {
        return userField == null || Store.longOf(r, userField) == req.userId();
    }

    private JsonObject fieldsOf(Request req) {
        JsonObject r = new JsonObject();
        for (Map.Entry<String, String> f : req.fields().entrySet()) {
            if (!f.getKey().equals("accesstoken")) {
                r.add(f.getKey(), req.store().coerce(kind, f.getKey(), f.getValue()));
            }
        }
        if (req.json() != null && req.json().isJsonObject()) {
            // A JSON body keeps its own types.
            for (Map.Entry<String, JsonElement> e : req.json().getAsJsonObject().entrySet()) {
                if (!e.getKey().equals("accesstoken")) {
                    r.add(e.getKey(), e.getValue().deepCopy());
                }
            }
        }
        return r;
    }

    private List<Object> views(List<JsonObject> records) {
        List<Object> out = new ArrayList<>();
        for (JsonObject r : records) {
            out.add(view.apply(r));
        }
        return out;
    }
}
