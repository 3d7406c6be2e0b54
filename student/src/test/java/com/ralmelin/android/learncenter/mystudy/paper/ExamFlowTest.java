package com.ralmelin.android.learncenter.mystudy.paper;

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
import org.robolectric.shadows.ShadowDialog;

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
 * T49-T52: the exam detail starts the exam, the questions are answered (a single choice moves on,
 * an ordering question ranks in tap order), the answer card hands the paper in, the report shows
 * the score, pass and the next-class-hour button, and the review shows right and wrong answers.
 * Waits in test-pending: TestInfoActivity and the exam screens need ClassHourDispatcher and
 * RouterDispatcher (class-hour and faq screens) in the build, and stubs/server has none of the five
 * exam endpoints yet, so the test serves them itself on the app's port; once the server has them,
 * StudentTestEnv.start() takes this server's place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExamFlowTest {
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
            if (path.endsWith("/app/paper/info")) {
                data = "{\"id\":1,\"name\":\"Safety\",\"type\":101,\"examStatusType\":101,\"trainCount\":104,\"questionCount\":2,\"scoreCount\":10,\"successScore\":6,\"singleQuestiontCount\":1,\"sortQuestionCount\":1,\"questionKind\":2}";
            } else if (path.endsWith("/answer/paper/status/check")) {
                data = "{\"paperSuccessType\":103}";
            } else if (path.endsWith("/answer/paper/lesson/start")) {
                data = "{\"id\":1,\"name\":\"Safety\",\"type\":101,\"answerPaperId\":77,\"questionCount\":2,\"questionVOS\":" + QUESTIONS + "}";
            } else if (path.endsWith("/answer/paper/result")) {
                data = "null";
            } else if (path.endsWith("/answer/paper/info")) {
                data = "{\"id\":1,\"name\":\"Safety\",\"type\":101,\"answerPaperId\":77,\"acquireScore\":10,\"paperSuccessType\":100,\"questionVOS\":"
                        + QUESTIONS.replace("\"resultList\":[1]", "\"resultList\":[1],\"answer\":[1]").replace("\"resultList\":[2,1]", "\"resultList\":[2,1],\"answer\":[1,2]") + "}";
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
    public void takesAnExam() {
        Intent info = new Intent(RuntimeEnvironment.getApplication(), TestInfoActivity.class);
        info.putExtra("obj", new TestInfoActivity.TestParam(1, 101, 5, true));
        info.putExtra("isLearned", true);
        info.putExtra("nextId", 9L);
        TestInfoActivity detail = Robolectric.buildActivity(TestInfoActivity.class, info).setup().get();
        TextView name = detail.findViewById(R.id.tv_test_name);
        waitFor("detail", () -> "Safety".contentEquals(name.getText()) ? true : null);
        assertTrue(detail.findViewById(R.id.btn_start).isEnabled());
        detail.findViewById(R.id.btn_start).performClick();
        Intent testing = shadowOf(detail).getNextStartedActivity();
        assertEquals(TestingActivity.class.getName(), testing.getComponent().getClassName());

        TestingActivity taking = Robolectric.buildActivity(TestingActivity.class, testing).setup().get();
        TextView title = taking.findViewById(R.id.tv_title);
        waitFor("questions", () -> title.getText().toString().contains("Q1") ? true : null);
        ViewGroup options = taking.findViewById(R.id.ll_options);
        options.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(title.getText().toString(), title.getText().toString().contains("Q2"));
        options.getChildAt(1).performClick();
        options.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", ((TextView) options.getChildAt(0).findViewById(R.id.tv_index)).getText().toString());
        taking.findViewById(R.id.btn_next).performClick();
        Intent card = shadowOf(taking).getNextStartedActivity();
        assertEquals(TestAnswerActivity.class.getName(), card.getComponent().getClassName());

        TestAnswerActivity answer = Robolectric.buildActivity(TestAnswerActivity.class, card).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        answer.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(com.smart.android.dialog.R.id.btn_positive).performClick();
        Intent result = waitFor("result", () -> shadowOf(answer).getNextStartedActivity());
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        synchronized (calls) {
            assertTrue(calls.toString(), calls.get(calls.size() - 1).endsWith(
                    "answerPaperId=77&examTime=0&questionVOS=[{\"questionId\":11,\"answer\":[1]},{\"questionId\":12,\"answer\":[2,1]}]"));
        }
        TestResultActivity report = Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
        TextView score = report.findViewById(R.id.tv_score_or_question_count);
        waitFor("report", () -> score.getText().length() > 0 ? true : null);
        assertEquals("10分", score.getText().toString());
        assertEquals(report.getString(R.string.exam_item_state_passed), ((TextView) report.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(android.view.View.VISIBLE, report.findViewById(R.id.btn_next).getVisibility());
        report.findViewById(R.id.btn_view_answer).performClick();
        Intent review = shadowOf(report).getNextStartedActivity();
        TestingResultViewActivity view = Robolectric.buildActivity(TestingResultViewActivity.class, review).setup().get();
        assertEquals("答案：A 回答正确", ((TextView) view.findViewById(R.id.tv_desc)).getText().toString());
        view.findViewById(R.id.btn_next).performClick();
        assertEquals("答案：21 回答错误", ((TextView) view.findViewById(R.id.tv_desc)).getText().toString());
    }
}
