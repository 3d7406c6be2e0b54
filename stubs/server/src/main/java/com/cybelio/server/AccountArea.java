// The project's stand-in for the apps' server: the account endpoints of both apps (login by password
// or SMS code, session, profile, password, phone, organizations of a student, version check, push
// token, IM signature). Staff paths are "/organize/app" + the path in RemoteLoginSource; the student
// Retrofit interfaces name the same full paths.
package com.cybelio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.Locale;

import static com.cybelio.server.Reply.fail;
import static com.cybelio.server.Reply.ok;

/**
 * Registers POST handlers on the given StubServer; each reads a Request and answers through
 * Reply.ok or Reply.fail, keeping users, organizations, versions, push tokens, reminders and
 * certificates in the request's Store. Login takes a password compared case-insensitively with the
 * stored one, or an SMS code checked with checkCode and spent with useCode only once the user is
 * found, then opens a session whose token userView adds as accesstoken. userView copies the stored
 * user, drops password and organizeIds, and lists the organizations through organizeView, skipping
 * ids with no stored organization. phone() throws ApiException unless the number is 1 followed by
 * ten digits. The version route picks the highest record by compareVersions, which compares each
 * run of digits as a number: "1.10" beats "1.2.10" because 10 > 2 in the second part.
 */
final class AccountArea implements StubServer.Area {

    static final String P = "/organize/app";

    @Override
    public void register(StubServer s) {
        // ---- login and session
        s.post(P + "/person/login", req -> {
            String account = req.first("phone", "username");
            if (account == null) {
                return fail("请输入手机号");
            }
            account = account.trim();
            JsonObject user = findUser(req, account);
            String password = req.str("password");
            String captcha = req.str("captcha");
            if (password != null && !password.isEmpty()) {
                if (user == null || !password.equalsIgnoreCase(Store.text(user, "password"))) {
                    return fail("账号或密码错误");
                }
            } else if (captcha != null && !captcha.isEmpty()) {
                if (!s.checkCode(account, captcha)) {
                    return fail("验证码错误或已过期");
                }
                if (user == null) {
                    return fail("该手机号未注册");
                }
                s.useCode(account);
            } else {
                return fail("请输入密码或验证码");
            }
            String token = s.openSession(Store.id(user));
            return ok(userView(req, user, token));
        });
        s.post(P + "/person/info", req -> ok(userView(req, req.user(), req.token())));
        s.post(P + "/person/logout", req -> {
            s.closeSession(req.token());
            return ok();
        });

        // ---- SMS codes: type 100 register, 101 login, 102 forget password, 103 change phone
        s.post(P + "/person/captcha", req -> {
            String phone = phone(req);
            String type = req.str("type", "101");
            boolean registered = findByPhone(req, phone) != null;
            if ((type.equals("100") || type.equals("103")) && registered) {
                return fail("该手机号已被使用");
            }
            if ((type.equals("101") || type.equals("102")) && !registered) {
                return fail("该手机号未注册");
            }
            s.issueCode(phone, type);
            return ok();
        });
        s.post(P + "/person/captcha/valid", req -> {
            if (!s.checkCode(phone(req), req.need("captcha"))) {
                return fail("验证码错误或已过期");
            }
            return ok();
        });

        // ---- passwords (the apps send MD5 hex)
        s.post(P + "/person/password/forget", req -> {
            String phone = req.first("phone", "username");
            if (phone == null) {
                return fail("请输入手机号");
            }
            String password = req.need("password");
            if (!s.checkCode(phone, req.need("captcha"))) {
                return fail("验证码错误或已过期");
            }
            JsonObject user = findByPhone(req, phone);
            if (user == null) {
                return fail("该手机号未注册");
            }
            s.useCode(phone);
            user = req.store().update("user", Store.id(user), u -> u.addProperty("password", password.toUpperCase(Locale.ROOT)));
            return ok(userView(req, user, null));
        });
        s.post(P + "/person/password/reset", req -> {
            JsonObject user = req.user();
            String password = req.need("password");
            String old = req.str("oldPassword");
            if (old != null && !old.equalsIgnoreCase(Store.text(user, "password"))) {
                return fail("原密码错误");
            }
            user = req.store().update("user", Store.id(user), u -> u.addProperty("password", password.toUpperCase(Locale.ROOT)));
            return ok(userView(req, user, req.token()));
        });
        s.post(P + "/person/password/validate", req -> {
            JsonObject user = req.user();
            if (!req.need("password").equalsIgnoreCase(Store.text(user, "password"))) {
                return fail("密码错误");
            }
            return ok(userView(req, user, req.token()));
        });

        // ---- phone and profile
        s.post(P + "/person/phone/bind", req -> {
            JsonObject user = req.user();
            String phone = phone(req);
            if (!s.checkCode(phone, req.need("captcha"))) {
                return fail("验证码错误或已过期");
            }
            JsonObject other = findByPhone(req, phone);
            if (other != null && Store.id(other) != Store.id(user)) {
                return fail("该手机号已被使用");
            }
            s.useCode(phone);
            String oldPhone = Store.text(user, "phone");
            user = req.store().update("user", Store.id(user), u -> {
                String username = Store.text(u, "username");
                if (username == null || username.equals(oldPhone)) {
                    u.addProperty("username", phone);
                }
                u.addProperty("phone", phone);
            });
            return ok(userView(req, user, req.token()));
        });
        s.post(P + "/person/edit", req -> {
            JsonObject user = req.user();
            String personId = req.str("personId");
            if (personId != null && !personId.isEmpty() && !personId.equals("0")
                    && !Store.same(user.get("personId"), personId) && !Store.same(user.get("id"), personId)) {
                return fail("无权修改该用户");
            }
            JsonObject change = new JsonObject();
            String name = req.first("name", "nickname", "nickName");
            if (name != null) {
                name = name.trim();
                if (name.isEmpty() || name.length() > 20) {
                    return fail("姓名不能为空且不超过20个字");
                }
                change.addProperty("name", name);
            }
            if (req.has("sex")) {
                long sex = req.num("sex", 100);
                if (sex != 100 && sex != 101 && sex != 102) {
                    return fail("性别参数错误");
                }
                change.addProperty("sex", sex);
            }
            if (req.has("avatar")) {
                change.addProperty("avatar", req.str("avatar"));
            }
            String birthday = req.str("birthday");
            if (birthday != null && !birthday.isEmpty()) {
                change.addProperty("birthday", millis(birthday));
            }
            user = req.store().edit("user", Store.id(user), change);
            return ok(userView(req, user, req.token()));
        });

        // ---- version check (clientType 102 from both apps; a record's appType names its app by
        // the apptype header: the student app sends 101, the staff app none)
        s.post(P + "/version", req -> {
            String clientType = req.str("clientType", "102");
            String appType = req.header("apptype");
            List<JsonObject> all = req.store().list("version", v -> Store.same(v.get("clientType"), clientType)
                    && Store.same(v.get("appType"), appType));
            if (all.isEmpty()) {
                return ok();
            }
            all.sort((a, b) -> compareVersions(Store.text(a, "version"), Store.text(b, "version")));
            JsonObject latest = all.get(all.size() - 1);
            String current = req.header("appversion");
            if (current == null || current.isEmpty()) {
                current = req.first("appVersion", "version");
            }
            boolean needUpdate = current != null && !current.isEmpty()
                    && compareVersions(Store.text(latest, "version"), current) > 0;
            latest.addProperty("needUpdate", needUpdate);
            latest.addProperty("forcedUpdate", needUpdate && latest.has("forcedUpdate")
                    && latest.get("forcedUpdate").getAsBoolean());
            return ok(latest);
        });

        // ---- a student's organizations
        s.post("/trainee/person/tryOrganize", req -> {
            req.user();
            JsonObject org = req.store().first("organize", o -> o.has("tryout") && o.get("tryout").getAsBoolean());
            if (org == null) {
                return fail("暂无试用机构");
            }
            return ok(StubServer.map("value", Store.text(org, "invitationCode")));
        });
        s.post(P + "/trainee/bindOrganize", req -> {
            JsonObject user = req.user();
            String code = req.need("invitationCode");
            JsonObject org = req.store().first("organize", o -> code.equalsIgnoreCase(Store.text(o, "invitationCode")));
            if (org == null) {
                return fail("邀请码无效");
            }
            long orgId = Store.id(org);
            if (organizeIds(user).contains(orgId)) {
                return fail("您已在该机构中");
            }
            req.store().update("user", Store.id(user), u -> {
                if (!u.has("organizeIds") || !u.get("organizeIds").isJsonArray()) {
                    u.add("organizeIds", new JsonArray());
                }
                u.getAsJsonArray("organizeIds").add(orgId);
            });
            return ok(organizeView(org));
        });

        // ---- push token and IM signature
        s.post(P + "/getui/pushtoken", req -> {
            String pushtoken = req.need("pushtoken");
            JsonObject user = req.userOrNull();
            req.store().list("pushtoken", t -> pushtoken.equals(Store.text(t, "pushtoken")))
                    .forEach(t -> req.store().delete("pushtoken", Store.id(t)));
            JsonObject record = new JsonObject();
            record.addProperty("pushtoken", pushtoken);
            record.addProperty("deviceinfo", req.str("deviceinfo"));
            record.addProperty("userId", user == null ? 0 : Store.id(user));
            record.addProperty("createTime", System.currentTimeMillis());
            req.store().add("pushtoken", record);
            return ok();
        });
        s.post(P + "/imSign", req -> {
            JsonObject user = req.user();
            String account = req.str("imAccount", Store.text(user, "imAccount"));
            if (account == null || !account.equals(Store.text(user, "imAccount"))) {
                return fail("IM帐号不符");
            }
            String sign = StubServer.md5(account + ":" + req.token());
            return ok(StubServer.map("value", sign)).with("value", sign);
        });

        // ---- the student Personal tab: a dot while any reminder is unread; a certificate not yet claimed (sign 1)
        s.post(P + "/reminder/unread", req -> {
            long userId = Store.id(req.user());
            boolean unread = !req.store().list("reminder", r -> Store.longOf(r, "userId") == userId
                    && !(r.has("read") && r.get("read").getAsBoolean())).isEmpty();
            return ok(StubServer.map("value", unread));
        });
        s.post(P + "/certificateRecord/read", req -> {
            long userId = Store.id(req.user());
            List<JsonObject> unclaimed = req.store().list("certificate", c -> Store.longOf(c, "userId") == userId
                    && Store.longOf(c, "sign") == 1);
            return ok(unclaimed.isEmpty() ? null : unclaimed.get(0));
        });
    }

    // ---------------------------------------------------------------- shapes and look-ups

    /**
     * The user as the apps' User model reads it: the stored fields without the password, plus
     * organizeList [{id, organizeId, name}] and, when a session is given, accesstoken.
     */
    static JsonObject userView(Request req, JsonObject user, String token) {
        JsonObject v = user.deepCopy();
        v.remove("password");
        v.remove("organizeIds");
        JsonArray orgs = new JsonArray();
        for (long id : organizeIds(user)) {
            JsonObject org = req.store().get("organize", id);
            if (org != null) {
                orgs.add(organizeView(org));
            }
        }
        v.add("organizeList", orgs);
        if (token != null) {
            v.addProperty("accesstoken", token);
        }
        return v;
    }

    /** An organization as OrganizeDTO / Organize read it: {id, organizeId, name, logo}. */
    static JsonObject organizeView(JsonObject org) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.id(org));
        o.addProperty("organizeId", Store.id(org));
        o.addProperty("name", Store.text(org, "name"));
        if (org.has("logo")) {
            o.add("logo", org.get("logo"));
        }
        return o;
    }

    static List<Long> organizeIds(JsonObject user) {
        JsonElement ids = user.get("organizeIds");
        if (ids == null || !ids.isJsonArray()) {
            return List.of();
        }
        return java.util.stream.StreamSupport.stream(ids.getAsJsonArray().spliterator(), false)
                .map(JsonElement::getAsLong).toList();
    }

    private static JsonObject findUser(Request req, String account) {
        return req.store().first("user", u -> account.equals(Store.text(u, "phone")) || account.equals(Store.text(u, "username")));
    }

    private static JsonObject findByPhone(Request req, String phone) {
        return req.store().first("user", u -> phone.equals(Store.text(u, "phone")));
    }

    private static String phone(Request req) {
        String phone = req.need("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new StubServer.ApiException(Reply.FAIL, "手机号格式不正确");
        }
        return phone;
    }

    /** A birthday as millis: given as millis, or as a date "yyyy-MM-dd" (local time zone). */
    private static long millis(String value) {
        String v = value.trim();
        if (v.matches("-?\\d+")) {
            return Long.parseLong(v);
        }
        try {
            String[] p = v.split("[^0-9]+");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]))
                    .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            throw new StubServer.ApiException(Reply.FAIL, "生日格式错误");
        }
    }

    /** Compares "1.2.10" and "1.10" part by part as numbers. */
    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "0" : a).split("[^0-9]+");
        String[] y = (b == null ? "0" : b).split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }
}
