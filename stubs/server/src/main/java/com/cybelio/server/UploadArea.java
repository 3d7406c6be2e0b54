// The project's stand-in for the apps' server: uploads. The apps ask /organize/app/qiniu/uptoken for
// a token, then the project's QiniuUploader POSTs the file (multipart: file, token, key) to /upload;
// the server keeps the bytes and serves them from /files/<key>.
package com.cybelio.server;

import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import static com.cybelio.server.Reply.ok;

final class UploadArea implements StubServer.Area {

    @Override
    public void register(StubServer s) {
        // QiniuTokenResData reads "uptoken" ({"uptoken": token}) beside code/status; data holds the same.
        s.post(AccountArea.P + "/qiniu/uptoken", req -> {
            String token = s.issueUploadToken(req.userId());
            var qiniuToken = StubServer.map("uptoken", token);
            return ok(qiniuToken).with("uptoken", qiniuToken);
        });

        // Answer (no envelope): {"key", "hash", "url"}; an error is {"error": message} with 401/400.
        s.post("/upload", req -> {
            if (!s.isUploadToken(req.str("token"))) {
                return Reply.json(StubServer.map("error", "invalid upload token")).status(401);
            }
            Request.Upload file = req.file("file");
            if (file == null) {
                return Reply.json(StubServer.map("error", "file is missing")).status(400);
            }
            String hash = StubServer.md5(file.bytes());
            String key = req.str("key");
            if (key == null || key.isBlank()) {
                key = hash;
            }
            key = key.trim().replaceAll("^/+", "");
            s.putFile(key, file);
            return Reply.json(StubServer.map("key", key, "hash", hash, "url", s.fileUrl(key)));
        });

        s.get("/files/*", req -> {
            String key = URLDecoder.decode(req.rest(), StandardCharsets.UTF_8);
            Request.Upload file = s.file(key);
            if (file == null) {
                return Reply.bytes(404, "text/plain;charset=UTF-8", ("no file " + key).getBytes(StandardCharsets.UTF_8));
            }
            String type = file.contentType();
            if (type == null || type.startsWith("application/octet-stream")) {
                String guess = URLConnection.guessContentTypeFromName(key);
                type = guess == null ? "application/octet-stream" : guess;
            }
            return Reply.bytes(200, type, file.bytes());
        });
    }
}
