/*
 * Inspects each response on its way back and reacts to the server's standard JSON envelope without
 * changing the response. The body is buffered and read from a copy, so callers still receive it in
 * full. It parses only uncompressed, text-looking, non-empty 2xx bodies that look like a JSON
 * object. From these it records the server time on success and posts logout or new-version events
 * for their codes. When the validation type is 102 and a live activity is on top, it toasts the
 * message. The original response is returned on every path.
 */
package com.talverio.android.user.net.retrofit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.smart.android.net.NetUtils;
import com.smart.android.net.StdResponse;
import com.smart.android.utils.ActivityStackManager;
import com.talverio.android.user.event.LoginStateChangeEvent;
import com.talverio.android.user.event.NewVersionNotifyEvent;
import com.talverio.android.user.storage.ServerData;
import com.xz.android.net.ValidationModel;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;

public class ValidationInterceptor implements Interceptor {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody responseBody = response.body();
        // An unknown length is -1, not 0, so a body without Content-Length still goes on to the
        // checks.
        long contentLength = responseBody == null? 0 : responseBody.contentLength();
        // A gzip or other encoded body is left alone, because its bytes would not read as text.
        if(!(isContentEncoded(response.headers()))) {
            BufferedSource source = responseBody == null? null : responseBody.source();
            if(source != null) {
                // Requests up to Long.MAX_VALUE bytes, which buffers the whole body in the source
                // without consuming it.
                source.request(9223372036854775807L);
            }

            // With no body an empty buffer is used, and the zero-length check below then returns
            // early.
            Buffer buffer = source != null?source.buffer():new Buffer();
            Charset charset = UTF_8;
            MediaType contentType = responseBody == null? null : responseBody.contentType();
            Charset unicodeBOMCharset = null;
            if(contentType == null) {
                charset = UTF_8;
            } else {
                try {
                    // Uses the declared charset, or UTF-8 when none is declared. If the lookup
                    // throws, inspection stops.
                    unicodeBOMCharset = contentType.charset(UTF_8);
                    charset = unicodeBOMCharset == null? UTF_8 : unicodeBOMCharset;
                } catch (UnsupportedCharsetException e) {
                    return response;
                }
            }
            // Example: a binary image body fails isPlainText, and a 404 text body fails
            // isSuccessCode; both are returned as is.
            if(!(isPlainText(buffer)) || contentLength == 0L) {
                return response;
            } else if(!(isSuccessCode(response.code()))) {
                return response;
            }

            // Reads from a clone so the buffered bytes stay for the caller. trim lets surrounding
            // whitespace pass the brace check.
            String json = buffer.clone().readString(charset).trim();
            if (json.startsWith("{") && json.endsWith("}")) {
                StdResponse stdResponse = NetUtils.getGson().fromJson(json, new TypeToken<StdResponse<Void>>() {
                }.getType());

                // The server time is taken only from successful envelopes.
                if (stdResponse.isSuccess()) {
                    ServerData.instance.setServerTime(stdResponse.getSystemTime());
                }

                int code = stdResponse.getCode();
                if (code == LoginStateChangeEvent.LOGOUT.getCode()) {
                    EventBus.getDefault().post(LoginStateChangeEvent.LOGOUT);
                    return response;
                } else if (code == 40000) {
                    EventBus.getDefault().post(NewVersionNotifyEvent.VERSION);
                    return response;
                } else {
                    Activity activity = ActivityStackManager.getInstance().getTopActivity();
                    // A toast needs a live activity, so nothing is shown when there is none or
                    // when the top activity is finishing or destroyed.
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        return response;
                    }
                    ValidationModel validation = stdResponse.getValidation();
                    if (validation == null) {
                        return response;
                    }

                    if (validation.getType() == 102) {
                        // The interceptor may run off the main thread, so the toast is posted to
                        // the activity's UI thread.
                        activity.runOnUiThread(() -> showToast(activity, stdResponse.getMessage()));
                    }
                }
            }

        }
        return response;
    }

    private static boolean isContentEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Judges whether a body is text from its first 64 bytes, checking at most 16 code points. Any
     * control character other than whitespace marks it as binary. For example, a NUL byte early in
     * the body fails the check, while a body starting with a JSON brace passes.
     */
    private static boolean isPlainText(Buffer buffer) {
        try {
            Buffer bufferHead = new Buffer();
            long byteCount = buffer.size() < 64L? buffer.size(): 64L;
            buffer.copyTo(bufferHead, 0L, byteCount);
            for (int i = 0; i < 16L && !(bufferHead.exhausted()); ++i) {
                int codePoint = bufferHead.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    private static void showToast(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private static boolean isSuccessCode(int code) {
        // Only 2xx counts, so redirects and errors are not inspected.
        return code >= 200 && code < 300;
    }
}
