/*
 * Tests the learning home and the full training list against a seeded stub server that is reset
 * and logged into before each test. Each test waits for a known text before asserting, because the
 * screens fill in after their loads. Opening a training is checked through the started intent's
 * class and its "id" extra, without launching the detail screen. The last test changes one
 * training's status in the store before the home screen is built, so the first load already sees
 * it.
 */
package com.talverio.android.learncenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.StubServer;
import com.talverio.android.learncenter.R;
import com.smart.android.widget.refresh.PullRefreshListView;
import com.talverio.android.learncenter.ui.train.TrainListActivity;
import com.talverio.android.learncenter.ui.v2.NewTrainDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The learning home; all trainings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class, qualifiers = "w400dp-h1600dp")
public class LearnHomeTest {

    /**
     * The shared stub, reset to its seed in logIn; the ids 701 and 702 and the titles asserted
     * come from that seed.
     */
    private StubServer server;

    @Before
    public void logIn() {
        server = StaffScreens.server();
        server.reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    /**
     * Reads every text under the activity's decor view; used both in wait labels and in
     * assertions.
     */
    static List<String> texts(Activity a) {
        return StaffScreens.texts(a.getWindow().getDecorView());
    }

    @Test
    public void homeShowsTrainingsCoursesAndExams() {
        LearnCenterActivity home = Robolectric.buildActivity(LearnCenterActivity.class).setup().get();
        // The exam title is waited for because it is asserted along with the rest of the home's
        // content.
        StaffScreens.waitFor("the home " + texts(home), () -> texts(home).contains("安全知识考试"));
        List<String> t = texts(home);
        // the user's own trainings only; three of the four courses; the exams
        assertTrue(t.toString(), t.containsAll(List.of("学习中心", "新教师入职培训", "幼儿园安全教育", "教具入门", "家校沟通", "安全知识考试")));
        // The absent titles show the filtering: another user's training and one of the four
        // courses are not on the home.
        assertTrue(t.toString(), !t.contains("保育员培训") && !t.contains("班级常规"));
        // The training card is clicked as a view; 701 is the training it is expected to show.
        home.findViewById(R.id.cardView).performClick();
        Intent detail = StaffScreens.nextStarted();
        assertEquals(NewTrainDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(701L, detail.getLongExtra("id", 0));
    }

    @Test
    public void allTrainingsOpenOne() {
        TrainListActivity list = Robolectric.buildActivity(TrainListActivity.class).setup().get();
        StaffScreens.waitFor("the trainings " + texts(list), () -> texts(list).contains("班主任进阶培训"));
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("全部培训", "新教师入职培训")) && !texts(list).contains("保育员培训"));
        ListView rows = ((PullRefreshListView) list.findViewById(R.id.pull_refresh_view)).getListView();
        // Position 1 is the second row, expected to open training 702.
        rows.performItemClick(null, 1, 1);
        Intent detail = StaffScreens.nextStarted();
        assertEquals(NewTrainDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(702L, detail.getLongExtra("id", 0));
    }

    @Test
    public void aTrainingOfAnotherStatusShowsNotStarted() {
        // Changed before the activity is built, so the home's first load reads status 105.
        server.store().update("education", 1, t -> t.addProperty("status", 105));
        LearnCenterActivity home = Robolectric.buildActivity(LearnCenterActivity.class).setup().get();
        StaffScreens.waitFor("the home " + texts(home), () -> texts(home).contains("安全知识考试"));
        // Only the card's texts are read, so "培训未开始" is checked on the card and not elsewhere on
        // the screen.
        List<String> card = StaffScreens.texts(home.findViewById(R.id.cardView));
        assertTrue(card.toString(), card.containsAll(List.of("新教师入职培训", "培训未开始")));
    }
}
