/*
 * Drives two staff screens against the stub server. A received work report takes a comment through
 * the confirm dialog, and an approval's history button opens the applicant's own approval list.
 * Each test starts with WorkbenchTests.logIn, which resets the server's seed data, and the @After
 * hook settles pending requests.
 */
package com.smart.android.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.Store;
import com.pelvatec.dblibrary.customertype.MessageType;
import com.smart.android.workbench.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A received report with its receivers takes a comment; an applicant's history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class ReportAndHistoryTest {

    /** The screens' last requests answer within this test, not in the next one. */
    @After
    public void letAnswersLand() {
        StaffScreens.settle(300);
    }

    @Test
    public void reportTakesAComment() {
        WorkbenchTests.logIn("13800000001");
        // The type and id extras choose the received report; id 5 is the same record the comment
        // is later read back from with DealApprovalTest.stored(5).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkReportDetailActivity.class)
                .putExtra("type", MessageType.RECORD_TO_ME).putExtra("id", 5L);
        WorkReportDetailActivity report = Robolectric.buildActivity(WorkReportDetailActivity.class, intent).setup().get();
        View root = report.getWindow().getDecorView();
        // waitFor polls until the laid-out screen shows the report's title, its content and its
        // author together, so the comment button is pressed on a loaded report.
        StaffScreens.waitFor("the report", () -> WorkbenchTests.shown(root).containsAll(List.of("李主任的日报", "检查教学进度", "王老师")));

        report.findViewById(R.id.btncomment).performClick();
        DealApprovalTest.confirm(report, "确认", "收到，明天家长会见");
        // The comment is checked at the server, as the first entry of the record's comments array,
        // not only on screen.
        assertEquals("收到，明天家长会见", Store.text(DealApprovalTest.stored(5).getAsJsonArray("comments").get(0).getAsJsonObject(), "content"));
        // the comment reloads the report, which stays open
        StaffScreens.waitFor("the comment shown", () -> WorkbenchTests.shown(root).contains("收到，明天家长会见"));
        assertTrue(!report.isFinishing());
    }

    @Test
    public void applicantHistory() {
        WorkbenchTests.logIn("13800000001");
        MyApprovalDetailsActivity leave = DealApprovalTest.open(1);
        WorkbenchTests.click(leave.getWindow().getDecorView(), "历史记录");
        // nextStarted only returns the intent the history button asked to start, so the list
        // screen is built from it by hand below.
        Intent history = StaffScreens.nextStarted();
        // The default of 0 makes a missing id extra fail the assertion instead of passing
        // silently.
        assertEquals(1002L, history.getLongExtra("id", 0));
        MyHistoryApprovalActivity list = Robolectric.buildActivity(MyHistoryApprovalActivity.class, history).setup().get();
        // 李主任's approvals, newest first; not the report, not another applicant's
        StaffScreens.waitFor("the history", () -> WorkbenchTests.listed(list.getWindow().getDecorView()).equals(List.of("请假", "加班", "出差", "外出")));
    }
}
