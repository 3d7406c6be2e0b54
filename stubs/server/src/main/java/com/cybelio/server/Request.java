// The project's stand-in for the apps' server: one HTTP request as the handlers see it. Fields come
// from the query string, a form body, a JSON body or a multipart body (the staff client's multipart
// carries its form fields in one url-encoded part); the session user comes from the accesstoken header.
package com.cybelio.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Request {

    /** A file sent in a multipart body (or stored by the server). */
    public record Upload(String field, String filename, String contentType, byte[] bytes) {
    }

    private final StubServer server;
    private final String method;
    private final String path;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();
    private JsonElement json;
    private byte[] body = new byte[0];
    /** For a route registered as "/prefix/*": the part of the path after the prefix. */
    String rest = "";

    private Request(StubServer server, String method, String path) {
        this.server = server;
        this.method = method;
        this.path = path;
    }

    static Request read(StubServer server, HttpExchange ex, String path) throws IOException {
        Request r = new Request(server, ex.getRequestMethod(), path);
        ex.getRequestHeaders().forEach((k, v) -> {
            if (!v.isEmpty()) {
                r.headers.put(k.toLowerCase(Locale.ROOT), v.get(0));
            }
        });
        r.parseUrlEncoded(ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) {
            r.body = in.readAllBytes();
        }
        String type = r.header("content-type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (r.body.length > 0) {
            if (lower.startsWith("multipart/")) {
                r.parseMultipart(type);
            } else if (lower.contains("json")) {
                r.json = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
                r.addJsonFields(r.json);
            } else if (lower.startsWith("application/x-www-form-urlencoded") || lower.isEmpty()) {
                r.parseUrlEncoded(new String(r.body, StandardCharsets.UTF_8));
            }
        }
        return r;
    }

    // ---------------------------------------------------------------- fields

    /** A field from query, form, JSON or multipart text parts; null when absent. */
    public String str(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(v.size() - 1);
    }

    public String str(String name, String def) {
        String v = str(name);
        return v == null ? def : v;
    }

    /** The first of several names that is present and not empty (e.g. "phone", "username"). */
    public String first(String... names) {
        for (String n : names) {
            String v = str(n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    /** A field that must be present and not empty; otherwise the request fails with a message. */
    public String need(String name) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) {
            throw new StubServer.ApiException(400, "缺少参数: " + name);
        }
        return v.trim();
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** All values of a repeated field; a single value holding commas ("1,2,3") is split. */
    public List<String> all(String name) {
        List<String> v = params.getOrDefault(name, List.of());
        List<String> out = new ArrayList<>();
        for (String s : v) {
            for (String part : s.split(",")) {
                if (!part.trim().isEmpty()) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    public long num(String name, long def) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return new java.math.BigDecimal(v.trim()).longValue();
        } catch (NumberFormatException e) {
            throw new StubServer.ApiException(400, "参数格式错误: " + name);
        }
    }

    public int integer(String name, int def) {
        return (int) num(name, def);
    }

    /** Every field by its last value, in arrival order. */
    public Map<String, String> fields() {
        Map<String, String> m = new LinkedHashMap<>();
        params.forEach((k, v) -> m.put(k, v.isEmpty() ? "" : v.get(v.size() - 1)));
        return m;
    }

    /** The JSON body, or null when the request had none. */
    public JsonElement json() {
        return json;
    }

    public byte[] body() {
        return body;
    }

    public Upload file(String name) {
        return files.get(name);
    }

    public Map<String, Upload> files() {
        return files;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /** For a route registered as "/prefix/*": the rest of the path. */
    public String rest() {
        return rest;
    }

    // ---------------------------------------------------------------- paging

    /** The requested page, from 1 (field "page", default 1). */
    public int page() {
        return Math.max(1, integer("page", 1));
    }

    /** The requested page size (field "size", default 15 as the apps' PageInfo). */
    public int size() {
        int s = integer("size", 15);
        return s <= 0 ? 15 : s;
    }

    // ---------------------------------------------------------------- session

    /** The session token: header accesstoken (both apps), else a cookie or field of that name. */
    public String token() {
        String t = header("accesstoken");
        if (t == null || t.isEmpty()) {
            String cookie = header("cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("accesstoken")) {
                        t = kv[1];
                    }
                }
            }
        }
        if (t == null || t.isEmpty()) {
            t = str("accesstoken");
        }
        return t == null || t.isEmpty() ? null : t;
    }

    /** The logged-in user's record, or null. */
    public JsonObject userOrNull() {
        long id = server.sessionUser(token());
        return id == 0 ? null : store().get("user", id);
    }

    /** The logged-in user's record; without a valid session the request fails with code 40001. */
    public JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) {
            throw new StubServer.ApiException(40001, "登录已失效，请重新登录");
        }
        return u;
    }

    public long userId() {
        return Store.id(user());
    }

    /**
     * The organization the request is made in: header root (the apps' current organization id),
     * else header organize, else the user's first organization, else 0.
     */
    public long orgId() {
        for (String h : new String[]{"root", "organize"}) {
            String v = header(h);
            if (v != null && v.matches("\\d+") && Long.parseLong(v) > 0) {
                return Long.parseLong(v);
            }
        }
        JsonObject u = userOrNull();
        if (u != null && u.has("organizeIds") && u.getAsJsonArray("organizeIds").size() > 0) {
            return u.getAsJsonArray("organizeIds").get(0).getAsLong();
        }
        return 0;
    }

    public Store store() {
        return server.store();
    }

    public StubServer server() {
        return server;
    }

    public String baseUrl() {
        return server.baseUrl();
    }

    // ---------------------------------------------------------------- parsing

    private void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void parseUrlEncoded(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            add(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private void addJsonFields(JsonElement el) {
        if (el == null || !el.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull()) {
                continue;
            }
            add(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    private void parseMultipart(String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            String t = p.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = t.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineEnd(start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(Arrays.copyOfRange(body, start, Math.max(start, end)));
            pos = next;
        }
    }

    private void readPart(byte[] part) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int split = indexOf(part, sep, 0);
        int sepLen = 4;
        if (split < 0) {
            split = indexOf(part, "\n\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            sepLen = 2;
        }
        String head = split < 0 ? "" : new String(part, 0, split, StandardCharsets.UTF_8);
        byte[] content = split < 0 ? part : Arrays.copyOfRange(part, split + sepLen, part.length);
        String name = null;
        String filename = null;
        String type = null;
        for (String line : head.split("\r?\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = attr(line, "name");
                filename = attr(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(13).trim();
            }
        }
        String lowerType = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (name == null) {
            // The staff client adds its whole form body as one nameless url-encoded part.
            if (lowerType.startsWith("application/x-www-form-urlencoded") || type == null) {
                parseUrlEncoded(new String(content, StandardCharsets.UTF_8));
            }
        } else if (filename != null) {
            files.put(name, new Upload(name, filename, type == null ? "application/octet-stream" : type, content));
        } else {
            String value = new String(content, StandardCharsets.UTF_8);
            if (lowerType.contains("json") && value.startsWith("\"")) {
                JsonElement el = JsonParser.parseString(value);
                value = el.isJsonPrimitive() ? el.getAsString() : value;
            }
            add(name, value);
        }
    }

    private static String attr(String header, String attr) {
        for (String p : header.split(";")) {
            String t = p.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith(attr + "=")) {
                String v = t.substring(attr.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private int skipLineEnd(int i) {
        if (i < body.length && body[i] == '\r') {
            i++;
        }
        if (i < body.length && body[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A field's value as JSON, typed like the same field of the kind's stored records. */
    public JsonElement typed(String kind, String name) {
        String v = str(name);
        return v == null ? null : store().coerce(kind, name, v);
    }
}
