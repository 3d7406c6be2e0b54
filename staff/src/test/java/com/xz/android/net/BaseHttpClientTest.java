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
import com.sun.net.httpserver.HttpServer;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;
import com.xz.android.net.internal.ResponseHandleInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;

/**
 * Requests through BaseHttpClient to a local HTTP server that stands at the host the hosts.json
 * setting names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseHttpClientTest {
    private HttpServer server;
    private final AtomicReference<String> received = new AtomicReference<>();

    static class Person {
        String name;
    }

    static class PersonResData extends ResponseData {
        Person data;
    }

    static class Client extends BaseHttpClient {
        Client() {
            super(false);
            configure(new Builder());
        }

        @Override
        protected ResponseHandleInterface createResponseHandler(Context context, BaseHttpClient client, String url, RequestParams params,
                                                                boolean logEnabled, boolean enabled, Object tag, IParser parser, Gson gson, INetCallBack callBack) {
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
            return Collections.singletonMap("token", "t-1");
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostSdk.INSTANCE.init(app, "RELEASE");
        URI base = URI.create(HostSdk.INSTANCE.getBaseHost());
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.set(exchange.getRequestURI().getPath() + "?" + body + "&token=" + exchange.getRequestHeaders().getFirst("token"));
            String answer = exchange.getRequestURI().getPath().endsWith("/person/info")
                    ? "{\"code\":0,\"status\":\"succ\",\"message\":\"ok\",\"data\":{\"name\":\"Li Lei\"}}"
                    : "{\"code\":401,\"status\":\"fail\",\"message\":\"密码错误\"}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Object[] request(String path) throws InterruptedException {
        AtomicReference<Object[]> result = new AtomicReference<>();
        new Client().request(RuntimeEnvironment.getApplication(), false, path, new RequestParams("phone", "13800000001"),
                new IParser<Person>() {
                    @Override
                    public Person parse(Gson gson, int code, Headers headers, String response) {
                        return gson.fromJson(response, PersonResData.class).data;
                    }
                }, (INetCallBack<Person>) (response, data) -> result.set(new Object[]{response, data}));
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void successEnvelopeIsParsedIntoItsModel() throws Exception {
        Object[] result = request("/person/info");

        assertTrue(((ResponseData) result[0]).isSuccess());
        assertEquals("Li Lei", ((Person) result[1]).name);
        // base and platform of hosts.json, then the path; the form fields and the client's headers
        assertEquals("/organize/app/person/info?phone=13800000001&token=t-1", received.get());
    }

    @Test
    public void errorEnvelopeIsReportedAsAnError() throws Exception {
        Object[] result = request("/person/login");

        ResponseData response = (ResponseData) result[0];
        assertFalse(response.isSuccess());
        assertEquals(401, response.getCode());
        assertEquals("密码错误", response.getMessage());
        assertNull(result[1]);
    }
}
