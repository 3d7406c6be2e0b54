/*
 * Checks the notice list against the stub server. After a reset and login it waits for the notices
 * to load and checks their order and that another organisation's notice is absent. It then taps
 * the first row and follows the web page it starts back to the server.
 */
package com.talverio.android.notice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.cybelio.android.R;
import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.widget.refresh.PullRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** All notices of the user's organisation, newest first; a tap opens the notice page, which the server serves. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class NoticeListTest {

    @Test
    public void listsTheNoticesAndOpensOne() throws Exception {
        StaffScreens.server().reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        // Loading is asynchronous, so the test polls the decor view's texts for a known notice
        // title.
        StaffScreens.waitFor("the notices", () -> StaffScreens.texts(notices.getWindow().getDecorView()).contains("教职工体检通知"));
        List<String> texts = StaffScreens.texts(notices.getWindow().getDecorView());
        // The first notice's title must appear earlier in the view texts than the other one's.
        assertTrue(texts.indexOf("关于期末考试安排的通知") < texts.indexOf("寒假放假时间安排"));
        assertTrue("another organisation's notice", !texts.contains("培训中心开放日"));

        ListView list = ((PullRefreshListView) notices.findViewById(R.id.pull_refresh_view)).getListView();
        // Position 0 is clicked through the list's own item listener, as a tap on the first row
        // would be.
        list.performItemClick(null, 0, 0);
        Intent web = StaffScreens.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(StaffScreens.server().baseUrl() + "/h5/notice/1", web.getStringExtra("uri"));
        // The page at the web screen's uri is fetched from the stub server and must contain the
        // first notice's title.
        assertTrue(StaffScreens.page(web.getStringExtra("uri")).contains("关于期末考试安排的通知"));
    }
}
