// The project's stand-in for the apps' server: the staff workbench (com.smart.android.workbench's
// WorkBenchNet). Approvals and reports ("wbApproval": the form's cells, the flow of approvers or
// receivers, the copies, comments and who has read it) are started from the form templates
// ("wbForm", by approval type or server module "wbModule"), then listed, dealt with, revoked,
// commented and receipted; the pickers' posts, projects and finance records; the attendance rule,
// clocks and month statistics; the form tasks and the KPI sheets. Seeded from seed-workbench.json.
package com.cybelio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static com.cybelio.server.Reply.fail;
import static com.cybelio.server.Reply.ok;

final class WorkbenchArea implements StubServer.Area {

    static final String P = AccountArea.P;
    /** Approval status (ApprovalStatusType). */
    static final int APPROVING = 102, PASS = 103, REJECT = 104, REVOKE = 105, RECEIPTED = 107;
    /** A flow's status (FlowType). */
    static final int FLOW_INIT = 100, FLOW_DOING = 101, AT_PASS = 102, AT_UNPASS = 103, AT_DELIVER = 105, AT_RECEIPTED = 107;
    /** Button codes of the detail screen (ButtonType). */
    static final int BT_AGREE = 100, BT_REFUSE = 101, BT_REVOKE = 102, BT_FORWARD = 104, BT_URGE = 105, BT_AGAIN = 106, BT_COMMENT = 107, BT_RECEIPT = 108;

    @Override
    public void register(StubServer s) {
        // ---- home: the organization's server modules
        s.post(P + "/approval/module/list", req -> {
            long org = req.orgId();
            return Reply.page(req.store().list("wbModule", m -> Store.longOf(m, "organizeId") == org), req);
        });

        // ---- a blank form (approval types 201-204, reports 205-208, or a module)
        s.post(P + "/approval/add", req -> blankForm(req));
        s.post(P + "/report/add", req -> blankForm(req));
        s.post(P + "/approval/repeat", req -> {
            JsonObject a = own(req, req.num("approvalId", 0));
            JsonObject m = a.deepCopy();
            m.addProperty("approvalId", 0);
            m.add("flows", initFlows(m.getAsJsonArray("flows")));
            m.add("comments", new JsonArray());
            return ok(m);
        });
        // the approvers and copies for the values filled in so far: the template's
        s.post(P + "/approval/condition", req -> {
            JsonObject a = req.store().get("wbApproval", req.num("approvalId", 0));
            JsonObject form = a != null ? template(req, Store.longOf(a, "moduleId"), Store.longOf(a, "stype")) : null;
            return ok(form == null ? new JsonObject() : form);
        });
        s.post(P + "/approval/commit", req -> commit(req, false));
        s.post(P + "/report/commit", req -> commit(req, true));

        // ---- lists
        s.post(P + "/approval/list", req -> {
            long me = me(req);
            return list(req, a -> !isReport(a) && Store.longOf(a, "applyerId") == me);
        });
        s.post(P + "/approval/flow/list", req -> {
            long me = me(req);
            int flowStatus = req.integer("flowStatus", 0);
            return list(req, a -> !isReport(a) && inFlow(a, me, flowStatus));
        });
        s.post(P + "/approval/copy/list", req -> {
            long me = me(req);
            return list(req, a -> !isReport(a) && has(a.getAsJsonArray("copys"), me));
        });
        s.post(P + "/report/received/list", req -> {
            long me = me(req);
            return list(req, a -> isReport(a) && (has(a.getAsJsonArray("flows"), me) || has(a.getAsJsonArray("copys"), me)));
        });
        s.post(P + "/report/list", req -> {
            long me = me(req);
            return list(req, a -> isReport(a) && Store.longOf(a, "applyerId") == me);
        });
        s.post(P + "/approval/applyer/list", req -> {
            long who = req.num("applyerId", 0);
            req.userId();
            return list(req, a -> !isReport(a) && Store.longOf(a, "applyerId") == who);
        });
        s.post(P + "/report/applyer/list", req -> {
            long who = req.num("applyerId", 0);
            req.userId();
            return list(req, a -> isReport(a) && Store.longOf(a, "applyerId") == who);
        });

        // ---- one approval or report, with the buttons its viewer may use
        s.post(P + "/approval/info", req -> ok(view(req, visible(req, req.num("approvalId", 0)))));
        s.post(P + "/report/info", req -> ok(view(req, visible(req, req.num("approvalId", 0)))));

        // ---- read marks of copies and received reports
        s.post(P + "/approval/copy/read", req -> markRead(req, req.num("approvalId", 0)));
        s.post(P + "/report/read", req -> markRead(req, req.num("approvalId", 0)));
        s.post(P + "/approval/copy/readall", req -> markAllRead(req, false));
        s.post(P + "/report/readall", req -> markAllRead(req, true));

        // ---- actions
        s.post(P + "/approval/deal", req -> deal(req));
        s.post(P + "/approval/check", req -> {
            JsonObject a = visible(req, req.num("approvalId", 0));
            long person = req.num("personId", 0);
            if (person(req, person) == null) {
                return fail("请选择转交人");
            }
            if (person == Store.longOf(a, "applyerId") || pending(a, person) != null) {
                return fail("该成员已在审批流程中");
            }
            return ok();
        });
        s.post(P + "/approval/revoke", req -> {
            JsonObject a = own(req, req.num("approvalId", 0));
            if (Store.longOf(a, "status") != APPROVING) {
                return fail("该审批已结束，不能撤销");
            }
            req.store().update("wbApproval", Store.id(a), r -> {
                r.addProperty("status", REVOKE);
                r.addProperty("revokeTime", System.currentTimeMillis());
            });
            return ok().message("已撤销");
        });
        s.post(P + "/approval/remind", req -> {
            JsonObject a = own(req, req.num("approvalId", 0));
            if (Store.longOf(a, "status") != APPROVING) {
                return fail("该审批已结束，无需催办");
            }
            int type = req.integer("remindType", 0);
            req.store().update("wbApproval", Store.id(a), r -> {
                JsonArray reminds = r.has("reminds") ? r.getAsJsonArray("reminds") : new JsonArray();
                reminds.add(type);
                r.add("reminds", reminds);
            });
            return ok().message("已催办");
        });
        s.post(P + "/approval/comment", req -> comment(req));
        s.post(P + "/report/comment", req -> comment(req));
        s.post(P + "/approval/receipt", req -> {
            JsonObject user = req.user();
            JsonObject a = visible(req, req.num("approvalId", 0));
            if (Store.longOf(a, "status") != PASS) {
                return fail("审批通过后才能提交回执");
            }
            JsonObject flow = new JsonObject();
            flow.addProperty("name", Store.text(user, "name"));
            flow.addProperty("personId", me(req));
            flow.addProperty("status", AT_RECEIPTED);
            flow.addProperty("flowTime", System.currentTimeMillis());
            flow.addProperty("receiptContent", req.str("receiptContent", ""));
            String attach = req.str("receiptAttach");
            flow.add("receiptAttach", attach == null ? new JsonArray() : JsonParser.parseString(attach));
            req.store().update("wbApproval", Store.id(a), r -> {
                r.getAsJsonArray("flows").add(flow);
                r.addProperty("status", RECEIPTED);
            });
            return ok().message("回执已提交");
        });

        // ---- pickers: posts, projects (a tree), finance records
        s.post(P + "/role/list", req -> Reply.page(req.store().list("wbRole"), req));
        s.post(P + "/project/info", req -> project(req, req.num("projectId", 0)));
        s.post(P + "/project/parentInfo", req -> {
            JsonObject p = req.store().get("wbProject", req.num("projectId", 0));
            return project(req, p == null ? 0 : Store.longOf(p, "parentId"));
        });
        s.post(P + "/project/add", req -> {
            String name = req.str("name");
            if (name == null || name.isBlank()) {
                return fail("请输入项目名称");
            }
            JsonObject p = new JsonObject();
            p.addProperty("name", name.trim());
            p.addProperty("parentId", req.num("parentId", 0));
            p.addProperty("organizeId", req.orgId());
            JsonObject added = req.store().add("wbProject", p);
            req.store().update("wbProject", Store.id(added), r -> r.addProperty("projectId", Store.id(r)));
            return ok().message("添加成功");
        });
        s.post(P + "/approval/finance/list", req -> {
            long project = req.num("projectId", 0);
            return Reply.page(req.store().list("wbFinance", f -> project == 0 || Store.longOf(f, "projectId") == project), req);
        });

        // ---- attendance: the rule at the position, today's clocks, clocking, the month
        s.post(P + "/signin/check", req -> {
            JsonObject rule = rule(req);
            if (rule == null) {
                return fail(41201, "暂未安排考勤");
            }
            return ok(ruleView(req, rule, dbl(req, "latitude"), dbl(req, "longitude")));
        });
        s.post(P + "/signin/list", req -> ok(StubServer.map("array", today(req))));
        s.post(P + "/signin/clock", req -> clock(req, false));
        s.post(P + "/signin/update", req -> clock(req, true));
        s.post(P + "/signin/address", req -> {
            req.user();
            JsonObject m = new JsonObject();
            m.addProperty("location", String.format(java.util.Locale.ROOT, "纬度%.4f 经度%.4f", dbl(req, "latitude"), dbl(req, "longitude")));
            return ok(m);
        });
        s.post(P + "/signin/statistics", req -> ok(statistics(req, req.str("month", ""))));

        // ---- form tasks and KPI sheets
        s.post(P + "/formRecord/info", req -> ok(record(req, "wbFormRecord", req.num("formRecordId", 0))));
        s.post(P + "/formRecord/commit", req -> commitRecord(req, "wbFormRecord", req.num("formRecordId", 0)));
        s.post(P + "/scoreRecord/info", req -> ok(record(req, "wbScoreRecord", req.num("scoreRecordId", 0))));
        s.post(P + "/scoreRecord/commit", req -> commitRecord(req, "wbScoreRecord", req.num("scoreRecordId", 0)));
    }

    // ---------------------------------------------------------------- attendance

    private static final long DAY_MS = 24L * 3600_000L;

    /** The attendance rule of the user's organization, or null. */
    private static JsonObject rule(Request req) {
        long org = req.orgId();
        req.user();
        return req.store().first("wbSignRule", r -> Store.longOf(r, "organizeId") == org);
    }

    /** The rule's place the position lies in (within its radius), or null. */
    private static JsonObject placeAt(JsonObject rule, double lat, double lng) {
        for (JsonElement e : rule.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            if (meters(lat, lng, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble()) <= Store.longOf(p, "radius")) {
                return p;
            }
        }
        return null;
    }

    private static double dbl(Request req, String name) {
        String v = req.str(name);
        try {
            return v == null || v.isBlank() ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.ApiException(Reply.FAIL, "参数格式错误: " + name);
        }
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** The rule as the punch clock reads it: in range or not, the places and how far, what to clock next. */
    private static JsonObject ruleView(Request req, JsonObject rule, double lat, double lng) {
        JsonObject m = new JsonObject();
        for (String f : new String[]{"name", "onTime", "offTime"}) {
            m.addProperty(f, Store.text(rule, f));
        }
        m.addProperty("outside", Store.longOf(rule, "outside"));
        m.addProperty("working", 1);
        JsonObject at = placeAt(rule, lat, lng);
        m.addProperty("allow", at != null ? 1 : 0);
        JsonArray places = new JsonArray();
        for (JsonElement e : rule.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject l = new JsonObject();
            l.addProperty("address", Store.text(p, "address"));
            l.addProperty("distance", Math.round(meters(lat, lng, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble())) + "米");
            places.add(l);
        }
        m.add("locations", places);
        m.addProperty("location", at != null ? Store.text(at, "address") : Store.text(rule.getAsJsonArray("places").get(0).getAsJsonObject(), "address"));
        List<JsonObject> today = today(req);
        m.addProperty("type", today.isEmpty() ? 101 : today.size() == 1 ? 102 : 103);
        return m;
    }

    private static long dayStart(long time) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The user's clocks of one day, clock-in (101) first. */
    private static List<JsonObject> clocksOf(Request req, long day) {
        long me = me(req);
        List<JsonObject> out = req.store().list("wbSignin", c -> Store.longOf(c, "personId") == me
                && dayStart(Store.longOf(c, "signTime")) == day);
        out.sort(Comparator.comparingLong(c -> Store.longOf(c, "type")));
        return out;
    }

    private static List<JsonObject> today(Request req) {
        return clocksOf(req, dayStart(System.currentTimeMillis()));
    }

    /**
     * Clocks in, or out, or updates the clock-out: in the rule's places, or outside (status 104)
     * where the rule allows it; late (101) after onTime, early (102) before offTime.
     */
    private static Reply clock(Request req, boolean update) {
        JsonObject rule = rule(req);
        if (rule == null) {
            return fail(41201, "暂未安排考勤");
        }
        double lat = dbl(req, "latitude"), lng = dbl(req, "longitude");
        JsonObject at = placeAt(rule, lat, lng);
        if (at == null && Store.longOf(rule, "outside") != 1) {
            return fail("当前不在考勤范围内");
        }
        List<JsonObject> today = today(req);
        int type = update ? 103 : today.isEmpty() ? 101 : 102;
        if (!update && today.size() >= 2 || update && today.size() < 2) {
            return fail(update ? "还没有下班打卡" : "今天的打卡已完成");
        }
        long now = System.currentTimeMillis();
        String hm = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.ROOT).format(new java.util.Date(now));
        int status = at == null ? 104 : type == 101 && hm.compareTo(Store.text(rule, "onTime")) > 0 ? 101
                : type != 101 && hm.compareTo(Store.text(rule, "offTime")) < 0 ? 102 : 100;
        JsonObject c = new JsonObject();
        c.addProperty("personId", me(req));
        c.addProperty("type", type == 103 ? 102 : type);
        c.addProperty("signTime", now);
        c.addProperty("time", hm);
        c.addProperty("location", req.str("location", at == null ? "" : Store.text(at, "address")));
        c.addProperty("status", status);
        c.addProperty("onTime", Store.text(rule, "onTime"));
        c.addProperty("offTime", Store.text(rule, "offTime"));
        c.addProperty("working", 1);
        c.addProperty("value", type == 101 ? "上班打卡成功" : "下班打卡成功");
        if (update) {
            req.store().delete("wbSignin", Store.id(today.get(1)));
        }
        return ok(req.store().add("wbSignin", c));
    }

    /**
     * A month's statistics ("yyyyM"): each day of the month with its clocks; status 101 clocked
     * (normal 1 when neither late nor early), 102 outside, 103 a working day gone by without
     * clocks, 100 a rest day or one still to come.
     */
    private static JsonObject statistics(Request req, String month) {
        JsonObject rule = rule(req);
        if (month.length() < 5) {
            throw new StubServer.ApiException(Reply.FAIL, "月份格式错误");
        }
        int year = Integer.parseInt(month.substring(0, 4));
        int mon = Integer.parseInt(month.substring(4));
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, mon - 1, 1);
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        long today = dayStart(System.currentTimeMillis());
        String hm = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.ROOT).format(new java.util.Date());
        int attend = 0, absence = 0, rest = 0, late = 0, early = 0, lack = 0, outside = 0, should = 0;
        JsonArray list = new JsonArray();
        for (int d = 1; d <= days; d++) {
            c.set(java.util.Calendar.DAY_OF_MONTH, d);
            long day = c.getTimeInMillis();
            int weekday = c.get(java.util.Calendar.DAY_OF_WEEK);
            boolean working = weekday != java.util.Calendar.SATURDAY && weekday != java.util.Calendar.SUNDAY;
            List<JsonObject> clocks = clocksOf(req, day);
            JsonObject m = new JsonObject();
            m.addProperty("working", working ? 1 : 0);
            m.addProperty("onTime", rule == null ? "" : Store.text(rule, "onTime"));
            m.addProperty("offTime", rule == null ? "" : Store.text(rule, "offTime"));
            JsonArray signins = new JsonArray();
            boolean normal = true, out = false;
            for (JsonObject k : clocks) {
                signins.add(k);
                long st = Store.longOf(k, "status");
                late += st == 101 ? 1 : 0;
                early += st == 102 ? 1 : 0;
                outside += st == 104 ? 1 : 0;
                normal &= st == 100;
                out |= st == 104;
            }
            m.add("signins", signins);
            m.addProperty("normal", normal ? 1 : 0);
            if (!clocks.isEmpty()) {
                attend++;
                m.addProperty("status", out ? 102 : 101);
            } else if (working && day < today) {
                absence++;
                m.addProperty("status", 103);
            } else {
                m.addProperty("status", 100);
            }
            // a clock-in with no clock-out: missing once the day, or today's off time, has gone by
            if (working && clocks.size() == 1 && (day < today || day == today && rule != null && hm.compareTo(Store.text(rule, "offTime")) >= 0)) {
                lack++;
            }
            if (!working && day <= today) {
                rest++;
            } else if (day <= today) {
                should++;
            }
            list.add(m);
        }
        JsonObject s = new JsonObject();
        s.addProperty("attendAmount", attend);
        s.addProperty("absenceAmount", absence);
        s.addProperty("restAmount", rest);
        s.addProperty("lateAmount", late);
        s.addProperty("earlyAmount", early);
        s.addProperty("lackAmount", lack);
        s.addProperty("outsideAmount", outside);
        s.addProperty("shouldAttendAmount", should);
        s.add("days", list);
        return s;
    }

    // ---------------------------------------------------------------- form tasks and KPI sheets

    /** A form task or KPI sheet of the user (the filler or the scorer). */
    private static JsonObject record(Request req, String kind, long id) {
        long me = me(req);
        JsonObject r = req.store().get(kind, id);
        if (r == null || Store.longOf(r, "personId") != me) {
            throw new StubServer.ApiException(Reply.FAIL, "记录不存在");
        }
        return r;
    }

    /** Keeps the filled form (required cells must have a value) and when it was filled. */
    private static Reply commitRecord(Request req, String kind, long id) {
        JsonObject r = record(req, kind, id);
        JsonElement form;
        try {
            form = JsonParser.parseString(req.str("form", ""));
        } catch (RuntimeException e) {
            return fail("表单内容格式错误");
        }
        if (!form.isJsonObject() || !form.getAsJsonObject().has("cells")) {
            return fail("表单内容格式错误");
        }
        for (JsonElement c : form.getAsJsonObject().getAsJsonArray("cells")) {
            JsonObject cell = c.getAsJsonObject();
            if (Store.longOf(cell, "required") == 1 && (Store.text(cell, "value") == null || Store.text(cell, "value").isEmpty())) {
                return fail("请填写必填项");
            }
        }
        if (kind.equals("wbScoreRecord")) {
            // a KPI sheet's score: the sum of the options picked ({"label": points})
            int score = 0;
            for (JsonElement c : form.getAsJsonObject().getAsJsonArray("cells")) {
                String v = Store.text(c.getAsJsonObject(), "value");
                if (v != null && v.startsWith("{")) {
                    score += (int) Store.longOf(JsonParser.parseString(v).getAsJsonObject(), "label");
                }
            }
            form.getAsJsonObject().addProperty("score", score);
        }
        req.store().update(kind, Store.id(r), x -> {
            x.add("form", form);
            x.addProperty("fillTime", System.currentTimeMillis());
        });
        return ok().message("提交成功");
    }

    // ---------------------------------------------------------------- forms

    private static Reply blankForm(Request req) {
        req.user();
        JsonObject form = template(req, req.num("moduleId", 0), req.num("stype", 0));
        if (form == null) {
            return fail("该审批不存在");
        }
        return ok(form);
    }

    /** The template of a module, else of an approval or report type: an ApprovalModel to fill in. */
    static JsonObject template(Request req, long moduleId, long stype) {
        JsonObject t = req.store().first("wbForm", f -> moduleId > 0 ? Store.longOf(f, "moduleId") == moduleId
                : Store.longOf(f, "stype") == stype);
        if (t == null) {
            return null;
        }
        JsonObject m = t.deepCopy();
        m.remove("id");
        m.addProperty("approvalId", 0);
        JsonObject form = new JsonObject();
        form.add("cells", m.remove("cells"));
        m.add("form", form);
        m.add("flows", initFlows(m.has("flows") ? m.getAsJsonArray("flows") : new JsonArray()));
        if (!m.has("copys")) {
            m.add("copys", new JsonArray());
        }
        m.add("comments", new JsonArray());
        return m;
    }

    private static JsonArray initFlows(JsonArray flows) {
        JsonArray out = new JsonArray();
        long n = 1;
        for (JsonElement e : flows) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("status", FLOW_INIT);
            f.addProperty("flowId", n++);
            f.remove("comment");
            out.add(f);
        }
        return out;
    }

    /** A commit makes a new approval (or report) from the filled cells, the approvers and the copies. */
    private static Reply commit(Request req, boolean report) {
        JsonObject user = req.user();
        JsonArray cells = array(req.str("cells"));
        JsonArray flows = array(req.str("flows"));
        JsonArray copys = array(req.str("copys"));
        if (cells == null) {
            return fail("表单内容格式错误");
        }
        if (flows == null || flows.size() == 0) {
            return fail(report ? "请添加接收人" : "请添加审批人");
        }
        for (JsonElement c : cells) {
            JsonObject cell = c.getAsJsonObject();
            if (Store.longOf(cell, "required") == 1 && Store.longOf(cell, "type") != 101
                    && (Store.text(cell, "value") == null || Store.text(cell, "value").isEmpty())) {
                return fail("请填写必填项");
            }
        }
        // the title and type come from the template whose cells were filled in
        JsonObject a = new JsonObject();
        JsonObject source = req.store().first("wbForm", f -> sharesCell(f.getAsJsonArray("cells"), cells));
        if (source != null) {
            a.addProperty("title", Store.text(source, "title"));
            a.addProperty("stype", Store.longOf(source, "stype"));
            a.addProperty("moduleId", Store.longOf(source, "moduleId"));
            a.addProperty("logo", Store.text(source, "logo"));
        }
        a.addProperty("report", report);
        a.addProperty("organizeId", req.orgId());
        a.addProperty("applyerId", me(req));
        a.addProperty("applyerName", Store.text(user, "name"));
        a.addProperty("applyerAvatar", Store.text(user, "avatar"));
        a.addProperty("applyTime", System.currentTimeMillis());
        a.addProperty("status", report ? PASS : APPROVING);
        JsonObject form = new JsonObject();
        form.add("cells", cells);
        a.add("form", form);
        JsonArray stored = new JsonArray();
        long n = 1;
        for (JsonElement e : flows) {
            JsonObject f = e.getAsJsonObject();
            JsonObject person = person(req, Store.longOf(f, "personId"));
            if (person == null) {
                return fail(report ? "接收人不存在" : "审批人不存在");
            }
            stored.add(flow(person, n == 1 && !report ? FLOW_DOING : FLOW_INIT, n));
            n++;
        }
        a.add("flows", stored);
        JsonArray storedCopys = new JsonArray();
        if (copys != null) {
            for (JsonElement e : copys) {
                JsonObject person = person(req, Store.longOf(e.getAsJsonObject(), "personId"));
                if (person != null) {
                    storedCopys.add(flow(person, FLOW_INIT, n++));
                }
            }
        }
        a.add("copys", storedCopys);
        a.add("comments", new JsonArray());
        a.add("readBy", new JsonArray());
        JsonObject added = req.store().add("wbApproval", a);
        req.store().update("wbApproval", Store.id(added), r -> r.addProperty("approvalId", Store.id(r)));
        return ok().message("提交成功");
    }

    private static boolean sharesCell(JsonArray template, JsonArray cells) {
        for (JsonElement t : template) {
            for (JsonElement c : cells) {
                long id = Store.longOf(c.getAsJsonObject(), "cellId");
                if (id != 0 && id == Store.longOf(t.getAsJsonObject(), "cellId")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject flow(JsonObject person, int status, long flowId) {
        JsonObject f = new JsonObject();
        f.addProperty("flowId", flowId);
        f.addProperty("personId", Store.longOf(person, "personId"));
        f.addProperty("name", Store.text(person, "name"));
        f.addProperty("avatar", Store.text(person, "avatar"));
        f.addProperty("phone", Store.text(person, "phone"));
        f.addProperty("status", status);
        return f;
    }

    // ---------------------------------------------------------------- lists and views

    /**
     * One page of the current organization's approvals, newest first, filtered by the request's search text (title or
     * applicant), status and title (the type picked in the filter).
     */
    private static Reply list(Request req, Predicate<JsonObject> which) {
        long me = me(req);
        long org = req.orgId();
        String search = req.str("search");
        int status = req.integer("status", 0);
        String title = req.str("title");
        List<JsonObject> rows = req.store().list("wbApproval", a -> which.test(a) && Store.longOf(a, "organizeId") == org
                && (search == null || search.isEmpty() || contains(a, "title", search) || contains(a, "applyerName", search))
                && (status == 0 || Store.longOf(a, "status") == status)
                && (title == null || title.isEmpty() || title.equals(Store.text(a, "title"))));
        rows.sort(Comparator.comparingLong((JsonObject a) -> Store.longOf(a, "applyTime")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows) {
            out.add(summary(a, me));
        }
        return Reply.page(out, req);
    }

    private static JsonObject summary(JsonObject a, long me) {
        JsonObject m = a.deepCopy();
        m.addProperty("noRead", has(a.getAsJsonArray("readBy"), me) ? 0 : 1);
        JsonObject now = current(a);
        m.addProperty("nowApprovalerName", now == null ? "" : Store.text(now, "name"));
        return m;
    }

    /** The approval with what the viewer may do with it. */
    private static JsonObject view(Request req, JsonObject a) {
        long me = me(req);
        JsonObject m = summary(a, me);
        JsonArray buttons = new JsonArray();
        int status = (int) Store.longOf(a, "status");
        boolean applicant = Store.longOf(a, "applyerId") == me;
        JsonObject now = current(a);
        if (!isReport(a)) {
            if (status == APPROVING && now != null && Store.longOf(now, "personId") == me) {
                buttons.add(BT_AGREE);
                buttons.add(BT_REFUSE);
                buttons.add(BT_FORWARD);
            }
            if (status == APPROVING && applicant) {
                buttons.add(BT_REVOKE);
                buttons.add(BT_URGE);
            }
            if (status == PASS && (applicant || inFlow(a, me, 0))) {
                buttons.add(BT_RECEIPT);
            }
            if (applicant && status != APPROVING) {
                buttons.add(BT_AGAIN);
            }
        }
        buttons.add(BT_COMMENT);
        m.add("buttonTypes", buttons);
        return m;
    }

    /** The flow waiting for its approver, or null. */
    private static JsonObject current(JsonObject a) {
        if (Store.longOf(a, "status") != APPROVING) {
            return null;
        }
        for (JsonElement e : a.getAsJsonArray("flows")) {
            if (Store.longOf(e.getAsJsonObject(), "status") == FLOW_DOING) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject pending(JsonObject a, long person) {
        for (JsonElement e : a.getAsJsonArray("flows")) {
            JsonObject f = e.getAsJsonObject();
            long st = Store.longOf(f, "status");
            if (Store.longOf(f, "personId") == person && (st == FLOW_INIT || st == FLOW_DOING)) {
                return f;
            }
        }
        return null;
    }

    /**
     * The approvals the user takes part in: flowStatus 101 those waiting for them, 104 those they
     * handled (passed, refused or forwarded), 107 the receipted ones; 0 any.
     */
    private static boolean inFlow(JsonObject a, long me, int flowStatus) {
        for (JsonElement e : a.getAsJsonArray("flows")) {
            JsonObject f = e.getAsJsonObject();
            if (Store.longOf(f, "personId") != me) {
                continue;
            }
            long st = Store.longOf(f, "status");
            if (flowStatus == 0
                    || flowStatus == FLOW_DOING && st == FLOW_DOING && Store.longOf(a, "status") == APPROVING
                    || flowStatus == 104 && (st == AT_PASS || st == AT_UNPASS || st == AT_DELIVER)
                    || flowStatus == AT_RECEIPTED && Store.longOf(a, "status") == RECEIPTED) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- actions

    private static Reply deal(Request req) {
        JsonObject user = req.user();
        JsonObject a = visible(req, req.num("approvalId", 0));
        int status = req.integer("status", 0);
        JsonObject now = current(a);
        if (now == null || Store.longOf(now, "personId") != me(req)) {
            return fail("当前没有需要您处理的审批");
        }
        if (status != AT_PASS && status != AT_UNPASS && status != AT_DELIVER) {
            return fail("审批操作错误");
        }
        JsonObject to = null;
        if (status == AT_DELIVER) {
            to = person(req, req.num("personId", 0));
            if (to == null) {
                return fail("请选择转交人");
            }
        }
        String comment = req.str("comment", "");
        long nowFlow = Store.longOf(now, "flowId");
        JsonObject deliverTo = to;
        req.store().update("wbApproval", Store.id(a), r -> {
            JsonArray flows = r.getAsJsonArray("flows");
            JsonArray out = new JsonArray();
            boolean next = false;
            long maxId = 0;
            for (JsonElement e : flows) {
                maxId = Math.max(maxId, Store.longOf(e.getAsJsonObject(), "flowId"));
            }
            for (JsonElement e : flows) {
                JsonObject f = e.getAsJsonObject();
                if (next && Store.longOf(f, "status") == FLOW_INIT) {
                    f.addProperty("status", FLOW_DOING);
                    next = false;
                }
                out.add(f);
                if (Store.longOf(f, "flowId") == nowFlow) {
                    f.addProperty("status", status);
                    f.addProperty("comment", comment);
                    f.addProperty("flowTime", System.currentTimeMillis());
                    if (status == AT_PASS) {
                        next = true;
                    } else if (status == AT_DELIVER) {
                        out.add(flow(deliverTo, FLOW_DOING, maxId + 1));
                    }
                }
            }
            r.add("flows", out);
            if (status == AT_UNPASS) {
                r.addProperty("status", REJECT);
            } else if (status == AT_PASS && next) {
                // the last approver passed it
                r.addProperty("status", PASS);
            }
        });
        return ok().message(status == AT_PASS ? "已同意" : status == AT_UNPASS ? "已拒绝" : "已转交");
    }

    private static Reply comment(Request req) {
        JsonObject user = req.user();
        JsonObject a = visible(req, req.num("approvalId", 0));
        String content = req.str("content", "").trim();
        if (content.isEmpty()) {
            return fail("请填写评论内容");
        }
        JsonObject c = new JsonObject();
        c.addProperty("time", System.currentTimeMillis());
        c.addProperty("personName", Store.text(user, "name"));
        c.addProperty("personAvatar", Store.text(user, "avatar"));
        c.addProperty("content", content);
        req.store().update("wbApproval", Store.id(a), r -> r.getAsJsonArray("comments").add(c));
        return ok().message("评论成功");
    }

    private static Reply markRead(Request req, long id) {
        long me = me(req);
        JsonObject a = visible(req, id);
        req.store().update("wbApproval", Store.id(a), r -> {
            if (!has(r.getAsJsonArray("readBy"), me)) {
                r.getAsJsonArray("readBy").add(me);
            }
        });
        return ok();
    }

    private static Reply markAllRead(Request req, boolean report) {
        long me = me(req);
        for (JsonObject a : req.store().list("wbApproval", a -> isReport(a) == report
                && (has(a.getAsJsonArray("copys"), me) || report && has(a.getAsJsonArray("flows"), me)))) {
            markRead(req, Store.id(a));
        }
        return ok().message("已全部标为已读");
    }

    // ---------------------------------------------------------------- pickers

    /** A project with its children; an id of 0 or less (the picker's start) is the tree's root. */
    private static Reply project(Request req, long asked) {
        req.user();
        long id = Math.max(0, asked);
        JsonObject m = new JsonObject();
        JsonObject p = id == 0 ? null : req.store().get("wbProject", id);
        if (id != 0 && p == null) {
            return fail("项目不存在");
        }
        if (p != null) {
            m = p;
            JsonObject parent = req.store().get("wbProject", Store.longOf(p, "parentId"));
            if (parent != null) {
                m.add("parent", parent);
            }
        }
        m.addProperty("projectId", id);
        JsonArray children = new JsonArray();
        long org = req.orgId();
        for (JsonObject c : req.store().list("wbProject", c -> Store.longOf(c, "parentId") == id && Store.longOf(c, "organizeId") == org)) {
            long cid = Store.id(c);
            c.addProperty("projectId", cid);
            c.addProperty("childrenAmount", req.store().count("wbProject", x -> Store.longOf(x, "parentId") == cid));
            children.add(c);
        }
        m.add("children", children);
        return ok(m);
    }

    // ---------------------------------------------------------------- helpers

    /** The user's id in the staff directory (the personId of flows, copies and applicants). */
    static long me(Request req) {
        return Store.longOf(req.user(), "personId");
    }

    /**
     * A directory person (dbPerson) by personId, with the phone of the user account that is that
     * person, if any; null if there is none.
     */
    static JsonObject person(Request req, long personId) {
        JsonObject p = req.store().first("dbPerson", x -> Store.longOf(x, "personId") == personId);
        if (p == null) {
            return null;
        }
        JsonObject account = req.store().first("user", u -> Store.longOf(u, "personId") == personId);
        if (account != null) {
            p.addProperty("phone", Store.text(account, "phone"));
        }
        return p;
    }

    /** The approval, if the user applied for it, approves or receives it, or has it copied. */
    private static JsonObject visible(Request req, long id) {
        long me = me(req);
        JsonObject a = req.store().get("wbApproval", id);
        if (a == null || !(Store.longOf(a, "applyerId") == me || has(a.getAsJsonArray("flows"), me)
                || has(a.getAsJsonArray("copys"), me) || Store.longOf(a, "organizeId") == req.orgId())) {
            throw new StubServer.ApiException(Reply.FAIL, "审批不存在");
        }
        return a;
    }

    /** The approval, if the user applied for it. */
    private static JsonObject own(Request req, long id) {
        JsonObject a = visible(req, id);
        if (Store.longOf(a, "applyerId") != me(req)) {
            throw new StubServer.ApiException(Reply.FAIL, "只有发起人可以操作");
        }
        return a;
    }

    static boolean isReport(JsonObject a) {
        return a.has("report") && a.get("report").getAsBoolean();
    }

    /** True if the array holds the id, or a flow or copy of that person. */
    static boolean has(JsonArray arr, long id) {
        if (arr == null) {
            return false;
        }
        for (JsonElement e : arr) {
            if (e.isJsonPrimitive() ? e.getAsLong() == id : Store.longOf(e.getAsJsonObject(), "personId") == id) {
                return true;
            }
        }
        return false;
    }

    /** Approvals waiting for the user in the organization (the workbench badge). */
    static int waiting(Store store, long org, long user) {
        return store.count("wbApproval", a -> Store.longOf(a, "organizeId") == org && !isReport(a)
                && inFlow(a, user, FLOW_DOING));
    }

    /** Approvals copied to the user in the organization that the user has not read. */
    static int copiesUnread(Store store, long org, long user) {
        return store.count("wbApproval", a -> Store.longOf(a, "organizeId") == org && !isReport(a)
                && has(a.getAsJsonArray("copys"), user) && !has(a.getAsJsonArray("readBy"), user));
    }

    private static boolean contains(JsonObject a, String field, String text) {
        String v = Store.text(a, field);
        return v != null && v.contains(text);
    }

    private static JsonArray array(String json) {
        if (json == null || json.isBlank() || json.equals("null")) {
            return new JsonArray();
        }
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonArray() ? e.getAsJsonArray() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
