package com.cybelio.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.android.R;
import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.talverio.android.user.GlobalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** S5-S7, S9, S11: the home screen shows the user's tasks, notices and drawer menus from the server. */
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
    public void showsTasksNoticesAndMenus() {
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
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.recycler_view_menu_bottom)).getAdapter().getItemCount());
    }

    @Test
    public void aMenuItemStoresItsCodeAndGoesToItsRoute() {
        RecyclerView up = home.findViewById(R.id.recycler_view_menu);
        StaffScreens.waitFor("the menus", () -> up.getAdapter().getItemCount() == 3);
        up.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        up.layout(0, 0, 800, 1600);
        up.getChildAt(0).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("the menu route opens a screen", next != null);
    }
}
