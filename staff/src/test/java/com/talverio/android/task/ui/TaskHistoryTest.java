/*
 * Checks the staff task screens under Robolectric against a stub server that is reset and logged
 * into before each test. One test waits for the history list to hold five tasks and opens the
 * status popup. It lays out the popup's list by hand, taps the third status and expects the list
 * to narrow to one task. The other test types a keyword into search, presses Enter and expects two
 * results. names() reads task names from the adapter instead of the row views, so the counts
 * include rows that are off the screen.
 */
package com.talverio.android.task.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.smart.android.widget.refresh.PullRefreshListView;
import com.talverio.android.task.R;
import com.talverio.android.task.bean.TaskJob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Task history filtered by status, and tasks searched by name. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class TaskHistoryTest {

    @Before
    public void setUp() {
        StaffScreens.server().reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    @Test
    public void filtersTheHistoryByStatus() {
        JobHistoryActivity history = Robolectric.buildActivity(JobHistoryActivity.class).setup().get();
        ListView list = ((PullRefreshListView) history.findViewById(R.id.pull_refresh_view)).getListView();
        // Waits for the first load to finish; the count comes from the adapter, so rows do not
        // have to be visible.
        StaffScreens.waitFor("all five tasks", () -> names(list).size() == 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the refresh header closes, as before a user's tap

        history.findViewById(R.id.tv_status).performClick();
        // The popup opens asynchronously, and Robolectric's latest popup window stays null until
        // it is shown.
        StaffScreens.waitFor("the status filter", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView statuses = popup.getContentView().findViewById(R.id.recycler_view);
        // Measured and laid out explicitly at 900 by 600 pixels so its rows exist as children for
        // getChildAt.
        statuses.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        statuses.layout(0, 0, 900, 600);
        statuses.getChildAt(2).performClick(); // 已完成
        // The filtered reload replaces the adapter items, so the exact single-name list proves the
        // other four tasks are gone.
        StaffScreens.waitFor("only the done task", () -> names(list).equals(Collections.singletonList("提交上周教学日志")));
    }

    /** The task names the list holds (rows off the screen included). */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items that are not TaskJob are skipped, so only task rows count towards the
            // names.
            if (list.getAdapter().getItem(i) instanceof TaskJob) {
                out.add(((TaskJob) list.getAdapter().getItem(i)).getName());
            }
        }
        return out;
    }

    @Test
    public void searchesTasksByName() {
        JobSearchActivity search = Robolectric.buildActivity(JobSearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.et_kw);
        keyword.setText("巡检");
        // Only the Enter key-down is sent; the assertion below expects it alone to start the
        // search.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView results = search.findViewById(R.id.listview);
        StaffScreens.waitFor("two matches", () -> results.getAdapter().getCount() == 2);
        assertEquals(2, results.getAdapter().getCount());
    }
}
