// The project's stand-in for the apps' server: an answer, mostly in the envelope both apps parse
// (com.xz.android.net.ResponseData, com.smart.android.net.StdResponse):
// {"code":int, "status":"succ" | "fail", "message":String, "systemTime":long, "data":...}.
package com.cybelio.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {

    public static final int OK = 200;
    public static final int FAIL = 400;
    /** The apps treat this code as "session ended" and go back to login. */
    public static final int NOT_LOGGED_IN = 40001;
    /** A validation type that asks nothing (the apps show 101 as a dialog and toast 102 or none). */
    static final int NO_CHECK = 100;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    int status = 200;
    String contentType = "application/json;charset=UTF-8";
    final Map<String, String> headers = new LinkedHashMap<>();
    private JsonElement json;
    private byte[] bytes;

    private Reply() {
    }

    /**
     * Success envelope with data (any Gson-serializable value: JsonElement, Map, List, bean) and a
     * short message, with a validation that asks nothing of the user, so the apps show no toast.
     */
    public static Reply ok(Object data) {
        Reply r = envelope(OK, "succ", "成功", toJson(data));
        JsonObject validation = new JsonObject();
        validation.addProperty("type", NO_CHECK);
        r.json.getAsJsonObject().add("validation", validation);
        return r;
    }

    /** Success envelope without data. */
    public static Reply ok() {
        return ok(null);
    }

    /** Failure envelope (code 400) with the message the apps show. */
    public static Reply fail(String message) {
        return fail(FAIL, message);
    }

    public static Reply fail(int code, String message) {
        return envelope(code, "fail", message, JsonNull.INSTANCE);
    }

    /**
     * One page of a list, by the request's page and size fields. data holds both list shapes the
     * apps read: {"array":[...], "page", "size", "totalPage", "totalSize"} (student StdArrayData)
     * and the same numbers again under "pageInfo" {"pageNum", "size", "totalSize", "totalPage"}.
     */
    public static Reply page(List<?> all, Request req) {
        return ok(pageData(all, req.page(), req.size()));
    }

    public static JsonObject pageData(List<?> all, int page, int size) {
        int total = all.size();
        int totalPage = (total + size - 1) / size;
        int from = Math.min(total, (page - 1) * size);
        int to = Math.min(total, from + size);
        JsonObject data = new JsonObject();
        data.add("array", toJson(all.subList(from, to)));
        data.addProperty("page", page);
        data.addProperty("size", size);
        data.addProperty("totalPage", totalPage);
        data.addProperty("totalSize", total);
        JsonObject info = new JsonObject();
        info.addProperty("pageNum", page);
        info.addProperty("size", size);
        info.addProperty("totalSize", total);
        info.addProperty("totalPage", totalPage);
        data.add("pageInfo", info);
        return data;
    }

    /** A plain JSON body without the envelope (e.g. the upload answer). */
    public static Reply json(Object body) {
        Reply r = new Reply();
        r.json = toJson(body);
        return r;
    }

    /** Raw bytes (e.g. a served file). */
    public static Reply bytes(int status, String contentType, byte[] body) {
        Reply r = new Reply();
        r.status = status;
        r.contentType = contentType;
        r.bytes = body;
        return r;
    }

    /**
     * Adds a field at the top level of the envelope, for the staff models that read their fields
     * beside code/status (e.g. QiniuTokenResData's "uptoken").
     */
    public Reply with(String field, Object value) {
        if (json != null && json.isJsonObject()) {
            json.getAsJsonObject().add(field, toJson(value));
        }
        return this;
    }

    /** Sets the envelope's message for the user, who sees it (success answers say "成功" unseen by default). */
    public Reply message(String message) {
        if (json != null && json.isJsonObject()) {
            json.getAsJsonObject().addProperty("message", message);
            json.getAsJsonObject().remove("validation");
        }
        return this;
    }

    /** Sets the HTTP status (the envelope answers use 200; the apps read the code field). */
    public Reply status(int status) {
        this.status = status;
        return this;
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    byte[] body() {
        if (bytes != null) {
            return bytes;
        }
        return GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
    }

    /** The JSON of the answer (null for raw bytes). */
    public JsonElement json() {
        return json;
    }

    static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement e) {
            return e;
        }
        return GSON.toJsonTree(value);
    }

    private static Reply envelope(int code, String status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.addProperty("systemTime", System.currentTimeMillis());
        o.add("data", data);
        Reply r = new Reply();
        r.json = o;
        return r;
    }
}
