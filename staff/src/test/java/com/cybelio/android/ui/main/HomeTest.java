package com.cybelio.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.android.R;
import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.smart.android.ui.web.WebActivity;
import com.talverio.android.task.ui.JobHistoryActivity;
import com.talverio.android.task.ui.RouterHelper;
import com.smart.android.widget.refresh.PullRefreshListView;
import com.talverio.android.task.bean.TaskJob;
import com.talverio.android.user.GlobalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home screen shows the user's tasks, notices and drawer menus from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class HomeTest {
    private Main2Activity home;

    @Before
    public void setUp() {
        StaffScreens.server().reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        home = Robolectric.buildActivity(Main2Activity.class).setup().get();
    }

    @Test
    public void showsTasksNoticesAndMenus() throws Exception {
        StaffScreens.waitFor("tasks and notices", () -> {
            List<String> t = StaffScreens.texts(home.getWindow().getDecorView());
            return t.contains("提交本周教学日志") && t.contains("关于期末考试安排的通知");
        });
        List<String> texts = StaffScreens.texts(home.getWindow().getDecorView());
        assertTrue(texts.contains("我的任务"));
        assertTrue(texts.contains("实验室设备巡检"));
        assertTrue("closed tasks are not current", !texts.contains("图书馆设备巡检"));

        RecyclerView up = home.findViewById(R.id.recycler_view_menu);
        StaffScreens.waitFor("the menus", () -> up.getAdapter().getItemCount() == 3);
        RecyclerView down = home.findViewById(R.id.recycler_view_menu_bottom);
        assertEquals(2, down.getAdapter().getItemCount());
        // 帮助 carries the web route of a page: a tap opens the stand-in's help page
        StaffScreens.row(down, "帮助").performClick();
        Intent web = StaffScreens.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(StaffScreens.server().baseUrl() + "/h5/help", web.getStringExtra("uri"));
        assertTrue(StaffScreens.page(web.getStringExtra("uri")).contains("帮助"));
        assertEquals("accesstoken=" + GlobalInfo.getInstance().getUser().getAccessToken(), web.getStringExtra("cookies"));
        // a page of another host gets no token
        RouterHelper.open(home, "/android/web/h5?url=https%3A%2F%2Fother.example%2Fpage");
        assertNull(StaffScreens.nextStarted().getStringExtra("cookies"));
    }

    /**
     * An open task's module route has no registered screen, so ARouter
     * rewrites it (PathReplaceServiceImpl), loses it and hands it to DegradeServiceImpl, which
     * opens the raw route as a web page; its root id is kept first.
     */
    @Test
    public void anOpenTaskGoesToItsRouteThroughTheDegradeService() {
        ListView tasks = ((PullRefreshListView) home.findViewById(R.id.pull_refresh_view)).getListView();
        StaffScreens.waitFor("the tasks", () -> tasks.getAdapter().getCount() == 3);
        int row = 0;
        while (!"提交本周教学日志".equals(((TaskJob) tasks.getAdapter().getItem(row)).getName())) {
            row++;
        }
        tasks.performItemClick(null, row, row);
        StaffScreens.waitFor("the route", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent web = StaffScreens.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("/android/teachcenter/log?root=1&missionId=1", web.getStringExtra("uri"));
        assertEquals(1, GlobalInfo.getInstance().getRootId());
    }

    /** With the unread badge bound to the menu button, the title and the history button keep their room. */
    @Test
    public void theToolbarShowsItsTitleAndATapOnHistoryOpensIt() {
        StaffScreens.waitFor("the unread badge", () -> BadgeHelper.getInstance() != null);
        StaffScreens.settle(50);
        View title = home.findViewById(R.id.tv_toolbar_title);
        View history = home.findViewById(R.id.image_toolbar_next);
        assertTrue(title.getWidth() > 0 && history.getWidth() > 0);

        StaffScreens.tapWhereDrawn(home, history);
        StaffScreens.settle(20);
        assertEquals(JobHistoryActivity.class.getName(), StaffScreens.nextStarted().getComponent().getClassName());
    }
}
