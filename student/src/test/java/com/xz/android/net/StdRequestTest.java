/*
 * Starts StubServer on the port of the host that HostSdk picks for the RELEASE setting. It then
 * sends requestStd calls through a small BaseHttpClient subclass and idles the main looper until
 * the INetStdCallback result arrives. The tests check the data of a success envelope, and that a
 * 404 becomes a failed envelope with the network message and null data. A third test checks that a
 * ZHRetrofit call made while http.proxyHost is set returns the proxy-forbidden envelope.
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
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.cybelio.server.StubServer;
import com.ralmelin.android.learncenter.common.net.api.IDiscoverApi;
import com.ralmelin.android.learncenter.discover.submit.China;
import com.talverio.android.user.net.retrofit.ZHRetrofit;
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
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Standard requests (requestStd) parse the whole envelope into StdResponse&lt;T&gt;, success or
 * not, at the host that the hosts.json setting names; under a system proxy the retrofit client
 * answers the proxy-forbidden envelope instead.
 */
@RunWith(RobolectricTestRunner.class)
public class StdRequestTest {
    /**
     * The type of the envelope's data; only its version field is read.
     */
    static class Version {
        String version;
    }

    static class Client extends BaseHttpClient {
        Client() {
            super(false);
            configure(new Builder());
        }

        /**
         * Hands back the library's AsyncHttpResponseHandler with empty onStart and onStop, so only
         * its result handling takes part.
         */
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
            // No extra headers are added to these requests.
            return Collections.emptyMap();
        }
    }

    @Before
    public void setUp() {
        // The server is started on the port of the base host this init selects, so every request
        // here reaches it.
        HostSdk.INSTANCE.init(RuntimeEnvironment.getApplication(), "RELEASE");
        StubServer.start(URI.create(HostSdk.INSTANCE.getBaseHost()).getPort());
    }

    private StdResponse<Version> request(String path, RequestParams params) throws InterruptedException {
        // Stays null until the callback stores the parsed envelope.
        AtomicReference<StdResponse<Version>> result = new AtomicReference<>();
        new Client().requestStd(RuntimeEnvironment.getApplication(), path, params, Version.class,
                (INetStdCallback<StdResponse<Version>>) result::set);
        // Polls at most 500 times, 10 ms apart, idling the main looper so callbacks posted there
        // run. If nothing arrives, null is returned and the test fails on its first use.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void successEnvelopeGivesItsData() throws Exception {
        // The expected "2.9.0" below is what the server answers for this path and clientType.
        StdResponse<Version> response = request("/version", new RequestParams("clientType", "102"));

        assertTrue(response.isSuccess());
        assertEquals("2.9.0", response.getData().version);
    }

    @Test
    public void failedRequestGivesAFailedEnvelopeWithTheNetworkMessage() throws Exception {
        // no such path on the server: HTTP 404
        StdResponse<Version> response = request("/paper/none", new RequestParams());

        assertFalse(response.isSuccess());
        assertEquals("网络错误，请稍后重试", response.getMessage());
        assertNull(response.getData());
    }

    @Test
    public void aSystemProxyIsAnsweredWithTheProxyForbiddenEnvelope() {
        // While this property is set, the client is expected to answer with the proxy envelope
        // itself rather than with the server's areas.
        System.setProperty("http.proxyHost", "127.0.0.1");
        try {
            StdResponse<China> response = ZHRetrofit.getDefaultRetrofit().create(IDiscoverApi.class).loadAreas().blockingFirst();

            assertFalse(response.isSuccess());
            assertEquals("访问异常，使用了代理", response.getMessage());
        } finally {
            // Cleared in finally, so later tests in the same JVM never see a proxy.
            System.clearProperty("http.proxyHost");
        }
    }
}
