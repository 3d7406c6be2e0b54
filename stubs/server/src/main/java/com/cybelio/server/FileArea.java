// The project's stand-in for the apps' server: the staff document centre (filecenter). Role
// folders (/document/roleList, "documentRole"), the organization's shared documents
// (/document/list: space "org" of the request's organization) and the user's own
// (/document/my/list: space "my" of the user), each one folder level at a time by parentId,
// folders first and then files, newest first, paged; in "mine" adding a folder (type 101) or an
// uploaded file (type 100, its url from the upload endpoint) and deleting one (with what a folder
// holds). Records ("document") come from seed-files.json.
package com.cybelio.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static com.cybelio.server.Reply.fail;
import static com.cybelio.server.Reply.ok;

final class FileArea implements StubServer.Area {

    static final String P = AccountArea.P + "/document";
    static final int FILE = 100, FOLDER = 101;

    @Override
    public void register(StubServer s) {
        s.post(P + "/roleList", req -> {
            req.user();
            List<JsonObject> roles = req.store().list("documentRole");
            roles.sort(Comparator.comparingLong(r -> Store.longOf(r, "code")));
            return Reply.page(roles, req);
        });
        s.post(P + "/list", req -> {
            req.user();
            long org = req.orgId();
            return level(req, d -> "org".equals(Store.text(d, "space")) && Store.longOf(d, "organizeId") == org);
        });
        s.post(P + "/my/list", req -> {
            long user = req.userId();
            return level(req, mine(user));
        });

        s.post(P + "/my/add", req -> {
            long user = req.userId();
            int type = req.integer("type", FILE);
            long parentId = req.num("parentId", 0);
            String title = req.str("title", "").trim();
            String url = req.str("url", "");
            if (type != FILE && type != FOLDER) {
                return fail("类型错误");
            }
            if (title.isEmpty()) {
                return fail(type == FOLDER ? "请输入文件夹名称" : "请输入文件名称");
            }
            if (type == FILE && url.isEmpty()) {
                return fail("文件未上传");
            }
            if (parentId > 0) {
                JsonObject parent = req.store().get("document", parentId);
                if (parent == null || !mine(user).test(parent) || Store.longOf(parent, "type") != FOLDER) {
                    return fail("文件夹不存在");
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("space", "my");
            d.addProperty("personId", user);
            d.addProperty("organizeId", req.orgId());
            d.addProperty("parentId", parentId);
            d.addProperty("type", type);
            d.addProperty("title", title);
            if (type == FILE) {
                d.addProperty("url", url);
                d.addProperty("fileSize", req.num("fileSize", 0));
            }
            d.addProperty("createTime", System.currentTimeMillis());
            long id = Store.id(req.store().add("document", d));
            return ok(view(req.store().update("document", id, r -> r.addProperty("documentId", id))));
        });

        s.post(P + "/my/delete", req -> {
            long user = req.userId();
            JsonObject d = req.store().get("document", req.num("documentId", 0));
            if (d == null || !mine(user).test(d)) {
                return fail("文档不存在");
            }
            delete(req.store(), Store.id(d));
            return ok(view(d));
        });
    }

    private static Predicate<JsonObject> mine(long user) {
        return d -> "my".equals(Store.text(d, "space")) && Store.longOf(d, "personId") == user;
    }

    /** One folder level (parentId, 0 the top) of the space: folders first, then files, newest first. */
    private static Reply level(Request req, Predicate<JsonObject> space) {
        long parentId = req.num("parentId", 0);
        List<JsonObject> docs = req.store().list("document", d -> space.test(d) && Store.longOf(d, "parentId") == parentId);
        docs.sort(Comparator.comparingInt((JsonObject d) -> Store.longOf(d, "type") == FOLDER ? 0 : 1)
                .thenComparing(Comparator.comparingLong((JsonObject d) -> Store.longOf(d, "createTime")).reversed()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : docs) {
            out.add(view(d));
        }
        return Reply.page(out, req);
    }

    /** A folder goes with all it holds. */
    private static void delete(Store store, long id) {
        for (JsonObject child : store.list("document", d -> Store.longOf(d, "parentId") == id)) {
            delete(store, Store.id(child));
        }
        store.delete("document", id);
    }

    /** The record as the app reads it (DocumentModel), with its size as text. */
    private static JsonObject view(JsonObject d) {
        JsonObject v = d.deepCopy();
        v.addProperty("documentId", Store.id(d));
        long size = Store.longOf(d, "fileSize");
        v.addProperty("fileSizeFormat", size < 1024 ? size + "B" : size < 1024L * 1024
                ? String.format(Locale.ROOT, "%.2fKB", size / 1024.0) : String.format(Locale.ROOT, "%.2fMB", size / 1024.0 / 1024));
        return v;
    }
}
