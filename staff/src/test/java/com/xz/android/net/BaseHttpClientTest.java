/*
 * Sends a login through a BaseHttpClient subclass to StubServer and checks how the reply envelope
 * is turned into a result. Client strips the handler's start and stop work and sends no extra
 * headers. login posts the username and the MD5 hex of the password, then parses the envelope's
 * data into Person. The right password must yield a success with the person's name, and the wrong
 * one must yield the server's code, its message and null data.
 */
package com.xz.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.smart.android.host.HostSdk;
import com.cybelio.server.StubServer;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;
import com.xz.android.net.internal.ResponseHandleInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;

/**
 * Requests through BaseHttpClient to the stand-in server, started at the host that the hosts.json
 * setting names: base and platform, then the path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseHttpClientTest {
    static class Person {
        String name;
    }

    /**
     * Gson target for the whole envelope; only data is read by the parser.
     */
    static class PersonResData extends ResponseData {
        Person data;
    }

    static class Client extends BaseHttpClient {
        Client() {
            super(false);
            // The default Builder is configured in the constructor, before any request is made.
            configure(new Builder());
        }

        @Override
        protected ResponseHandleInterface createResponseHandler(Context context, BaseHttpClient client, String url, RequestParams params,
                                                                boolean logEnabled, boolean enabled, Object tag, IParser parser, Gson gson, INetCallBack callBack) {
            // Empty onStart and onStop replace what the handler does when a request starts and
            // ends, so only parsing and the callback run.
            return new AsyncHttpResponseHandler(context, client, url, params, logEnabled, enabled, tag, parser, callBack) {
                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }
            };
        }

        @Override
        protected Map<String, String> getHeaders() {
            // No extra headers, so the login is sent without any session.
            return Collections.emptyMap();
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        HostSdk.INSTANCE.init(app, "RELEASE");
        // The port comes from the base host that HostSdk reports after init with "RELEASE", so the
        // server listens where the client sends. URI.getPort gives -1 when that host names no
        // port.
        StubServer.start(URI.create(HostSdk.INSTANCE.getBaseHost()).getPort());
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            // %02x writes each byte as two lowercase hex digits with a leading zero, for example
            // 0x0a as "0a". The 16-byte digest therefore becomes 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private Object[] login(String password) throws Exception {
        AtomicReference<Object[]> result = new AtomicReference<>();
        RequestParams params = new RequestParams("username", "13800000001").put("password", md5(password));
        new Client().request(RuntimeEnvironment.getApplication(), false, "/person/login", params,
                new IParser<Person>() {
                    @Override
                    public Person parse(Gson gson, int code, Headers headers, String response) {
                        return gson.fromJson(response, PersonResData.class).data;
                    }
                }, (INetCallBack<Person>) (response, data) -> result.set(new Object[]{response, data}));
        // This is the same roughly 5 s poll of the main looper. If no answer comes, it returns
        // null and the caller's casts fail.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void successEnvelopeIsParsedIntoItsModel() throws Exception {
        Object[] result = login("123456");

        assertTrue(((ResponseData) result[0]).isSuccess());
        // The correct password gives a success whose data Gson has parsed into a Person with the
        // server's name.
        assertEquals("王老师", ((Person) result[1]).name);
    }

    @Test
    public void errorEnvelopeIsReportedAsAnError() throws Exception {
        Object[] result = login("654321");

        ResponseData response = (ResponseData) result[0];
        assertFalse(response.isSuccess());
        // The server's error code and message reach ResponseData unchanged.
        assertEquals(400, response.getCode());
        assertEquals("账号或密码错误", response.getMessage());
        // The data slot is null when the envelope reports an error.
        assertNull(result[1]);
    }
}
