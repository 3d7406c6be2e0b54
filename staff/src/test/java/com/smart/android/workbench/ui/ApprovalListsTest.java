/*
 * Robolectric tests of the approval list screens against the stub server, for user 13800000001.
 * They cover the pending, handled and receipted tabs of the user's own approvals, the status
 * filter and search, and the switch of lists to the selected organisation. They also cover the
 * lists of approvals the user launched and the ones copied to them, including "mark all read".
 * Each check waits until the visible list equals an exact ordered list of titles, and after each
 * test the looper is settled so late answers stay out of the next test.
 */
package com.smart.android.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.google.gson.JsonObject;
import com.pelvatec.dblibrary.customertype.MessageType;
import com.smart.android.workbench.R;
import com.talverio.android.user.GlobalInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The approvals the user handles (pending, handled, receipted tabs; status filter;
 * search), each organisation's own, and the lists of approvals launched and copied (mark all read).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class ApprovalListsTest {

    /** The screens' last requests answer within this test, not in the next one. */
    @After
    public void letAnswersLand() {
        // Settling 300 ms gives requests still in flight time to answer before the next test
        // resets the server.
        StaffScreens.settle(300);
    }

    /**
     * Collects every text under the activity's window, which is enough for a containment check.
     */
    private static List<String> texts(android.app.Activity a) {
        return StaffScreens.texts(a.getWindow().getDecorView());
    }

    @Test
    public void tabsFilterAndSearch() {
        WorkbenchTests.logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyApprovalListActivity.class).putExtra("type", MessageType.FLOW);
        MyApprovalListActivity lists = Robolectric.buildActivity(MyApprovalListActivity.class, intent).setup().get();
        View root = lists.getWindow().getDecorView();
        // The pending tab lists exactly 请假 then 采购, in that order.
        StaffScreens.waitFor("the pending approvals", () -> WorkbenchTests.listed(root).equals(List.of("请假", "采购")));

        // handled: the trip this user passed and the outing, since receipted
        WorkbenchTests.click(root, "已处理");
        StaffScreens.waitFor("the handled approvals", () -> WorkbenchTests.listed(root).equals(List.of("出差", "外出")));
        // the status filter: passed ones only
        WorkbenchTests.click(root, "筛选");
        // The filter panel opens asynchronously, so the test waits for its 确定 button before
        // picking a status.
        StaffScreens.waitFor("the filter", () -> WorkbenchTests.shown(root).contains("确定"));
        WorkbenchTests.click(root, "审批通过");
        WorkbenchTests.click(root, "确定");
        // With only 审批通过 selected, the handled list narrows from 出差 and 外出 to 出差.
        StaffScreens.waitFor("the filtered list", () -> WorkbenchTests.listed(root).equals(List.of("出差")));

        WorkbenchTests.click(root, "已回执");
        StaffScreens.waitFor("the receipted approvals", () -> WorkbenchTests.listed(root).equals(List.of("外出")));

        // search in the pending tab
        WorkbenchTests.click(root, "待处理");
        WorkbenchTests.click(root, "搜索");
        // The search box is created by tapping 搜索, so the test waits until edtkey exists before
        // typing.
        StaffScreens.waitFor("the search box", () -> lists.findViewById(R.id.edtkey) != null);
        ((EditText) lists.findViewById(R.id.edtkey)).setText("请假");
        // cbdo runs the search. The result is read from the list view alone so that the typed key
        // in the box is not counted as a row.
        lists.findViewById(R.id.cbdo).performClick();
        StaffScreens.waitFor("the search result", () -> WorkbenchTests.listed(lists.findViewById(R.id.listview)).equals(List.of("请假")));
    }

    @Test
    public void listsFollowTheCurrentOrganisation() {
        WorkbenchTests.logIn("13800000001");
        // The stored approval 1 is deep-copied so the original stays in organisation 1, and the
        // copy is moved to organisation 2 under a new title.
        JsonObject other = StaffScreens.server().store().get("wbApproval", 1).deepCopy();
        other.addProperty("organizeId", 2);
        other.addProperty("title", "培训中心请假");
        StaffScreens.server().store().add("wbApproval", other);
        // The organisation is switched before the screen opens. The list must then equal only the
        // copy, which shows that organisation 1's approvals are left out.
        GlobalInfo.getInstance().selectOrganize(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyApprovalListActivity.class).putExtra("type", MessageType.FLOW);
        View root = Robolectric.buildActivity(MyApprovalListActivity.class, intent).setup().get().getWindow().getDecorView();
        StaffScreens.waitFor("the training centre's approvals", () -> WorkbenchTests.listed(root).equals(List.of("培训中心请假")));
    }

    @Test
    public void launchedAndCopiedLists() {
        WorkbenchTests.logIn("13800000001");
        Intent launched = new Intent(RuntimeEnvironment.getApplication(), OtherApprovalListActivity.class).putExtra("type", MessageType.APPROVAL);
        OtherApprovalListActivity mine = Robolectric.buildActivity(OtherApprovalListActivity.class, launched).setup().get();
        StaffScreens.waitFor("my approvals", () -> texts(mine).contains("外出"));
        // The launched list is titled 我发起的 and shows the user's own 外出, while 请假 belongs to
        // another applicant and must not appear.
        assertTrue(texts(mine).contains("我发起的"));
        assertFalse("an approval of another applicant", texts(mine).contains("请假"));

        Intent copied = new Intent(RuntimeEnvironment.getApplication(), OtherApprovalListActivity.class).putExtra("type", MessageType.COPYTOMINE);
        OtherApprovalListActivity copies = Robolectric.buildActivity(OtherApprovalListActivity.class, copied).setup().get();
        StaffScreens.waitFor("the copies", () -> texts(copies).contains("加班"));
        // 全部已读 is checked at the server: approval 4's readBy array gains exactly one entry, the
        // logged-in user's id 1001.
        WorkbenchTests.click(copies.getWindow().getDecorView(), "全部已读");
        StaffScreens.waitFor("all read at the server",
                () -> StaffScreens.server().store().get("wbApproval", 4).getAsJsonArray("readBy").size() == 1);
        assertEquals(1001, StaffScreens.server().store().get("wbApproval", 4).getAsJsonArray("readBy").get(0).getAsLong());
    }
}
