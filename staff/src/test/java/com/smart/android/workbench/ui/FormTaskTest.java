/*
 * Runs one form task through Robolectric against the test server reached by StaffScreens.server().
 * FormPageActivity loads form record 1, and the test types into its first two text fields, commits
 * through the toolbar button and reads the stored record back. The same start intent then opens
 * FormPageResultActivity, which must show the committed answers. Each step that depends on a
 * server answer goes through StaffScreens.waitFor, because the screens load their data
 * asynchronously.
 */
package com.smart.android.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A form task filled in and committed (its required cell first), then its result page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class FormTaskTest {

    /** The screens' last requests answer within this test, not in the next one. */
    @After
    public void letAnswersLand() {
        StaffScreens.settle(300);
    }

    @Test
    public void fillsInCommitsAndShowsTheResult() {
        WorkbenchTests.logIn("13800000001");
        // The record id travels as a text extra, and the result page is opened later with this
        // same intent.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FormPageActivity.class).putExtra("formRecordId", "1");
        FormPageActivity task = Robolectric.buildActivity(FormPageActivity.class, start).setup().get();
        View root = task.getWindow().getDecorView();
        StaffScreens.waitFor("the form", () -> WorkbenchTests.shown(root).containsAll(List.of("学期教学计划", "本学期目标", "每周课时")));
        // The toolbar's next button comes from the shared com.cybelio.android resources, not from
        // the workbench module's R.
        View submit = task.findViewById(com.cybelio.android.R.id.btn_toolbar_next);
        assertFalse("the required cell is empty", submit.isEnabled());

        // Text fields are gathered in touchable order, so index 0 and index 1 are taken to be the
        // 本学期目标 and 每周课时 cells in that order; a layout that reorders them breaks the typing below.
        List<EditText> edits = new ArrayList<>();
        for (View v : root.getTouchables()) {
            if (v instanceof EditText) {
                edits.add((EditText) v);
            }
        }
        edits.get(0).setText("完成三年级数学教学");
        edits.get(1).setText("12");
        // Advancing the main looper by a second lets work posted after typing run, so the button's
        // enabled state reflects the new text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(submit.isEnabled());
        submit.performClick();
        // A fillTime above zero marks that the commit reached the server; the form JSON is read
        // only after that.
        StaffScreens.waitFor("the form at the server", () -> Store.longOf(StaffScreens.server().store().get("wbFormRecord", 1), "fillTime") > 0);
        String form = StaffScreens.server().store().get("wbFormRecord", 1).getAsJsonObject("form").toString();
        // The quoted "12" shows that the hours answer is stored as a JSON string. On failure, the
        // message prints the whole form.
        assertTrue(form, form.contains("完成三年级数学教学") && form.contains("\"12\""));

        FormPageResultActivity result = Robolectric.buildActivity(FormPageResultActivity.class, start).setup().get();
        StaffScreens.waitFor("the result", () -> WorkbenchTests.shown(result.getWindow().getDecorView())
                .containsAll(List.of("学期教学计划", "王老师", "李主任", "完成三年级数学教学", "12")));
    }
}
