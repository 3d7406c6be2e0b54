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
 * T35: my course's detail (opened with the id MyCourseListFragment passes) shows its name, its
 * progress from the learned class hours and its catalog; a class hour in the catalog opens the
 * screen of its type.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CourseDetailTest {

    @Test
    public void showsTheCourseAndOpensAClassHour() {
        StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("id", 301L);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().visible().get();
        TextView name = detail.findViewById(R.id.tv_course_name);
        waitFor("course", () -> name.getText().length() > 0 ? true : null);
        assertEquals("校园消防安全", name.getText().toString());
        // 2 of its 14 class hours learned
        assertEquals(14, ((ProgressBar) detail.findViewById(R.id.banseekbar)).getProgress());

        ExpandableListView list = detail.findViewById(R.id.listView);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        assertEquals(1, rows.getGroupCount());
        assertEquals(14, rows.getChildrenCount(0));
        View row = rows.getChildView(0, 2, false, null, list);
        assertEquals("3、 灭火器的使用", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        row.findViewById(R.id.ll_lesson).performClick();
        Intent opened = waitFor("class hour", () -> shadowOf(detail).getNextStartedActivity());
        assertEquals(ClassHourVideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(803L, opened.getLongExtra("__class_hour_id__", 0));
    }
}
