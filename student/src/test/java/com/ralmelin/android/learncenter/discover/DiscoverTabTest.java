/*
 * Exercises the Discover-tab screens against the stub server in three tests. The first shows the
 * category tabs inside a bare AppCompat host, waiting for the tab layout to fill from the server
 * before reading titles and the pager's page count. The second builds a category's list screen
 * from intent extras. The third runs six searches on the search screen, then reads the history
 * from a second, newly built search screen.
 */
package com.ralmelin.android.learncenter.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralmelin.android.learncenter.discover.publist.PublicClassListActivity;
import com.ralmelin.android.learncenter.discover.search.PublicClassSearchActivity;
import com.ralmelin.android.learncenter.mine.applyrecord.PublicClassApplyRecordListActivity;
import com.talverio.android.learncenter.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The Discover tab shows the server's public-course categories as tabs, one page each.
 * A category's full list has the category as its title and a "my applications" button.
 * The search screen tells there is no history yet, and keeps the last five searches.
 * Waits in test-pending: DiscoverFragment reaches the class-hour and faq screens (through the
 * public-course detail), which are not in the build yet.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DiscoverTabTest {

    @Before
    public void setUp() {
        StudentTestEnv.start();
    }

    @Test
    public void showsTheCategoriesAsTabs() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup creates it, so the fragment's views
        // inflate under the app theme.
        controller.get().setTheme(com.zalrirex.student.R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DiscoverFragment()).commitNow();

        SlidingTabLayout tabs = host.findViewById(R.id.tabLayout);
        // Tabs only appear after the categories arrive, so the count is polled until it is above
        // zero.
        StudentTestEnv.waitFor("categories", () -> tabs.getTabCount() > 0 ? Boolean.TRUE : null);
        assertEquals("安全教育", tabs.getTitleView(0).getText().toString());

        assertEquals(2, ((androidx.viewpager.widget.ViewPager) host.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void aCategoryListHasItsTitleAndMyApplications() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicClassListActivity.class)
                .putExtra("id", 1L).putExtra("str", "安全教育").putExtra("bool", false);
        PublicClassListActivity list = Robolectric.buildActivity(PublicClassListActivity.class, intent).setup().get();
        assertEquals("安全教育", ((TextView) list.findViewById(R.id.tv_toolbar_title)).getText().toString());
        TextView mine = list.findViewById(R.id.btn_toolbar_next);
        assertEquals("我的报名", mine.getText().toString());
        mine.performClick();
        assertEquals(PublicClassApplyRecordListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchShowsNoHistoryThenKeepsTheLastFive() {
        // visible() attaches the window, which the isShown check on the empty notice needs.
        PublicClassSearchActivity search = Robolectric.buildActivity(PublicClassSearchActivity.class).setup().visible().get();
        TextView empty = StudentTestEnv.waitFor("empty notice", () -> (TextView) search.findViewById(R.id.tvEmpty));
        assertEquals("暂无搜索历史", empty.getText().toString());
        // A fixed 1080 by 1920 measure and layout gives the views real sizes, so the check proves
        // the notice takes up space and is not just present.
        search.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        search.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        assertTrue(empty.isShown() && empty.getHeight() > 0);

        EditText keyword = search.findViewById(R.id.etKeyword);
        for (String word : new String[]{"消防", "急救", "礼仪", "办公", "实验", "用电"}) {
            keyword.setText(word);
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Each search is settled before the next word replaces the field's text.
            StudentTestEnv.settle();
        }
        StudentTestEnv.settle();
        // A new screen reads the stored history when it is created, so the check does not depend
        // on the first screen's list.
        PublicClassSearchActivity again = Robolectric.buildActivity(PublicClassSearchActivity.class).setup().get();
        RecyclerView history = again.findViewById(R.id.rvHistory);
        // the title, the five newest searches, the clear row
        StudentTestEnv.waitFor("history", () -> history.getAdapter().getItemCount() == 7 ? true : null);
    }
}
