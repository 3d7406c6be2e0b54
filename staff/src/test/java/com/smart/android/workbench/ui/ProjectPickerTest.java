/*
 * Exercises the two cell pickers a form opens, building each directly with a CellModel in the obj
 * extra and running it against the test server. The project picker test goes one level down, adds
 * a project through the toolbar's add dialog and checks it in the store. It then taps the project
 * and reads the cell returned in the result intent. The finance picker test passes a project id
 * and an approval id as the form does, and checks that the tapped finance record comes back in the
 * same cell.
 */
package com.smart.android.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.Store;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.workbench.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The project and finance pickers of a form's cells. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class ProjectPickerTest {

    /** The screens' last requests answer within this test, not in the next one. */
    @After
    public void letAnswersLand() {
        StaffScreens.settle(300);
    }

    @Test
    public void goesDownAddsAndPicksAProject() {
        WorkbenchTests.logIn("13800000001");
        // Only the cell id is set here; the text and the value are read back from the cell the
        // picker returns.
        CellModel cell = new CellModel();
        cell.setCellId(3019);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProjectChooseActivity.class).putExtra("obj", cell);
        ProjectChooseActivity picker = Robolectric.buildActivity(ProjectChooseActivity.class, start).setup().get();
        View root = picker.getWindow().getDecorView();
        StaffScreens.waitFor("the projects", () -> WorkbenchTests.shown(root).contains("校园建设(1)"));
        // 下级 opens the listed project's sub-projects, and the wait below confirms that this level
        // has loaded.
        WorkbenchTests.click(root, "下级");
        StaffScreens.waitFor("the sub-projects", () -> WorkbenchTests.shown(root).contains("操场翻新"));

        // The toolbar's right image opens the add dialog, whose editcontent and yes views are read
        // from the latest dialog.
        picker.findViewById(com.cybelio.android.R.id.image_toolbar_next).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.editcontent)).setText("新教学楼");
        dialog.findViewById(R.id.yes).performClick();
        // The new name shows in the list only after the add has answered and the picker has
        // refreshed what it shows.
        StaffScreens.waitFor("the added project", () -> WorkbenchTests.shown(root).contains("新教学楼"));
        assertEquals(1, Store.longOf(StaffScreens.server().store().first("wbProject", p -> "新教学楼".equals(Store.text(p, "name"))), "parentId"));

        // Tapping a project sets RESULT_OK, and the picked cell is read back as the Serializable
        // obj extra of the result intent.
        WorkbenchTests.click(root, "新教学楼");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        CellModel picked = (CellModel) shadowOf(picker).getResultIntent().getSerializableExtra("obj");
        assertEquals("新教学楼", picked.getText());
        // The value only has to contain the name, so other content around it is allowed; the
        // message prints the value on failure.
        assertTrue(picked.getValue(), picked.getValue().contains("新教学楼"));
    }

    /** The finance picker lists the chosen project's finance records; a tap picks one for the cell. */
    @Test
    public void picksAFinanceRecordOfTheProject() {
        WorkbenchTests.logIn("13800000001");
        CellModel cell = new CellModel();
        cell.setCellId(3020);
        // as the form starts it: the project picked in the form's project cell, the new approval's id
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FinanceChooseActivity.class)
                .putExtra("obj", cell).putExtra("id", 1L).putExtra("longData", 0L);
        // The project id and approval id extras are set in the intent before setup, because the
        // picker loads its records while it starts.
        FinanceChooseActivity picker = Robolectric.buildActivity(FinanceChooseActivity.class, start).setup().get();
        View root = picker.getWindow().getDecorView();
        StaffScreens.waitFor("the finance records", () -> WorkbenchTests.shown(root).containsAll(List.of("办公经费", "教研经费")));
        // A tap on a record returns the result straight away, with no confirm step between.
        WorkbenchTests.click(root, "教研经费");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        CellModel picked = (CellModel) shadowOf(picker).getResultIntent().getSerializableExtra("obj");
        assertEquals("教研经费", picked.getText());
        // The returned cell keeps the cell id it was started with, while its text becomes the
        // picked record's name.
        assertEquals(3020, (int) picked.getCellId());
    }
}
