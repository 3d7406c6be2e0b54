/*
 * Opens a class-hour screen with three extras, presses its next button, and checks the screen that
 * starts and the server's classHour records. The lesson helper builds the intents. Each test waits
 * for the next button to become visible before clicking, because it is hidden until then. One test
 * goes from text lesson 801 to 802; the other goes from document lesson 811 to a next hour that
 * the server refuses.
 */
package com.ralmelin.android.learncenter.mystudy.classhour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.server.Store;
import com.cybelio.server.StubServer;
import com.ralmelin.android.learncenter.mystudy.classhour.document.ClassHourDocumentActivity;
import com.ralmelin.android.learncenter.mystudy.classhour.pictxt.RichTextActivity;
import com.talverio.android.learncenter.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A class-hour screen's "next" button opens the next class hour of the course by its type,
 * recording it learned first when it needs no full study; a next class hour the server refuses
 * shows the server's message and closes the screen (there from a document lesson, which is
 * learned once its slides show).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClassHourDispatcherTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
    }

    private static Intent lesson(Class<?> screen, long classHourId) {
        // Both screen types take the same extras; the screen class only sets the component.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("__class_hour_id__", classHourId)
                .putExtra("__need_show_next__", true)
                .putExtra("__not_public_class__", true);
    }

    @Test
    public void nextOpensTheNextClassHourLearned() {
        // Hour 802 starts unlearned, so the final check shows that moving to it marked it learned.
        assertEquals(0, Store.longOf(server.store().get("classHour", 802), "isLearn"));
        RichTextActivity first = Robolectric.buildActivity(RichTextActivity.class, lesson(RichTextActivity.class, 801)).setup().get();
        View next = first.findViewById(R.id.btn_next);
        StudentTestEnv.waitFor("next button", () -> next.getVisibility() == View.VISIBLE ? true : null);

        next.performClick();
        Intent opened = StudentTestEnv.waitFor("next class hour", () -> shadowOf(first).getNextStartedActivity());
        assertEquals(RichTextActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(802L, opened.getLongExtra("__class_hour_id__", 0));
        // The current screen closes as the next one opens.
        assertTrue(first.isFinishing());
        // isLearn for 802 has gone from 0 to 1.
        assertEquals(1, Store.longOf(server.store().get("classHour", 802), "isLearn"));
    }

    @Test
    public void aLockedNextClassHourShowsWhyAndCloses() {
        ClassHourDocumentActivity doc = Robolectric.buildActivity(ClassHourDocumentActivity.class,
                lesson(ClassHourDocumentActivity.class, 811)).setup().get();
        View next = doc.findViewById(R.id.btnNext);
        StudentTestEnv.waitFor("next button", () -> next.getVisibility() == View.VISIBLE ? true : null);
        // The document lesson's slides, learned once shown
        assertEquals(2, ((RecyclerView) doc.findViewById(R.id.rvPPTImages)).getAdapter().getItemCount());
        // Showing the two slides is enough to mark 811 learned, before next is pressed.
        assertEquals(1, Store.longOf(server.store().get("classHour", 811), "isLearn"));

        next.performClick();
        // Closing signals that the refusal was handled. The toast then holds the server's message,
        // and no screen was started.
        StudentTestEnv.waitFor("closed", () -> doc.isFinishing() ? true : null);
        assertEquals("该课时暂未开放学习", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(doc).getNextStartedActivity());
    }
}
