/*
 * Drives the join-by-code screen against the stub server in two steps. First the code field is
 * left empty, which should give a toast and no navigation. Then a code is entered, which should
 * start the next screen, finish this one and update the organizeIds of the stored user. The intent
 * captured in the second step is used to build the success screen, so the last check depends on
 * that step having returned it.
 */
package com.pelvatec.android.ralmelin.ui.mine.joinorg;

import static com.zalrirex.student.StudentTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cybelio.server.StubServer;
import com.zalrirex.student.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** Join another organization by its code from the Personal tab; an empty code is refused. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class JoinOrganizeTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
    }

    @After
    public void tearDown() {
        StudentTestEnv.settle();
    }

    @Test
    public void joinsByCodeAndAnEmptyCodeIsRefused() {
        JoinOrganizeActivity join = Robolectric.buildActivity(JoinOrganizeActivity.class).setup().get();
        join.findViewById(R.id.btnJoin).performClick();
        // In paused looper mode the toast posted by the click only appears once the main looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入机构编号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(join).getNextStartedActivity());

        ((EditText) join.findViewById(R.id.etCode)).setText("SCH001");
        // Advances the paused main-looper clock by one second, running anything scheduled in that
        // time, before the second click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        join.findViewById(R.id.btnJoin).performClick();
        // The supplier returns null until an activity is started, and waitFor then hands back that
        // intent for the success screen below.
        Intent success = waitFor("not joined", () -> shadowOf(join).getNextStartedActivity());
        assertTrue(join.isFinishing());
        assertTrue(server.store().get("user", 3).getAsJsonArray("organizeIds").toString().contains("1"));

        JoinOrganizeSuccessActivity done = Robolectric.buildActivity(JoinOrganizeSuccessActivity.class, success).setup().get();
        assertTrue(((TextView) done.findViewById(R.id.tvResult)).getText().toString().contains("示例实验学校"));
    }
}
