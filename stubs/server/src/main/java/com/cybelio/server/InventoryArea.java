// The project's stand-in for the apps' server: the staff inventory. Rooms and
// warehouses, goods kinds, the goods themselves (one record per item, each with its location and
// its bound code and UHF tag, or none), stock-check records, goods bills. Counts are worked out
// from the stored goods: an inbound adds goods, a move changes their location, a tag binding sets
// a goods' uhf. Seed: seed-inventory.json.
package com.cybelio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.cybelio.server.Reply.fail;
import static com.cybelio.server.Reply.ok;

final class InventoryArea implements StubServer.Area {

    static final String P = AccountArea.P;
    /** GoodsType codes and labels of the app (inventory.enumtype.GoodsType). */
    static final Map<Long, String> KIND_TYPES = new LinkedHashMap<>();

    static {
        String[] labels = {"教具配件", "家电", "生活用品", "办公用品", "智能设备", "耗材", "标准化教具"};
        for (int i = 0; i < labels.length; i++) {
            KIND_TYPES.put(100L + i, labels[i]);
        }
    }

    @Override
    public void register(StubServer s) {
        s.post(P + "/room/roomWarehouse", req -> all(req.store().list("invRoom")));

        s.post(P + "/inventory/roomGoodsTypeNumber", req -> {
            Predicate<JsonObject> at = at(req, "roomId", "warehouseId");
            List<JsonObject> goods = req.store().list("goods", at);
            List<JsonObject> rows = new ArrayList<>();
            int man = 0, uhf = 0;
            for (Map.Entry<Long, String> t : KIND_TYPES.entrySet()) {
                int m = 0, u = 0;
                for (JsonObject g : goods) {
                    if (Store.longOf(kind(req, g), "goodsKindType") == t.getKey()) {
                        if (has(g, "uhf")) u++; else m++;
                    }
                }
                if (m + u > 0) {
                    rows.add(row(t.getValue(), m, u));
                }
                man += m;
                uhf += u;
            }
            rows.add(row("合计", man, uhf));
            return all(rows);
        });

        // ---- goods (items)
        s.post(P + "/goods/list", req -> {
            String name = req.str("name");
            long kindId = req.num("goodsKindId", 0);
            long realia = req.num("realiaType", 0);
            long type = req.num("type", 0);
            int codeUhf = req.integer("isCodeUhf", -1);
            Predicate<JsonObject> at = at(req, "roomId", "warehouseId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : req.store().list("goods", at)) {
                JsonObject k = kind(req, g);
                if ((name != null && !Store.text(k, "name").contains(name))
                        || (kindId > 0 && Store.longOf(g, "goodsKindId") != kindId)
                        || (realia > 0 && Store.longOf(k, "realiaType") != realia)
                        || (type > 0 && Store.longOf(k, "goodsKindType") != type)
                        || ("-2".equals(req.str("code")) && !has(g, "code"))
                        || ("-2".equals(req.str("uhf")) && !has(g, "uhf"))
                        || (codeUhf == 1 && !has(g, "code") && !has(g, "uhf"))
                        || (codeUhf == 0 && (has(g, "code") || has(g, "uhf")))) {
                    continue;
                }
                out.add(goodsView(req, g));
            }
            return all(out);
        });
        // a tag read by the reader bound to a goods (goodsId), or to a new goods of the kind
        s.post(P + "/goods/add", req -> {
            String code = req.need("code");
            if (req.store().first("goods", g -> code.equals(Store.text(g, "uhf"))) != null) {
                return fail("该标签已绑定");
            }
            long goodsId = req.num("goodsId", 0);
            JsonObject g;
            if (goodsId > 0) {
                g = req.store().update("goods", goodsId, r -> r.addProperty("uhf", code));
                if (g == null) {
                    return fail("物品不存在");
                }
            } else {
                JsonObject r = new JsonObject();
                r.addProperty("goodsKindId", req.num("goodsKindId", 0));
                r.addProperty("uhf", code);
                place(r, req.num("roomId", 0), req.num("warehouseId", 0));
                g = req.store().add("goods", r);
            }
            return ok(goodsView(req, g));
        });
        s.post(P + "/goods/roomGoodsNumber", req -> {
            long kindId = req.num("goodsKindId", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject room : req.store().list("invRoom")) {
                List<JsonObject> goods = req.store().list("goods", g -> Store.longOf(g, "goodsKindId") == kindId && inRoom(g, room));
                JsonObject v = room.deepCopy();
                v.addProperty("number", goods.size());
                v.addProperty("noNumber", goods.stream().filter(g -> !has(g, "code") && !has(g, "uhf")).count());
                rows.add(v);
            }
            return all(rows);
        });

        // ---- goods kinds
        s.post(P + "/organizeGoodsKind/list", req -> all(kinds(req, req.has("roomId") || req.has("warehouseId"), false)));
        s.post(P + "/organizeGoodsKind/rootGoodsKindList", req -> all(kinds(req, false, true)));
        s.post(P + "/organizeGoodsKind/info", req -> {
            JsonObject k = req.store().get("goodsKind", req.num("goodsKindId", 0));
            return k == null ? fail("物品不存在") : ok(kindView(req, k, g -> true));
        });
        s.post(P + "/organizeGoodsKind/infoByBarcode", req -> {
            JsonObject k = byBarcode(req);
            return k == null ? fail("未找到该条码的物品") : ok(kindView(req, k, at(req, "roomId", "warehouseId")));
        });
        s.post(P + "/organizeGoodsKind/findByBarcode", req -> {
            JsonObject k = byBarcode(req);
            return k == null ? fail("未找到该条码的物品") : ok(kindView(req, k, g -> true));
        });
        s.post(P + "/organizeGoodsKind/add", req -> {
            JsonObject k = new JsonObject();
            for (Map.Entry<String, String> f : req.fields().entrySet()) {
                if (!f.getKey().equals("accesstoken")) {
                    k.add(f.getKey(), req.store().coerce("goodsKind", f.getKey(), f.getValue()));
                }
            }
            if (!k.has("name") || Store.text(k, "name").isBlank()) {
                return fail("物品名称不能为空");
            }
            k = req.store().add("goodsKind", k);
            long id = Store.id(k);
            return ok(req.store().update("goodsKind", id, r -> {
                r.addProperty("goodsKindId", id);
                r.addProperty("goodsKindCode", String.format("WP%04d", id));
            }));
        });
        s.post(P + "/organizeGoodsKind/allot", req -> {
            long kindId = req.num("goodsKindId", 0);
            long toRoom = req.num("inRoomId", 0), toWarehouse = req.num("inWarehouseId", 0);
            if (toRoom <= 0 && toWarehouse <= 0) {
                return fail("请选择调入位置");
            }
            Predicate<JsonObject> from = at(req, "roomId", "warehouseId");
            List<String> ids = new ArrayList<>();
            JsonElement list = JsonParser.parseString(req.str("goodsIds", "[]"));
            list.getAsJsonArray().forEach(e -> ids.add(e.getAsString()));
            int loose = Integer.parseInt(req.str("noNumber", "0").trim().isEmpty() ? "0" : req.str("noNumber").trim());
            for (JsonObject g : req.store().list("goods", g -> Store.longOf(g, "goodsKindId") == kindId && from.test(g))) {
                boolean bound = has(g, "code") || has(g, "uhf");
                if (bound ? ids.contains(String.valueOf(Store.id(g))) : loose-- > 0) {
                    req.store().update("goods", Store.id(g), r -> place(r, toRoom, toWarehouse));
                }
            }
            return ok();
        });
        s.post(P + "/organizeGoodsKind/inWarehouse", req -> {
            inbound(req, req.num("inRoomId", 0), req.num("inWarehouseId", 0), null);
            return ok();
        });

        // ---- stock checks
        s.post(P + "/inventory/add", req -> {
            long roomId = req.num("roomId", 0), warehouseId = req.num("warehouseId", 0);
            Predicate<JsonObject> at = at(req, "roomId", "warehouseId");
            List<String> read = strings(req.str("inventoryGoodsIds"));
            List<String> unread = strings(req.str("unidentifiedGoodsIds"));
            JsonArray counted = JsonParser.parseString(req.str("goodsKindList", "[]")).getAsJsonArray();
            JsonObject rec = new JsonObject();
            place(rec, roomId, warehouseId);
            rec.addProperty(roomId > 0 ? "roomName" : "warehouseName", Store.text(req.store().get("invRoom", roomId > 0 ? roomId : warehouseId), "name"));
            rec.addProperty("createTime", System.currentTimeMillis());
            rec.addProperty("staffName", Store.text(req.user(), "name"));
            JsonArray readList = new JsonArray(), unreadList = new JsonArray(), manual = new JsonArray();
            for (JsonObject g : req.store().list("goods", at)) {
                String id = String.valueOf(Store.id(g));
                if (read.contains(id)) readList.add(goodsView(req, g));
                if (unread.contains(id)) unreadList.add(goodsView(req, g));
            }
            int errors = 0, unchecked = 0;
            for (JsonObject k : kinds(req, true, false)) {
                if (Store.longOf(k, "uhfNumber") == Store.longOf(k, "number")) {
                    continue; // all tagged: the automatic check counts it
                }
                JsonObject line = k.deepCopy();
                line.addProperty("inventoryNumber", 0); // the app shows 0 as not counted
                boolean done = false;
                for (JsonElement c : counted) {
                    if (Store.longOf(c.getAsJsonObject(), "goodsKindId") == Store.longOf(k, "goodsKindId")) {
                        line.addProperty("inventoryNumber", Store.longOf(c.getAsJsonObject(), "inventoryNumber"));
                        done = true;
                    }
                }
                if (!done) unchecked++;
                else if (Store.longOf(line, "inventoryNumber") != Store.longOf(k, "number")) errors++;
                manual.add(line);
            }
            rec.add("inventoryGoodsList", readList);
            rec.add("unidentifiedGoodsList", unreadList);
            rec.add("artificialList", manual);
            rec.addProperty("unidentifiedNumber", unreadList.size());
            rec.addProperty("noInventoryNumber", unchecked);
            rec.addProperty("errorNumber", errors);
            rec = req.store().add("inventory", rec);
            long id = Store.id(rec);
            return ok(req.store().update("inventory", id, r -> r.addProperty("inventoryId", id)));
        });
        s.post(P + "/inventory/info", req -> {
            JsonObject r = req.store().get("inventory", req.num("inventoryId", 0));
            return r == null ? fail("盘库记录不存在") : ok(r);
        });
        s.post(P + "/inventory/list", req -> {
            long from = req.num("fromTime", 0), to = req.num("toTime", 0);
            Predicate<JsonObject> at = at(req, "roomId", "warehouseId");
            List<JsonObject> out = req.store().list("inventory", r -> at.test(r)
                    && (from <= 0 || Store.longOf(r, "createTime") >= from)
                    && (to <= 0 || Store.longOf(r, "createTime") <= to));
            out.sort(Comparator.comparingLong((JsonObject r) -> Store.longOf(r, "createTime")).reversed());
            return Reply.page(out, req);
        });
        // state 0: not counted, 1: counted, 2: counted and not as in stock, other: all; goodsKindType filters
        s.post(P + "/inventory/artificialList", req -> {
            JsonObject r = req.store().get("inventory", req.num("inventoryId", 0));
            if (r == null) {
                return fail("盘库记录不存在");
            }
            int state = req.integer("state", -1);
            long type = req.num("goodsKindType", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : r.getAsJsonArray("artificialList")) {
                JsonObject k = e.getAsJsonObject();
                long n = Store.longOf(k, "inventoryNumber"), stock = Store.longOf(k, "number");
                boolean keep = state == 0 ? n == 0 : state == 1 ? n > 0 : state == 2 ? n > 0 && n != stock : true;
                if (keep && (type <= 0 || Store.longOf(k, "goodsKindType") == type)) {
                    out.add(k);
                }
            }
            return all(out);
        });

        // ---- goods bills: typeState 0 waiting to be stocked, 1 stocked (partly or wholly)
        s.post(P + "/organizeGoodsBill/list", req -> {
            int typeState = req.integer("typeState", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : req.store().list("goodsBill")) {
                JsonObject v = billView(b);
                if (typeState == 0 ? Store.longOf(v, "noGoodsNumber") > 0 : Store.longOf(v, "inGoodsNumber") > 0) {
                    out.add(v);
                }
            }
            return Reply.page(out, req);
        });
        s.post(P + "/organizeGoodsBill/goodsKindBill", req -> {
            JsonObject b = req.store().get("goodsBill", req.num("organizeGoodsBillId", 0));
            if (b == null) {
                return fail("清单不存在");
            }
            int state = req.integer("state", 0);
            String name = req.str("goodsKindName");
            Map<String, JsonArray> byType = new LinkedHashMap<>();
            for (JsonElement e : b.getAsJsonArray("kinds")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject k = req.store().get("goodsKind", Store.longOf(line, "goodsKindId"));
                long no = Store.longOf(line, "number") - Store.longOf(line, "inNumber");
                if (k == null || (state == 0 ? no <= 0 : Store.longOf(line, "inNumber") <= 0)
                        || (name != null && !name.isEmpty() && !Store.text(k, "name").contains(name))) {
                    continue;
                }
                JsonObject v = kindView(req, k, g -> true);
                v.addProperty("noNumber", no);
                v.addProperty("inNumber", Store.longOf(line, "inNumber"));
                byType.computeIfAbsent(Store.text(v, "intor"), t -> new JsonArray()).add(v);
            }
            List<JsonObject> out = new ArrayList<>();
            byType.forEach((t, list) -> {
                JsonObject c = new JsonObject();
                c.addProperty("intor", t);
                c.add("goodsKindList", list);
                out.add(c);
            });
            return all(out);
        });
        s.post(P + "/organizeGoodsBill/inWarehouse", req -> {
            long billId = req.num("organizeGoodsBillId", 0);
            if (req.store().get("goodsBill", billId) == null) {
                return fail("清单不存在");
            }
            inbound(req, req.num("roomId", 0), req.num("warehouseId", 0), billId);
            return ok();
        });
    }

    // ---------------------------------------------------------------- rules

    /** Adds the goods of inGoodsKindList ([{"id","number"}]) to the room or warehouse; on a bill, counts them in. */
    private static void inbound(Request req, long roomId, long warehouseId, Long billId) {
        if (roomId <= 0 && warehouseId <= 0) {
            throw new StubServer.ApiException(400, "请选择入库位置");
        }
        for (JsonElement e : JsonParser.parseString(req.str("inGoodsKindList", "[]")).getAsJsonArray()) {
            long kindId = Store.longOf(e.getAsJsonObject(), "id");
            long number = Store.longOf(e.getAsJsonObject(), "number");
            if (billId != null) {
                req.store().update("goodsBill", billId, b -> {
                    for (JsonElement l : b.getAsJsonArray("kinds")) {
                        JsonObject line = l.getAsJsonObject();
                        if (Store.longOf(line, "goodsKindId") == kindId) {
                            long left = Store.longOf(line, "number") - Store.longOf(line, "inNumber");
                            if (number > left) {
                                throw new StubServer.ApiException(400, "入库数量不能大于待入库数");
                            }
                            line.addProperty("inNumber", Store.longOf(line, "inNumber") + number);
                        }
                    }
                });
            }
            for (int i = 0; i < number; i++) {
                JsonObject g = new JsonObject();
                g.addProperty("goodsKindId", kindId);
                place(g, roomId, warehouseId);
                req.store().add("goods", g);
            }
        }
    }

    private static JsonObject billView(JsonObject b) {
        long all = 0, in = 0;
        for (JsonElement e : b.getAsJsonArray("kinds")) {
            all += Store.longOf(e.getAsJsonObject(), "number");
            in += Store.longOf(e.getAsJsonObject(), "inNumber");
        }
        JsonObject v = b.deepCopy();
        v.addProperty("organizeGoodsBillId", Store.id(b));
        v.addProperty("enterOrganizeGoodsBillId", Store.id(b));
        v.addProperty("goodsNumber", all);
        v.addProperty("inGoodsNumber", in);
        v.addProperty("noGoodsNumber", all - in);
        return v;
    }

    /** The kinds matching the request's filters; in a location: those it holds, counted there. */
    private static List<JsonObject> kinds(Request req, boolean located, boolean roots) {
        String name = req.str("goodsKindName");
        long type = req.num("goodsKindType", 0), realia = req.num("realiaType", 0);
        Predicate<JsonObject> at = located ? at(req, "roomId", "warehouseId") : g -> true;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : req.store().list("goodsKind")) {
            if ((name != null && !name.isEmpty() && !Store.text(k, "name").contains(name))
                    || (type > 0 && Store.longOf(k, "goodsKindType") != type)
                    || (realia > 0 && Store.longOf(k, "realiaType") != realia)
                    || (roots && k.has("goodsKindConstitutes") && k.get("goodsKindConstitutes").toString().length() > 4)) {
                continue;
            }
            JsonObject v = kindView(req, k, at);
            if (!located || Store.longOf(v, "number") > 0) {
                out.add(v);
            }
        }
        return out;
    }

    /** A kind as the app reads it, its counts over the goods that match. */
    private static JsonObject kindView(Request req, JsonObject k, Predicate<JsonObject> at) {
        JsonObject v = k.deepCopy();
        long id = Store.id(k);
        List<JsonObject> goods = req.store().list("goods", g -> Store.longOf(g, "goodsKindId") == id && at.test(g));
        v.addProperty("goodsKindId", id);
        v.addProperty("goodsKindName", Store.text(k, "name"));
        v.addProperty("code", Store.text(k, "goodsKindCode"));
        v.addProperty("number", goods.size());
        v.addProperty("enterNumber", goods.size());
        v.addProperty("uhfNumber", goods.stream().filter(g -> has(g, "uhf")).count());
        v.addProperty("intor", KIND_TYPES.getOrDefault(Store.longOf(k, "goodsKindType"), "其他"));
        if (k.has("image")) {
            v.add("goodsKindImage", v.get("image"));
        }
        JsonElement parts = k.get("goodsKindConstitutes");
        if (parts != null && parts.isJsonPrimitive()) {
            parts = JsonParser.parseString(parts.getAsString());
        }
        if (parts != null && parts.isJsonArray()) {
            JsonArray list = new JsonArray();
            for (JsonElement p : parts.getAsJsonArray()) {
                JsonObject part = req.store().get("goodsKind", Store.longOf(p.getAsJsonObject(), "constituteId"));
                if (part != null) {
                    JsonObject pv = part.deepCopy();
                    pv.addProperty("constituteName", Store.text(part, "name"));
                    pv.addProperty("number", Store.longOf(p.getAsJsonObject(), "number"));
                    list.add(pv);
                }
            }
            v.add("goodsKindConstitutes", list);
        }
        return v;
    }

    private static JsonObject goodsView(Request req, JsonObject g) {
        JsonObject v = g.deepCopy();
        JsonObject k = kind(req, g);
        v.addProperty("goodsId", Store.id(g));
        v.addProperty("name", Store.text(k, "name"));
        v.addProperty("bindingStatus", has(g, "code") || has(g, "uhf") ? 1 : 0);
        if (k.has("image")) {
            v.add("image", k.get("image"));
        }
        JsonObject room = req.store().get("invRoom", Math.max(Store.longOf(g, "roomId"), Store.longOf(g, "warehouseId")));
        v.addProperty(Store.longOf(g, "roomId") > 0 ? "roomName" : "warehouseName", Store.text(room, "name"));
        return v;
    }

    private static JsonObject kind(Request req, JsonObject goods) {
        JsonObject k = req.store().get("goodsKind", Store.longOf(goods, "goodsKindId"));
        return k == null ? new JsonObject() : k;
    }

    /** The request's location (roomId or warehouseId, as the app sends it) as a filter; none: all. */
    private static Predicate<JsonObject> at(Request req, String roomField, String warehouseField) {
        long room = req.num(roomField, 0), warehouse = req.num(warehouseField, 0);
        return r -> (room <= 0 || Store.longOf(r, "roomId") == room)
                && (warehouse <= 0 || Store.longOf(r, "warehouseId") == warehouse);
    }

    private static boolean inRoom(JsonObject goods, JsonObject room) {
        return Store.longOf(room, "type") == 0 ? Store.longOf(goods, "roomId") == Store.id(room)
                : Store.longOf(goods, "warehouseId") == Store.id(room);
    }

    private static void place(JsonObject r, long roomId, long warehouseId) {
        r.addProperty("roomId", roomId > 0 ? roomId : 0);
        r.addProperty("warehouseId", roomId > 0 ? 0 : warehouseId);
    }

    private static boolean has(JsonObject r, String field) {
        String t = Store.text(r, field);
        return t != null && !t.isEmpty();
    }

    private static JsonObject byBarcode(Request req) {
        String code = req.need("barcode");
        return req.store().first("goodsKind", k -> code.equals(Store.text(k, "barcode")));
    }

    private static JsonObject row(String name, int man, int uhf) {
        JsonObject r = new JsonObject();
        r.addProperty("name", name);
        r.addProperty("artificialNumber", man);
        r.addProperty("uhfNumber", uhf);
        r.addProperty("number", man + uhf);
        return r;
    }

    private static List<String> strings(String json) {
        List<String> out = new ArrayList<>();
        if (json != null && !json.isEmpty()) {
            JsonParser.parseString(json).getAsJsonArray().forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }

    /** A whole list in the page shape the app's Array*ResData read. */
    private static Reply all(List<JsonObject> list) {
        return ok(Reply.pageData(list, 1, Math.max(1, list.size())));
    }
}
