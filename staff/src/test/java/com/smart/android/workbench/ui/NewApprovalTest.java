/*
 * Takes a new approval from the form of server module 301 through to the launched list.
 * EditFromActivity loads the form, and the test builds the post picker and the image grid from the
 * intents the form starts, then feeds their results back with receiveResult. The filled form is
 * submitted to the test server, and the stored approval is checked cell by cell.
 * OtherApprovalListActivity is then opened to find it there. The store's form 5 is changed before
 * the screen starts, so the form loads the changed cell. A second test only checks that the weekly
 * report type opens its own form.
 */
package com.smart.android.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.Store;
import com.google.gson.JsonObject;
import com.pelvatec.dblibrary.customertype.MessageType;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.workbench.customertype.ApprovalType;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.smart.android.workbench.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** A new approval from a server module's form, with a post, an amount and a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class NewApprovalTest {

    /** The screens' last requests answer within this test, not in the next one. */
    @After
    public void letAnswersLand() {
        StaffScreens.settle(300);
    }

    @Test
    public void submitsAFormAndShowsItAsLaunched() throws Exception {
        WorkbenchTests.logIn("13800000001");
        // the amount cell as a finance amount (financeType 102): its field takes the amount filter
        StaffScreens.server().store().update("wbForm", 5, f -> f.getAsJsonArray("cells").get(3).getAsJsonObject().addProperty("financeType", 102));
        // the home's module row starts the form with the module's id
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditFromActivity.class).putExtra("id", 301L);
        EditFromActivity form = Robolectric.buildActivity(EditFromActivity.class, start).setup().get();
        View root = form.getWindow().getDecorView();
        StaffScreens.waitFor("the form", () -> WorkbenchTests.shown(root).containsAll(List.of("费用报销", "所属岗位", "报销金额(元)", "审批人", "李主任")));

        // the post picker
        form.findViewById(R.id.tvchoice).performClick();
        // Robolectric does not run a started activity, so the picker is built here from the
        // captured intent, and its result is handed back to the form by hand at the receiveResult
        // call below.
        Intent pick = StaffScreens.nextStarted();
        assertEquals(PostListActivity.class.getName(), pick.getComponent().getClassName());
        PostListActivity posts = Robolectric.buildActivity(PostListActivity.class, pick).setup().get();
        StaffScreens.waitFor("the posts", () -> WorkbenchTests.shown(posts.getWindow().getDecorView()).contains("班主任"));
        WorkbenchTests.click(posts.getWindow().getDecorView(), "班主任");
        // A tap on a post finishes the picker at once, with its choice in the result intent.
        assertTrue(posts.isFinishing());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(posts).getResultIntent());
        assertTrue(WorkbenchTests.shown(root).contains("班主任"));

        // the amount and the reason
        List<EditText> edits = new ArrayList<>();
        // The fields are read in touchable order: index 0 is the amount field that carries the
        // amount filter, and index 1 is the reason.
        for (View v : root.getTouchables()) {
            if (v instanceof EditText) {
                edits.add((EditText) v);
            }
        }
        edits.get(0).setText("128.5");
        // Appending runs the field's input filters as a keystroke would, so the second dot is
        // rejected and the text stays 128.5.
        edits.get(0).append(new android.text.SpannableStringBuilder(".")); // a second dot, as a keyboard delivers it
        assertEquals("128.5", edits.get(0).getText().toString());
        // The amount is typed with two decimals, and the stored form is later searched for this
        // exact text.
        edits.get(0).setText("128.50");
        edits.get(1).setText("购买教具");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // kept 800 ms after typing stops

        // a photo from the album
        form.findViewById(R.id.ivadd).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The album choice, item 1 of the source sheet, starts the image grid, which is not run
        // either; its answer is built by hand below.
        Intent grid = StaffScreens.nextStarted();
        assertEquals(ImageGridActivity.class.getName(), grid.getComponent().getClassName());
        ImageItem photo = new ImageItem();
        photo.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bill.jpg").getAbsolutePath();
        // An empty file is created so that the photo's path exists on disk when the form handles
        // it.
        new FileOutputStream(photo.path).close();
        ArrayList<ImageItem> chosen = new ArrayList<>();
        chosen.add(photo);
        // The grid's answer is delivered under request code 1004, with the picked items in the
        // extra_result_items list.
        shadowOf(form).receiveResult(grid, 1004, new Intent().putExtra("extra_result_items", chosen));
        // The file name shows only after the form has handled the picked item, so the submit below
        // carries the photo.
        StaffScreens.waitFor("the uploaded photo", () -> WorkbenchTests.shown(root).contains("bill.jpg"));

        WorkbenchTests.click(root, "提交");
        // Counting by title lets the wait pass only once exactly one 费用报销 approval exists, so a
        // double submit would keep it waiting.
        StaffScreens.waitFor("the approval at the server", () -> StaffScreens.server().store().count("wbApproval",
                a -> "费用报销".equals(Store.text(a, "title"))) == 1);
        JsonObject stored = StaffScreens.server().store().first("wbApproval", a -> "费用报销".equals(Store.text(a, "title")));
        assertEquals(1001, Store.longOf(stored, "applyerId"));
        assertEquals(102, Store.longOf(stored, "status"));
        String cells = stored.getAsJsonObject("form").toString();
        // Each typed or picked value must appear in the stored form JSON, and the message prints
        // that JSON on failure.
        assertTrue(cells, cells.contains("班主任") && cells.contains("128.50") && cells.contains("购买教具") && cells.contains("bill.jpg"));

        // it shows among the approvals the user launched
        Intent launched = new Intent(RuntimeEnvironment.getApplication(), OtherApprovalListActivity.class).putExtra("type", MessageType.APPROVAL);
        // The launched list is opened with type MessageType.APPROVAL and searched among its listed
        // rows rather than all shown text.
        OtherApprovalListActivity mine = Robolectric.buildActivity(OtherApprovalListActivity.class, launched).setup().get();
        StaffScreens.waitFor("the new approval listed", () -> WorkbenchTests.listed(mine.getWindow().getDecorView()).contains("费用报销"));
    }

    /** The home's weekly report opens its form. */
    @Test
    public void opensTheWeeklyReportForm() {
        WorkbenchTests.logIn("13800000001");
        // Starting with the obj extra instead of a module id opens the form of a built-in approval
        // type.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditFromActivity.class).putExtra("obj", ApprovalType.AT_WEEKLY_WORK_REPORT);
        EditFromActivity form = Robolectric.buildActivity(EditFromActivity.class, start).setup().get();
        StaffScreens.waitFor("the form", () -> WorkbenchTests.shown(form.getWindow().getDecorView()).containsAll(List.of("本周工作", "下周计划", "李主任")));
    }
}
