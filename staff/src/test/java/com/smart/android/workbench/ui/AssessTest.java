/*
 * Opens the KPI sheet for score record "1", picks a score for each of its two items and submits.
 * It then checks the stored total and that the result screen shows it. Choices are found as
 * CheckBoxes in the view tree, and the submit button is enabled only once every item has a score.
 */
package com.smart.android.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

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

import java.util.ArrayList;
import java.util.List;

/** A KPI sheet scored item by item and submitted once every item has a score; its result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class AssessTest {

    /** The screens' last requests answer within this test, not in the next one. */
    @After
    public void letAnswersLand() {
        // Settling 300 ms lets the screens' last answers land before the next test resets the
        // server.
        StaffScreens.settle(300);
    }

    /**
     * Walks the tree depth-first in child order, so the list index follows on-screen order: item
     * one's options first, then item two's.
     */
    private static void boxes(View v, List<CheckBox> out) {
        if (v instanceof CheckBox) {
            out.add((CheckBox) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                boxes(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void scoresASheetAndShowsTheScore() {
        WorkbenchTests.logIn("13800000001");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AssessActivity.class).putExtra("scoreRecordId", "1");
        AssessActivity sheet = Robolectric.buildActivity(AssessActivity.class, start).setup().get();
        View root = sheet.getWindow().getDecorView();
        StaffScreens.waitFor("the sheet", () -> WorkbenchTests.shown(root).containsAll(List.of("十二月教师考核", "教学工作", "备课质量 (10分)", "课堂纪律 (10分)")));
        View submit = sheet.findViewById(com.cybelio.android.R.id.btn_toolbar_next);

        // each item offers 0, 5 and 10 points: 10 for the first, then 5 for the second
        List<CheckBox> options = new ArrayList<>();
        boxes(root, options);
        // Six boxes means two items with three options each, 0, 5 and 10. So index 2 is 10 points
        // for the first item and index 4 is 5 points for the second.
        assertEquals(6, options.size());
        options.get(2).performClick();
        assertFalse("one item is still without a score", submit.isEnabled());
        // shown is called for its layout pass. The boxes are then collected again, not reused, so
        // the second click goes to a view that is on screen after the first click.
        WorkbenchTests.shown(root);
        options.clear();
        boxes(root, options);
        options.get(4).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();
        // fillTime turning positive shows the server stored the submission. The stored score is
        // 15, that is 10 + 5.
        StaffScreens.waitFor("the score at the server", () -> Store.longOf(StaffScreens.server().store().get("wbScoreRecord", 1), "fillTime") > 0);
        assertEquals(15, Store.longOf(StaffScreens.server().store().get("wbScoreRecord", 1).getAsJsonObject("form"), "score"));

        // The result screen is opened with the same intent, for score record "1". It shows 15 of a
        // possible 20, two items of 10 points each, and each item's own mark.
        AssessResultActivity result = Robolectric.buildActivity(AssessResultActivity.class, start).setup().get();
        StaffScreens.waitFor("the result", () -> WorkbenchTests.shown(result.getWindow().getDecorView())
                .containsAll(List.of("15分", "20分", "备课质量 (10/10)", "课堂纪律 (5/10)")));
    }
}
