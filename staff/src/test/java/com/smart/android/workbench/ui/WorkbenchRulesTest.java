package com.smart.android.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.smart.android.workbench.customertype.ApprovalType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The rules the approval jobs rest on: who may do what with an approval (the server's buttons), the
 * applicant's urge choices, an empty comment refused, a form's required cells.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class WorkbenchRulesTest {

    /** The screens' last requests answer within this test, not in the next one. */
    @After
    public void letAnswersLand() {
        StaffScreens.settle(300);
    }

    @Test
    public void applicantAndOthersSeeTheirOwnActions() {
        WorkbenchTests.logIn("13800000001");
        // the applicant of a pending approval revokes or urges it, but can't approve it
        MyApprovalDetailsActivity own = DealApprovalTest.open(2);
        List<String> shown = WorkbenchTests.shown(own.getWindow().getDecorView());
        assertTrue(shown.containsAll(List.of("撤销", "催办", "评论")));
        assertFalse(shown.contains("同意"));
        WorkbenchTests.click(own.getWindow().getDecorView(), "催办");
        WorkbenchTests.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "应用内催办");
        StaffScreens.waitFor("the reminder at the server", () -> "[101]".equals(String.valueOf(DealApprovalTest.stored(2).get("reminds"))));

        // an empty comment is refused: the dialog stays, nothing is kept
        WorkbenchTests.click(own.getWindow().getDecorView(), "评论");
        DealApprovalTest.confirmDialog(own);
        WorkbenchTests.click(DealApprovalTest.confirmDialog(own), "确认");
        StaffScreens.settle(300);
        assertEquals(0, DealApprovalTest.stored(2).getAsJsonArray("comments").size());
        assertTrue(DealApprovalTest.confirmDialog(own).isShown());

        // 李主任 is not in this approval's flow: no approver's buttons
        WorkbenchTests.logIn("13800000002");
        MyApprovalDetailsActivity other = DealApprovalTest.open(7);
        assertFalse(WorkbenchTests.shown(other.getWindow().getDecorView()).contains("同意"));
    }

    @Test
    public void aFormNeedsItsRequiredCells() {
        WorkbenchTests.logIn("13800000001");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditFromActivity.class).putExtra("obj", ApprovalType.AT_LEAVE);
        EditFromActivity form = Robolectric.buildActivity(EditFromActivity.class, start).setup().get();
        View root = form.getWindow().getDecorView();
        StaffScreens.waitFor("the leave form", () -> WorkbenchTests.shown(root).containsAll(List.of("请假", "请假类型", "请假天数")));
        int before = StaffScreens.server().store().count("wbApproval", a -> true);
        WorkbenchTests.click(root, "提交");
        assertEquals("请假类型不能为空", ShadowToast.getTextOfLatestToast());
        StaffScreens.settle(300);
        assertEquals(before, StaffScreens.server().store().count("wbApproval", a -> true));
    }
}
