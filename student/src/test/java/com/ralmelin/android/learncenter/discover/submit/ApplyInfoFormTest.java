package com.ralmelin.android.learncenter.discover.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.android.host.HostSdk;
import com.sun.net.httpserver.HttpServer;
import com.talverio.android.learncenter.R;
import com.talverio.android.user.Frame;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.BaseHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * T30: the application form shows the visible items, prefilled from the profile (sex as its label,
 * phone), refuses an empty required item, and submits the items' values, writing them back to the
 * user. Waits in test-pending: SubmitApplyInfoActivity needs the faq helpers in the build, and
 * stubs/server has no courseSignInfo endpoints yet, so the test serves them itself on the app's port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ApplyInfoFormTest {
    private HttpServer server;
    private final List<String> calls = new ArrayList<>();

    private static final String QUESTIONS = "[{\"answerQuestionId\":11,\"name\":\"Q1\",\"type\":100,\"score\":5,\"resultList\":[1],"
            + "\"optionList\":[{\"index\":1,\"name\":\"yes\"},{\"index\":2,\"name\":\"no\"}]},"
            + "{\"answerQuestionId\":12,\"name\":\"Q2\",\"type\":103,\"score\":5,\"resultList\":[2,1],"
            + "\"optionList\":[{\"index\":1,\"name\":\"a\"},{\"index\":2,\"name\":\"b\"}]}]";

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 47310), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) bo.write(b, 0, n);
            synchronized (calls) {
                calls.add(path + " " + java.net.URLDecoder.decode(bo.toString("UTF-8"), "UTF-8"));
            }
            String data;
            if (path.endsWith("/courseSignInfo/list")) {
                data = "{\"page\":1,\"size\":10,\"totalPage\":1,\"totalSize\":4,\"array\":["
                        + "{\"courseSignInfoId\":1,\"lab\":\"name\",\"signInfoType\":100,\"show\":1,\"required\":1},"
                        + "{\"courseSignInfoId\":2,\"lab\":\"sex\",\"signInfoType\":101,\"show\":1,\"required\":1},"
                        + "{\"courseSignInfoId\":3,\"lab\":\"phone\",\"signInfoType\":102,\"show\":1,\"required\":1},"
                        + "{\"courseSignInfoId\":4,\"lab\":\"area\",\"signInfoType\":103,\"show\":1,\"required\":0},"
                        + "{\"courseSignInfoId\":5,\"lab\":\"hidden\",\"signInfoType\":104,\"show\":0,\"required\":0}]}";
            } else {
                data = "null";
            }
            byte[] body = ("{\"code\":200,\"status\":\"succ\",\"message\":\"ok\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        renew(Frame.class, false);
        renew(GlobalInfo.class, true);
        Frame.getInstance().init(app);
        HostSdk.INSTANCE.init(app, "RELEASE");
        GlobalInfo.getInstance().getAppData().setAppType("101");
        BaseHttpClient.Builder builder = new BaseHttpClient.Builder();
        builder.setLogEnabled(false);
        builder.setUseProxy(false);
        XZNetClient.getInstance().configure(builder);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void renew(Class<?> singleton, boolean create) throws Exception {
        Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        Constructor<?> constructor = singleton.getDeclaredConstructor();
        constructor.setAccessible(true);
        instance.set(null, create ? constructor.newInstance() : null);
    }

    static <T> T waitFor(String what, Supplier<T> value) {
        T result = value.get();
        long end = System.currentTimeMillis() + 10_000;
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            result = value.get();
        }
        assertNotNull(what, result);
        return result;
    }

    @Test
    public void fillsAndSubmits() {
        com.talverio.android.user.bean.User user = new com.talverio.android.user.bean.User();
        user.setSex(101);
        user.setPhone("13800000000");
        GlobalInfo.getInstance().setUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitApplyInfoActivity.class);
        intent.putExtra("id", 5L);
        intent.putExtra("intData", 3);
        SubmitApplyInfoActivity activity = Robolectric.buildActivity(SubmitApplyInfoActivity.class, intent).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = activity.findViewById(R.id.rvInfos);
        waitFor("form", () -> rv.getAdapter().getItemCount() == 4 ? true : null);
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        assertEquals(4, rv.getChildCount());
        assertEquals("", value(rv, 0));
        assertEquals(activity.getString(R.string.user_profile_change_sex_item_male), value(rv, 1));
        assertEquals("13800000000", value(rv, 2));

        activity.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.form_item_no_input, "name"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        synchronized (calls) {
            assertEquals(1, calls.size());
        }

        ((TextView) rv.getChildAt(0).findViewById(R.id.etItemValue)).setText("Li Lei");
        activity.findViewById(R.id.btnSubmit).performClick();
        waitFor("finished", () -> activity.isFinishing() ? true : null);
        synchronized (calls) {
            assertEquals("/organize/app/courseSignInfo/add courseAssignmentPersonVOS=[{\"courseSignInfoId\":1,\"value\":\"Li Lei\"},"
                    + "{\"courseSignInfoId\":2,\"value\":\"101\"},{\"courseSignInfoId\":3,\"value\":\"13800000000\"},"
                    + "{\"courseSignInfoId\":4,\"value\":\"\"}]", calls.get(1));
        }
        assertEquals("Li Lei", GlobalInfo.getInstance().getUser().getName());
    }

    private static String value(androidx.recyclerview.widget.RecyclerView rv, int row) {
        return ((TextView) rv.getChildAt(row).findViewById(R.id.etItemValue)).getText().toString();
    }
}
