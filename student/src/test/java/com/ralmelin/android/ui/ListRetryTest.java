/*
 * Checks that a list whose load failed shows the error view, and that its reload button loads the
 * list again. The test stores a paper the app cannot parse, opens the exam list, and searches the
 * screen's fragments for a default-UI layout with its error view showing. It then deletes the bad
 * paper, advances the main looper and taps reload. The error view must go away and the exam row
 * must appear.
 */
package com.ralmelin.android.ui;

import static com.zalrirex.student.StudentTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.cybelio.server.StubServer;
import com.google.gson.JsonObject;
import com.ralmelin.android.learncenter.mystudy.paper.TestListActivity;
import com.zalrirex.student.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** X23: a list whose load failed shows the error view; its "刷新页面" loads the list again once the server answers. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ListRetryTest {

    @After
    public void tearDown() {
        // Runs after the test, once the environment is in use.
        StudentTestEnv.settle();
    }

    @Test
    public void errorViewRetryLoadsTheListOnceTheServerAnswers() {
        StubServer server = StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
        // an exam the app can't read (a start time that is no number): the list's load fails
        JsonObject bad = new JsonObject();
        bad.addProperty("userId", 3);
        bad.addProperty("paperType", 100);
        bad.addProperty("startTime", "明天");
        // The store returns the stored object with its assigned id, kept so the bad paper can be
        // deleted before the retry.
        long badId = server.store().add("paper", bad).get("id").getAsLong();

        TestListActivity screen = Robolectric.buildActivity(TestListActivity.class).setup().get();
        // The screen holds several fragments; the poll returns the first whose root is a
        // DefaultUILayout with a visible error view.
        DefaultUILayout states = waitFor("no error view", () -> {
            for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
                DefaultUILayout layout = f.getView() instanceof DefaultUILayout ? (DefaultUILayout) f.getView() : null;
                if (layout != null && layout.getMErrorView() != null && layout.getMErrorView().getVisibility() == View.VISIBLE) {
                    return layout;
                }
            }
            return null;
        });
        assertEquals("刷新页面", states.getMErrorBtnReload().getText().toString());

        // With the bad paper gone, the next load can succeed.
        server.store().delete("paper", badId);
        // Advances the paused main looper's clock by two seconds, running any tasks due in that
        // time, before the retry tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        states.getMErrorBtnReload().performClick();
        waitFor("not loaded again", () -> states.getMErrorView().getVisibility() == View.GONE ? true : null);
        // The exam row uses the learning-centre module's R, not this test's R.
        TextView title = waitFor("no exam row", () -> (TextView) screen.findViewById(com.talverio.android.learncenter.R.id.tvTitle));
        assertEquals("消防安全测验", title.getText().toString());
    }
}
