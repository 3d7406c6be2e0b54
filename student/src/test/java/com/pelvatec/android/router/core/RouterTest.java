package com.pelvatec.android.router.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** An app link scheme://module/method runs its target through the checked-in route table. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void appLinkRunsItsRouteAndUnknownModuleFails() {
        Application app = RuntimeEnvironment.getApplication();
        // RouteModules$$bury: /addBury -> BuryHelper.trackEvent(context, eventId, data)
        assertEquals(0, Router.open(app, "app://bury/addBury?eventId=xzy_num_router_test"));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream()
                .anyMatch(log -> log.msg.equals("event xzy_num_router_test")));
        assertTrue(Router.resolve("app://bury/addBury?eventId=x") instanceof MethodCallable);

        // no RouteModules$$nowhere: the chain answers with an ExceptionCallable, open() with -1
        assertTrue(Router.resolve("app://nowhere/info?id=1") instanceof ExceptionCallable);
        assertEquals(-1, Router.open(app, "app://nowhere/info?id=1"));
    }

    @Test
    public void callbackGetsTheResultDeliveredUnderItsRequestCode() {
        Router.RequestCodeGenerator generator = Router.requestCodeGenerator;
        Router.requestCodeGenerator = methodInfo -> 0x1234;
        try {
            AtomicReference<Map<String, Object>> result = new AtomicReference<>();
            Callback callback = result::set;
            IntellijCall.create("bury", "/addBury").withParam("eventId", "xzy_num_router_result")
                    .call(RuntimeEnvironment.getApplication(), callback);
            // a target answers through deliverResult with the __RouterId__ it was handed
            assertSame(callback, Router.deliverResult(0x1234, Collections.singletonMap("value", "ok")));
            assertEquals("ok", result.get().get("value"));
            // delivered once: nothing is registered under the code any more
            assertNull(Router.deliverResult(0x1234, Collections.singletonMap("value", "again")));
        } finally {
            Router.requestCodeGenerator = generator;
        }
    }
}
