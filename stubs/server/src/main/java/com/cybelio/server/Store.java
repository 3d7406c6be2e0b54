// The project's stand-in for the apps' server: its data, in memory. Records are JSON objects kept by
// kind ("user", "organize", "version", ...), each with a numeric "id"; the seed file fills them.
package com.cybelio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** Every method hands out copies; change records with add, edit, update or delete. */
public final class Store {

    private final Map<String, List<JsonObject>> kinds = new LinkedHashMap<>();
    private final Map<String, Long> lastIds = new LinkedHashMap<>();

    /** Replaces all data with the seed: each array member of the seed object is one kind. */
    synchronized void load(JsonObject seed, String baseUrl) {
        kinds.clear();
        lastIds.clear();
        JsonObject s = JsonParser.parseString(seed.toString().replace("${base}", baseUrl)
                .replace("${base:url}", java.net.URLEncoder.encode(baseUrl, java.nio.charset.StandardCharsets.UTF_8))).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : s.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue; // e.g. the "_comment" member
            }
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                addLocked(e.getKey(), r.getAsJsonObject().deepCopy());
            }
        }
    }

    public synchronized Set<String> kinds() {
        return Set.copyOf(kinds.keySet());
    }

    public synchronized List<JsonObject> list(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records(kind)) {
            out.add(r.deepCopy());
        }
        return out;
    }

    public synchronized List<JsonObject> list(String kind, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records(kind)) {
            if (filter.test(r)) {
                out.add(r.deepCopy());
            }
        }
        return out;
    }

    public synchronized JsonObject get(String kind, long id) {
        JsonObject r = find(kind, id);
        return r == null ? null : r.deepCopy();
    }

    /** The first record of the kind that matches, or null. */
    public synchronized JsonObject first(String kind, Predicate<JsonObject> filter) {
        for (JsonObject r : records(kind)) {
            if (filter.test(r)) {
                return r.deepCopy();
            }
        }
        return null;
    }

    public synchronized int count(String kind, Predicate<JsonObject> filter) {
        int n = 0;
        for (JsonObject r : records(kind)) {
            if (filter.test(r)) {
                n++;
            }
        }
        return n;
    }

    /** Stores a new record; a missing or zero id gets the next free one. Returns the stored copy. */
    public synchronized JsonObject add(String kind, JsonObject record) {
        return addLocked(kind, record.deepCopy()).deepCopy();
    }

    /** Sets the given fields on the record; null if there is no such record. */
    public synchronized JsonObject edit(String kind, long id, JsonObject fields) {
        JsonObject r = find(kind, id);
        if (r == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (!e.getKey().equals("id")) {
                r.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return r.deepCopy();
    }

    /** Changes the record in place under the store's lock; null if there is no such record. */
    public synchronized JsonObject update(String kind, long id, Consumer<JsonObject> change) {
        JsonObject r = find(kind, id);
        if (r == null) {
            return null;
        }
        change.accept(r);
        return r.deepCopy();
    }

    public synchronized boolean delete(String kind, long id) {
        return records(kind).removeIf(r -> id(r) == id);
    }

    /**
     * A text field value typed like the same field in the kind's records: a number, boolean, array
     * or object there gives one here; otherwise the text stays text.
     */
    public synchronized JsonElement coerce(String kind, String field, String value) {
        for (JsonObject r : records(kind)) {
            JsonElement sample = r.get(field);
            if (sample == null || sample.isJsonNull()) {
                continue;
            }
            try {
                if (sample.isJsonPrimitive() && sample.getAsJsonPrimitive().isNumber()) {
                    return value.isBlank() ? new JsonPrimitive(0) : new JsonPrimitive(new java.math.BigDecimal(value.trim()));
                }
                if (sample.isJsonPrimitive() && sample.getAsJsonPrimitive().isBoolean()) {
                    return new JsonPrimitive(value.equals("true") || value.equals("1"));
                }
                if (sample.isJsonArray() && !value.trim().startsWith("[")) {
                    JsonArray a = new JsonArray();
                    for (String part : value.split(",")) {
                        if (!part.isBlank()) {
                            a.add(part.trim().matches("-?\\d+") ? new JsonPrimitive(Long.parseLong(part.trim())) : new JsonPrimitive(part.trim()));
                        }
                    }
                    return a;
                }
                if (sample.isJsonArray() || sample.isJsonObject()) {
                    return JsonParser.parseString(value);
                }
            } catch (RuntimeException e) {
                throw new StubServer.ApiException(400, "参数格式错误: " + field);
            }
            break;
        }
        return new JsonPrimitive(value);
    }

    // ---------------------------------------------------------------- field helpers

    public static long id(JsonObject r) {
        return longOf(r, "id");
    }

    /** A field as text (numbers as written), or null. */
    public static String text(JsonObject r, String field) {
        JsonElement e = r == null ? null : r.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A numeric field, 0 when absent or not a number. */
    public static long longOf(JsonObject r, String field) {
        JsonElement e = r == null ? null : r.get(field);
        if (e == null || !e.isJsonPrimitive()) {
            return 0;
        }
        try {
            return new java.math.BigDecimal(e.getAsString().trim()).longValue();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** True if the field's value equals the text, comparing numbers by value ("1" equals 1.0). */
    public static boolean same(JsonElement v, String text) {
        if (v == null || v.isJsonNull()) {
            return text == null || text.isEmpty();
        }
        if (v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) {
                if (same(e, text)) {
                    return true;
                }
            }
            return false;
        }
        String s = v.isJsonPrimitive() ? v.getAsString() : v.toString();
        if (s.equals(text)) {
            return true;
        }
        try {
            return new java.math.BigDecimal(s.trim()).compareTo(new java.math.BigDecimal(text.trim())) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- internals

    private List<JsonObject> records(String kind) {
        return kinds.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private JsonObject find(String kind, long id) {
        for (JsonObject r : records(kind)) {
            if (id(r) == id) {
                return r;
            }
        }
        return null;
    }

    private JsonObject addLocked(String kind, JsonObject r) {
        long id = id(r);
        long last = lastIds.getOrDefault(kind, 0L);
        if (id <= 0) {
            id = last + 1;
            r.addProperty("id", id);
        }
        lastIds.put(kind, Math.max(last, id));
        records(kind).add(r);
        return r;
    }
}
