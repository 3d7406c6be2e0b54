/*
 * Checks the teaching-aid class hour screen for class hour 804 against a stub server. After it
 * opens, the test waits until the name has text, and then checks the type line, the three steps,
 * the second step's text and the two content rows. Finally, it waits until the server's stored
 * hour has isLearn set to 1, which happens without any tap.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.realia;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cybelio.server.Store;
import com.cybelio.server.StubServer;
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

/** A teaching-aid lesson without video shows its aid's steps, kinds, age and contents, and counts as learned once shown. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClassHourRealiaActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
    }

    @Test
    public void showsTheAidAndIsLearned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassHourRealiaActivity.class)
                .putExtra("__class_hour_id__", 804L)
                .putExtra("__need_show_next__", true)
                .putExtra("__not_public_class__", true);
        ClassHourRealiaActivity activity = Robolectric.buildActivity(ClassHourRealiaActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        StudentTestEnv.waitFor("aid", () -> name.getText().length() > 0 ? true : null);
        assertEquals("消防教具：干粉灭火器模型", name.getText().toString());
        // The type text joins the aid's kind and its age range, separated by two spaces.
        assertEquals("安全教育-消防  3-6岁", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        ListView steps = activity.findViewById(R.id.lvSteps);
        // The steps list has three entries, and item 1 is the second step.
        assertEquals(3, steps.getAdapter().getCount());
        assertEquals("握住喷管对准火焰根部", steps.getAdapter().getItem(1));
        assertEquals(2, ((ListView) activity.findViewById(R.id.mListViewContent)).getAdapter().getCount());

        // Only the display of the aid marks it learned, so the test waits on the server store and
        // not on the screen.
        StudentTestEnv.waitFor("learned", () -> Store.longOf(server.store().get("classHour", 804), "isLearn") == 1 ? true : null);
    }
}
