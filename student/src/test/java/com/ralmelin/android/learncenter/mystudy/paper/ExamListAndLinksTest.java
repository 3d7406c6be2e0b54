/*
 * Checks the exam list and three router links against the test server, as the seeded student. The
 * list test waits for the exam screen's tab titles, which carry per-tab counts, and then for the
 * first paper row. The link test starts each route from a plain activity and reads the intent the
 * router started. The paper route's intent is then used to build the exam detail screen. Each
 * intent is taken from the Robolectric shadow queue in turn.
 */
package com.ralmelin.android.learncenter.mystudy.paper;

import static com.zalrirex.student.StudentTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelvatec.android.router.core.Router;
import com.ralmelin.android.learncenter.discover.pubdetail.PublicClassDetailActivity;
import com.ralmelin.android.learncenter.mystudy.coursedetaill.CourseDetailActivity;
import com.talverio.android.learncenter.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * My exams show the count of each tab (to take, done, closed) and the papers of the first;
 * Links course/info, opencourse/info and paper/info open their screens, the exam detail
 * loading the linked paper.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExamListAndLinksTest {

    /**
     * Runs before each test: starts the test environment, then logs in the account both tests read
     * data for.
     */
    @Before
    public void setUp() {
        StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
    }

    @Test
    public void examTabsShowTheirCountsAndPapers() {
        // visible() attaches the window so the tab layout and the paper list are laid out and
        // their child views exist.
        TestListActivity screen = Robolectric.buildActivity(TestListActivity.class).setup().visible().get();
        SlidingTabLayout tabs = screen.findViewById(R.id.tabLayout);
        // Only the first tab is polled: its title is the signal that the counts have arrived, and
        // the next two titles are read once without waiting.
        waitFor("counts", () -> tabs.getTitleView(0).getText().toString().equals("待考试(1)") ? true : null);
        assertEquals("已完成(1)", tabs.getTitleView(1).getText().toString());
        assertEquals("已结束(1)", tabs.getTitleView(2).getText().toString());
        // tvTitle belongs to a paper row, so findViewById gives null until the first row is
        // inflated, and the poll waits for it.
        TextView title = waitFor("papers", () -> (TextView) screen.findViewById(R.id.tvTitle));
        assertEquals("消防安全测验", title.getText().toString());
    }

    @Test
    public void linksOpenTheirScreens() {
        // A bare activity is enough here: it is only the context the router starts from, and its
        // shadow records each started intent.
        android.app.Activity app = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Router.open(app, "app://course/info?coursePersonId=301");
        // getNextStartedActivity takes the intent off the shadow's queue, so each later call sees
        // the next route's intent, not this one again.
        Intent course = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // The query value 301 must arrive as a long extra named "id"; the default of -1 makes a
        // missing or differently typed extra fail the check.
        assertEquals(301L, course.getLongExtra("id", -1));

        Router.open(app, "app://opencourse/info?courseAssignmentId=206");
        Intent openCourse = shadowOf(app).getNextStartedActivity();
        assertEquals(PublicClassDetailActivity.class.getName(), openCourse.getComponent().getClassName());
        assertEquals(206L, openCourse.getLongExtra("id", -1));

        Router.open(app, "app://paper/info?paperId=1&examRegionType=101");
        Intent paper = shadowOf(app).getNextStartedActivity();
        // The router's intent is given to buildActivity so the detail screen reads the same
        // paperId and examRegionType extras it would receive in the app.
        TestInfoActivity detail = Robolectric.buildActivity(TestInfoActivity.class, paper).setup().get();
        TextView name = detail.findViewById(R.id.tv_test_name);
        waitFor("linked paper", () -> "消防安全测验".contentEquals(name.getText()) ? true : null);
        // The expected text is built from the string resource, so only the leading count is fixed
        // in the test.
        assertEquals("3 " + detail.getString(R.string.exam_do_times), ((TextView) detail.findViewById(R.id.tv_leave_count)).getText().toString());
    }
}
