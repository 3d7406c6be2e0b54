package com.smart.android.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvatec.dblibrary.DBManager;
import com.smart.android.workbench.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** An approval's detail and what its approver or applicant does with it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class DealApprovalTest {

    /** The screens' last requests answer within this test, not in the next one. */
    @After
    public void letAnswersLand() {
        StaffScreens.settle(300);
    }

    /** The detail as the lists open it: the list's source code and the id as text. */
    static MyApprovalDetailsActivity open(long approvalId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyApprovalDetailsActivity.class)
                .putExtra("source", "101").putExtra("approvalId", String.valueOf(approvalId));
        MyApprovalDetailsActivity detail = Robolectric.buildActivity(MyApprovalDetailsActivity.class, intent).setup().get();
        StaffScreens.waitFor("the approval", () -> StaffScreens.texts(detail.getWindow().getDecorView()).contains("评论"));
        return detail;
    }

    static JsonObject stored(long id) {
        return StaffScreens.server().store().get("wbApproval", id);
    }

    /** Writes the reason into the open confirm dialog, confirms and goes back from the result. */
    /** The open confirm dialog's content. */
    static View confirmDialog(androidx.fragment.app.FragmentActivity detail) {
        View[] form = new View[1];
        StaffScreens.waitFor("the confirm dialog", () -> {
            for (androidx.fragment.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof ApprovalConfirmDialogFragment && f.getView() != null) {
                    form[0] = f.getView();
                }
            }
            return form[0] != null;
        });
        return form[0];
    }

    static void confirm(androidx.fragment.app.FragmentActivity detail, String button, String reason) {
        View[] form = {confirmDialog(detail)};
        ((EditText) form[0].findViewById(R.id.edtcontent)).setText(reason);
        WorkbenchTests.click(form[0], button);
        StaffScreens.waitFor("the result", () -> ShadowDialog.getLatestDialog() != null
                && StaffScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("返回"));
        WorkbenchTests.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "返回");
    }

    @Test
    public void agreeAndRefuse() {
        WorkbenchTests.logIn("13800000001");
        MyApprovalDetailsActivity leave = open(1);
        assertTrue(StaffScreens.texts(leave.getWindow().getDecorView()).containsAll(java.util.List.of("李主任的请假", "审批中", "同意", "拒绝", "转交")));
        WorkbenchTests.click(leave.getWindow().getDecorView(), "同意");
        confirm(leave, "确认同意", "同意请假");
        assertEquals(103, Store.longOf(stored(1), "status"));
        JsonObject flow = stored(1).getAsJsonArray("flows").get(0).getAsJsonObject();
        assertEquals("同意请假", Store.text(flow, "comment"));
        assertTrue(leave.isFinishing());

        MyApprovalDetailsActivity purchase = open(7);
        WorkbenchTests.click(purchase.getWindow().getDecorView(), "拒绝");
        confirm(purchase, "确认拒绝", "预算不足");
        assertEquals(104, Store.longOf(stored(7), "status"));
    }

    @Test
    public void forwardAndRevoke() {
        WorkbenchTests.logIn("13800000001");
        DBManager.getInstance().sendSyncVersions(RuntimeEnvironment.getApplication());
        StaffScreens.waitFor("the synced directory", () -> DBManager.getInstance().getOrgMembers(1).size() >= 2);

        // forward: the member picker checks the chosen member at the server, then the reason
        MyApprovalDetailsActivity purchase = open(7);
        WorkbenchTests.click(purchase.getWindow().getDecorView(), "转交");
        Intent pick = StaffScreens.nextStarted();
        assertEquals(CheckFormApprovalActivity.class.getName(), pick.getComponent().getClassName());
        CheckFormApprovalActivity picker = Robolectric.buildActivity(CheckFormApprovalActivity.class, pick).setup().get();
        // the school's members sit in its departments, which the seed directory doesn't have: the
        // picked member (李主任) is handed to the picker as a tap on its row does
        picker.onMemberClick(DBManager.getInstance().getOrgMembers(1).get(0));
        StaffScreens.waitFor("the checked member", picker::isFinishing);
        shadowOf(purchase).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        StaffScreens.settle(50);
        confirm(purchase, "确认转交", "请李主任审批");
        JsonArray flows = stored(7).getAsJsonArray("flows");
        assertEquals(105, Store.longOf(flows.get(0).getAsJsonObject(), "status"));
        assertEquals(1002, Store.longOf(flows.get(1).getAsJsonObject(), "personId"));
        assertEquals(101, Store.longOf(flows.get(1).getAsJsonObject(), "status"));

        // revoke: the applicant's own approval, after confirming
        MyApprovalDetailsActivity outing = open(2);
        WorkbenchTests.click(outing.getWindow().getDecorView(), "撤销");
        Dialog sure = ShadowDialog.getLatestDialog();
        WorkbenchTests.click(sure.getWindow().getDecorView(), "确认");
        StaffScreens.waitFor("the revoke at the server", () -> Store.longOf(stored(2), "status") == 105);
        // the page reloads: the revoked status shows and the 撤销 button is gone
        StaffScreens.waitFor("the revoked page", () -> StaffScreens.texts(outing.getWindow().getDecorView()).contains("已撤销"));
        assertFalse(StaffScreens.texts(outing.getWindow().getDecorView()).contains("撤销"));
    }

    /** The applicant's revoked approval offers 重新发起 under "...", which opens the form again. */
    @Test
    public void startsAgainFromTheMoreSheet() {
        WorkbenchTests.logIn("13800000001");
        StaffScreens.server().store().update("wbApproval", 2, a -> a.addProperty("status", 105));
        MyApprovalDetailsActivity outing = open(2);
        WorkbenchTests.click(outing.getWindow().getDecorView(), "...");
        WorkbenchTests.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新发起");
        assertEquals(EditFromActivity.class.getName(), StaffScreens.nextStarted().getComponent().getClassName());
    }
}
