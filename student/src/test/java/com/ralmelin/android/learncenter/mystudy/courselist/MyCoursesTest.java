/*
 * Tests the "all" tab of the course list, added to a bare AppCompatActivity that carries the app
 * theme, with a user logged in before each test. courses() attaches the fragment and waits until
 * its RecyclerView holds at least three items. row() lays the list out at a fixed size and returns
 * the first child whose title contains the given text, throwing an AssertionError when none does.
 * One test taps the frozen course and waits for its toast, then taps the open course and checks
 * the detail intent's id. The other lists the courses while Build.MODEL holds a non-ASCII value,
 * restoring the field afterwards.
 */
package com.ralmelin.android.learncenter.mystudy.courselist;

import static com.zalrirex.student.StudentTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmelin.android.learncenter.mystudy.coursedetaill.CourseDetailActivity;
import com.talverio.android.learncenter.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The "all" tab of my courses lists the user's courses; a frozen course (status 105) tells so
 * on a tap, an open one opens its course detail.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyCoursesTest {

    @Before
    public void setUp() {
        // This runs before each test, so every list load is made as the logged-in user.
        StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
    }

    @Test
    public void listsMyCoursesAndChecksTheirStatusOnATap() {
        AppCompatActivity host = host();
        RecyclerView rows = courses(host);

        row(rows, "文明礼仪").performClick();
        waitFor("frozen", () -> host.getString(R.string.course_frozen_tips).equals(ShadowToast.getTextOfLatestToast()) ? true : null);

        row(rows, "校园消防安全").performClick();
        // A start queued by the frozen tap would be returned here first and fail the class check,
        // so this also shows that tap started nothing.
        Intent detail = waitFor("detail", () -> shadowOf(host).getNextStartedActivity());
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(301L, detail.getLongExtra("id", -1));
    }

    @Test
    public void listsMyCoursesOnADeviceWithANonAsciiModelName() {
        String model = Build.MODEL;
        // Build.MODEL is a static final field, so it is set through reflection; the finally block
        // puts the old value back so later tests see it.
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "畅享 9");
        try {
            RecyclerView rows = courses(host());
            // Finding the row is the check itself: row() throws if the course is not in the list.
            row(rows, "校园消防安全");
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
        }
    }

    /** A shown activity of the app's theme, to hold the list. */
    private static AppCompatActivity host() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompatActivity needs an AppCompat theme before onCreate, so the theme is set on the
        // activity before setup() runs it.
        controller.get().setTheme(com.zalrirex.student.R.style.AppTheme);
        return controller.setup().visible().get();
    }

    /** My courses' "all" list, added to the host, once it holds the courses. */
    private static RecyclerView courses(AppCompatActivity host) {
        MyCourseListFragment list = MyCourseListFragment.Companion.newInstance(null);
        // commitNow attaches the fragment synchronously, so its view exists by the time the wait
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return waitFor("courses", () -> {
            RecyclerView rv = StudentTestEnv.find(list.getView(), RecyclerView.class);
            // The lambda returns null, which keeps waitFor polling, until the view tree contains a
            // RecyclerView whose adapter holds three or more items.
            return rv != null && rv.getAdapter().getItemCount() >= 3 ? rv : null;
        });
    }

    /** The row of a title, with every row laid out (a changed row is laid out again by the window's smaller pass). */
    private static View row(RecyclerView rows, String title) {
        // An exact 1080 by 6000 pass makes the RecyclerView create children for the rows that fit.
        // Only laid-out rows are its children, so without this pass the loop below would have
        // nothing to search.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 6000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.tvtitle);
            // Matching uses contains rather than equals, so a title with more text around it still
            // matches.
            if (t != null && t.getText().toString().contains(title)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
