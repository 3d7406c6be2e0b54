/*
 * Tests the notification centre opened from the home screen's message icon, and the notification
 * detail screen, against the server's notification records. openCentre builds the home screen,
 * taps into the centre and waits for three data rows. rows counts adapter items minus headers and
 * footers, tapRow clicks the row whose model has a given name, and read checks a record's read
 * flag in the store. In edit mode a row tap selects the row. Outside edit mode it marks the
 * notification read and opens its route.
 */
package com.cybelio.android.ui.me.msgnotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cybelio.android.R;
import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.android.model.MessageNotifyModel;
import com.cybelio.android.ui.main.Main2Activity;
import com.cybelio.android.ui.me.MeTest;
import com.cybelio.server.Store;
import com.cybelio.server.StubServer;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.widget.refresh.PullRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The notification centre from the drawer's message icon, and a notification's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class MessageNotifyTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StaffScreens.server();
        server.reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    /**
     * Set only by openCentre; the detail test never calls it and does not use these fields.
     */
    private MessageNotifyActivity centre;
    private ListView list;

    private void openCentre() {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        centre = MeTest.tap(home, R.id.image_message);
        list = ((PullRefreshListView) centre.findViewById(R.id.pull_refresh_view)).getListView();
        StaffScreens.waitFor("the notifications", () -> rows() == 3);
    }

    private int rows() {
        // A null adapter before the first load counts as zero. The pull-to-refresh list's headers
        // and footers are subtracted so only data rows count.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private void tapRow(String name) {
        // Scans raw adapter positions, headers included, so the index passed to performItemClick
        // is the adapter's own. Items that are not notification models are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MessageNotifyModel && name.equals(((MessageNotifyModel) item).getName())) {
                list.performItemClick(null, i, i);
                StaffScreens.settle(20);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private void tap(int id) {
        centre.findViewById(id).performClick();
        StaffScreens.settle(200);
    }

    private boolean read(long id) {
        // A record counts as read only when its read field is exactly 1.
        return Store.longOf(server.store().get("notification", id), "read") == 1;
    }

    @Test
    public void marksReadAllReadAndDeletesInEditMode() {
        openCentre();
        // The first data row must be the approval request, so the order of the rows is checked
        // too.
        assertEquals("请审批李主任的请假申请", ((MessageNotifyModel) list.getAdapter().getItem(list.getHeaderViewsCount())).getName());
        TextView doRead = centre.findViewById(R.id.tvdoread);

        // The toolbar's right button toggles edit mode. With a row selected, the read action is
        // labelled 标已读 rather than 全部已读.
        tap(R.id.btn_toolbar_next);
        tapRow("请审批李主任的请假申请");
        assertEquals("标已读", doRead.getText().toString());
        tap(R.id.tvdoread);
        StaffScreens.waitFor("marked read", () -> read(1));
        // Marking read covers only the selected record 1; record 2 stays unread.
        assertFalse(read(2));
        // The server answers' messages are shown as toasts, and no empty toast may appear.
        assertTrue("the answers' messages are toasted, none empty", ShadowToast.showedToast("已读") && !ShadowToast.showedToast(""));

        // Tapping the approval row again clears its selection, so only the second named row,
        // record 2, is deleted and three rows become two.
        tapRow("请审批李主任的请假申请");
        tapRow("本周教学日志待提交");
        tap(R.id.tvdoDel);
        StaffScreens.waitFor("the deletion", () -> rows() == 2);
        assertNull(server.store().get("notification", 2));

        tap(R.id.btn_toolbar_next);
        // Leaving edit mode restores the all-read label and disables delete.
        assertEquals("全部已读", doRead.getText().toString());
        assertFalse(centre.findViewById(R.id.tvdoDel).isEnabled());
        // Both remaining records are set back to unread. Record 3 belongs to another user, so
        // all-read must change record 1 and leave record 3 alone.
        server.store().update("notification", 1, n -> n.addProperty("read", 0));
        server.store().update("notification", 3, n -> n.addProperty("read", 0)); // another user's
        tap(R.id.tvdoread);
        StaffScreens.waitFor("all read", () -> read(1));
        assertFalse(read(3));

        // a pull-to-refresh shows the rows unchecked, so a selection made before it is dropped
        tapRow("请审批李主任的请假申请");
        Object before = list.getAdapter().getItem(list.getHeaderViewsCount());
        ((PullRefreshListView) centre.findViewById(R.id.pull_refresh_view)).startRefresh();
        // Reloading puts new item objects in the adapter, so a change in the first item's identity
        // shows the refresh is done.
        StaffScreens.waitFor("the reloaded rows", () -> list.getAdapter().getItem(list.getHeaderViewsCount()) != before);
        // The earlier selection was dropped by the refresh, so delete refuses with a toast and
        // record 1 stays.
        tap(R.id.tvdoDel);
        assertTrue(ShadowToast.showedToast("请选择要删除的消息"));
        assertNotNull(server.store().get("notification", 1));
    }

    @Test
    public void aTapMarksTheNotificationReadAndOpensItsRoute() {
        openCentre();
        tapRow("请审批李主任的请假申请");
        // Outside edit mode a tap marks record 1 read and starts the web screen with the route
        // stored for that notification.
        StaffScreens.waitFor("marked read", () -> read(1));
        Intent opened = StaffScreens.nextStarted();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("/android/workbench/approval/detail?approvalId=1&root=1", opened.getStringExtra("uri"));
    }

    @Test
    public void theDetailShowsDatesStatusExecutorsAndCopies() {
        // The detail screen takes the notification id as a string extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageNotifyDetailsActivity.class)
                .putExtra("notifyId", "1");
        MessageNotifyDetailsActivity detail = Robolectric.buildActivity(MessageNotifyDetailsActivity.class, intent).setup().get();
        // Waits until the decor view's texts include a name from the loaded record, which shows
        // the detail has been filled.
        StaffScreens.waitFor("the detail", () -> StaffScreens.texts(detail.getWindow().getDecorView()).contains("李主任"));
        List<String> texts = StaffScreens.texts(detail.getWindow().getDecorView());
        assertTrue(texts.contains("请审批李主任的请假申请"));
        assertTrue(texts.contains("进行中"));
        assertTrue(texts.contains("王老师"));
        long start = Store.longOf(server.store().get("notification", 1), "startTime");
        // The start label must equal the stored startTime formatted by DateTime.formatDateTime.
        assertEquals(DateTime.formatDateTime(start), ((TextView) detail.findViewById(R.id.tvstart)).getText().toString());
    }
}
