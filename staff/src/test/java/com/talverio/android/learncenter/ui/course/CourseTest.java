/*
 * Tests the course list, a course's lesson tree, and a teaching aid opened from a training,
 * against a seeded stub server that is reset before each test. Screens are built with Robolectric
 * and awaited through LearnScreens.shows. LearnScreens.started waits for the next started intent
 * and asserts its class, so each open is checked by class and extra without launching the screen.
 * The teaching-aid test does launch the aid screen and then checks that the store marks the lesson
 * learned. The last test removes a lesson in the store after it is shown, then checks that tapping
 * it starts nothing once the loading dialog closes.
 */
package com.talverio.android.learncenter.ui.course;

import static com.talverio.android.learncenter.LearnScreens.shows;
import static com.talverio.android.learncenter.LearnScreens.started;
import static com.talverio.android.learncenter.LearnScreens.texts;
import static com.talverio.android.learncenter.LearnScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.StubServer;
import com.smart.android.widget.refresh.PullRefreshListView;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.ui.PlayerLandscapeActivity;
import com.talverio.android.learncenter.ui.v2.NewTrainDetailActivity;
import com.talverio.android.learncenter.ui.v2.TrainDetailTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** All courses; a course's lesson tree opening a video and a teaching aid; the teaching aid's detail, learned. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class, qualifiers = "w400dp-h1600dp")
public class CourseTest {

    /**
     * The shared stub; the ids 801, 921, 961 and 7002 asserted below come from its seed.
     */
    private StubServer server;

    @Before
    public void logIn() {
        server = StaffScreens.server();
        server.reset();
        // Logging in after the reset means every test starts from the same seeded store.
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    @Test
    public void allCoursesOpenOne() {
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class).setup().get();
        shows(list, "班级常规");
        assertTrue(texts(list).containsAll(List.of("全部课程", "幼儿园安全教育", "教具入门", "家校沟通", "班级常规")));
        ListView rows = ((PullRefreshListView) list.findViewById(R.id.pull_refresh_view)).getListView();
        // Position 0 is the first course, expected to be 801.
        rows.performItemClick(null, 0, 0);
        assertEquals(801L, started(CourseDetailActivity.class).getLongExtra("id", 0));
    }

    @Test
    public void lessonTreeOpensAVideoAndATeachingAid() {
        // The id goes in as a long, and the screen is built straight from this intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("id", 801L);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        shows(detail, "1、火灾的预防");
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("幼儿园安全教育", "消防、用电与出行安全", "课程表", "2、灭火器的使用")));
        ((View) withText(detail, "1、火灾的预防").getParent()).performClick();
        // The expected URL is built from the stub's base address, so it matches wherever the stub
        // runs.
        assertEquals(server.baseUrl() + "/files/lesson/921.mp4", started(PlayerLandscapeActivity.class).getStringExtra("url"));
        ((View) withText(detail, "2、灭火器的使用").getParent()).performClick();
        // The second lesson is a teaching aid and opens its detail with id 961.
        assertEquals(961L, started(RealiaMatterDetailActivity.class).getLongExtra("id", 0));
    }

    @Test
    public void teachingAidOfATrainingShowsItsStepsAndCountsLearned() {
        // TrainDetailTest's helpers open training 701 and tap its lesson, so the aid is reached as
        // a user would reach it.
        NewTrainDetailActivity training = TrainDetailTest.open(701);
        TrainDetailTest.tapLesson(training, "2.灭火器教具");
        Intent open = started(RealiaMatterDetailActivity.class);
        // The intent carries the training lesson's id (7002), not a course id.
        assertEquals(7002L, open.getLongExtra("educationLessonId", 0));
        RealiaMatterDetailActivity aid = StaffScreens.open(open);
        shows(aid, "拔掉保险销");
        assertTrue(texts(aid).toString(), texts(aid).containsAll(List.of("灭火器的使用", "压下压把", "注意事项", "站在上风口")));
        // Opening the aid marks educationLesson 2 as learned (isLearn 1).
        assertEquals(1, server.store().get("educationLesson", 2).get("isLearn").getAsInt());
    }

    @Test
    public void aLessonDeletedMeanwhileOpensNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("id", 801L);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        shows(detail, "1、火灾的预防");
        // the course loses its first lesson after the screen showed it
        server.store().update("lcCourse", 1, c -> c.getAsJsonArray("sections").remove(0));
        ((View) withText(detail, "1、火灾的预防").getParent()).performClick();
        // Taken right after the click, so it is the loading dialog shown for that tap.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog hiding means the server's answer came back; only then can the empty start be
        // checked.
        StaffScreens.waitFor("the answer", () -> !loading.isShowing());
        // Once the lesson is gone, the tap starts no screen.
        assertEquals(null, StaffScreens.nextStarted());
    }
}
