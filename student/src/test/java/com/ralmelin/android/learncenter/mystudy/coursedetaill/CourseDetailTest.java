/*
 * Drives the course detail screen under Robolectric against the test server, after logging in. The
 * first test waits for the course name to load. It then reads the progress bar and the expandable
 * catalog straight from the catalog's adapter, and taps a class hour's row to check the intent it
 * starts. The second test writes a live class hour into the server's store before the screen
 * opens, so the catalog gains a row at child index 14. It then checks that row's time text, the
 * profile fragment's lecturer list and where the question button leads.
 */
package com.ralmelin.android.learncenter.mystudy.coursedetaill;

import static com.zalrirex.student.StudentTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.server.StubServer;
import com.google.gson.JsonObject;
import com.ralmelin.android.learncenter.mystudy.faq.submit.CourseSubmitIssueActivity;
import com.smart.android.utils.DateTime;

import com.ralmelin.android.learncenter.mystudy.classhour.video.ClassHourVideoActivity;
import com.talverio.android.learncenter.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * My course's detail (opened with the id MyCourseListFragment passes) shows its name, its
 * progress from the learned class hours and its catalog; a class hour in the catalog opens the
 * screen of its type. A live class hour's row shows its start and end; the lecturers show their
 * intro; asking a question goes to the course's template.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CourseDetailTest {

    @Test
    public void showsTheCourseAndOpensAClassHour() {
        StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
        // The id extra selects course 301, the same id MyCoursesTest expects the course list to
        // pass when the open course's row is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("id", 301L);
        // setup() runs the activity through create, start and resume, and visible() attaches its
        // window so views can be clicked.
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().visible().get();
        TextView name = detail.findViewById(R.id.tv_course_name);
        // With the main looper paused, loaded data shows up only while waitFor polls. A null from
        // the lambda means the course has not been bound yet, and an empty name keeps it polling.
        waitFor("course", () -> name.getText().length() > 0 ? true : null);
        assertEquals("校园消防安全", name.getText().toString());
        // 2 of its 14 class hours learned
        assertEquals(14, ((ProgressBar) detail.findViewById(R.id.banseekbar)).getProgress());

        // The catalog is read through its adapter rather than the laid-out children, so any row
        // can be reached whether or not it fits on screen.
        ExpandableListView list = detail.findViewById(R.id.listView);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        assertEquals(1, rows.getGroupCount());
        assertEquals(14, rows.getChildrenCount(0));
        // Child index 2 of the single group is the third class hour, whose name starts with its
        // number 3.
        View row = rows.getChildView(0, 2, false, null, list);
        assertEquals("3、 灭火器的使用", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // The tap goes to the ll_lesson container inside the row, which is the view the test
        // expects to react.
        row.findViewById(R.id.ll_lesson).performClick();
        // The start is polled for, because getNextStartedActivity returns null until an intent has
        // been queued.
        Intent opened = waitFor("class hour", () -> shadowOf(detail).getNextStartedActivity());
        assertEquals(ClassHourVideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(803L, opened.getLongExtra("__class_hour_id__", 0));
    }

    @Test
    public void showsALiveHoursTimesTheLecturersIntroAndAsksOnTheCourse() {
        // The server handle is kept so an extra class hour can be written into its store.
        StubServer server = StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
        // The live hour starts one day (86,400,000 ms) from now and ends 90 minutes (5,400,000 ms)
        // after that, so it lies in the future whenever the test runs.
        long start = System.currentTimeMillis() + 86_400_000L;
        JsonObject live = new JsonObject();
        live.addProperty("classHourId", 815);
        live.addProperty("coursePersonId", 301);
        live.addProperty("rank", 15);
        live.addProperty("type", 102);
        live.addProperty("isLearn", 0);
        live.addProperty("name", "消防直播课");
        live.addProperty("startTime", start);
        live.addProperty("endTime", start + 5_400_000L);
        // The hour is stored before the activity is built, so the first catalog load already
        // includes it. With rank 15 it is read back at child index 14, after the 14 hours the
        // first test counts.
        server.store().add("classHour", live);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("id", 301L);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().visible().get();
        ExpandableListView list = detail.findViewById(R.id.listView);
        // The adapter is null or has no group until the catalog is bound, so both are checked
        // before the group count.
        waitFor("catalog", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1 ? true : null);
        View row = list.getExpandableListAdapter().getChildView(0, 14, true, null, list);
        // The expected text is built with the DateTime helpers rather than written as a fixed
        // string, because it depends on the current time. It is the start as day and time, a dash,
        // then the end as time only.
        assertEquals(DateTime.formatDayAndTime(start) + "-" + DateTime.formatTime(start + 5_400_000L),
                ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());

        // The lecturers live in the profile fragment, found by type among the activity's
        // fragments; get() fails the test if there is none.
        Fragment profile = detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CourseProfileFragment).findFirst().get();
        RecyclerView lecturers = profile.getView().findViewById(R.id.recycler_view);
        // The wait returns the adapter itself once it holds exactly one lecturer.
        RecyclerView.Adapter adapter = waitFor("lecturers", () -> lecturers.getAdapter() != null && lecturers.getAdapter().getItemCount() == 1 ? lecturers.getAdapter() : null);
        // A holder is created and bound by hand, so position 0 is read without depending on how
        // the RecyclerView was laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(lecturers, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("消防安全讲师", ((TextView) holder.itemView.findViewById(R.id.tv_teacher_description)).getText().toString());

        // The intent is read without waiting, so the click must start the question form at once.
        detail.findViewById(R.id.fab).performClick();
        Intent ask = shadowOf(detail).getNextStartedActivity();
        assertEquals(CourseSubmitIssueActivity.class.getName(), ask.getComponent().getClassName());
        // The form gets id 501, not the 301 this screen was opened with.
        assertEquals(501L, ask.getLongExtra("id", 0));
    }
}
