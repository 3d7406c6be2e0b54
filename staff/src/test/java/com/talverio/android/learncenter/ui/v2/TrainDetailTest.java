/*
 * Checks a training's plan screen and the learning reports of its video lessons. It also supplies
 * open and tapLesson, which the offline, practical and exam tests use to reach lessons of training
 * 701. Each video test gives the lesson url a media length in the media player shadow and opens
 * the landscape player that the lesson row starts. It waits until the player is playing, advances
 * the main looper past the clip's end, and then polls the stub server until lesson record 1 reads
 * isLearn 1.
 */
package com.talverio.android.learncenter.ui.v2;

import static com.talverio.android.learncenter.LearnScreens.shows;
import static com.talverio.android.learncenter.LearnScreens.started;
import static com.talverio.android.learncenter.LearnScreens.texts;
import static com.talverio.android.learncenter.LearnScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.StubServer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.talverio.android.learncenter.ui.PlayerLandscapeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

/** A training's plan by phases and lessons; a video lesson watched to the end counts as learned. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class, qualifiers = "w400dp-h1600dp")
public class TrainDetailTest {

    private StubServer server;

    @Before
    public void logIn() {
        server = StaffScreens.server();
        server.reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    public static NewTrainDetailActivity open(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTrainDetailActivity.class).putExtra("id", id);
        // The activity is created, started and resumed with the training id in its intent.
        NewTrainDetailActivity detail = Robolectric.buildActivity(NewTrainDetailActivity.class, intent).setup().get();
        // Returning only after the first lesson's name is shown lets callers find lesson rows
        // right away.
        shows(detail, "1.消防安全视频");
        return detail;
    }

    /** Taps a lesson row of the plan (its name sits in the row's text column). */
    public static void tapLesson(Activity a, String name) {
        ((View) withText(a, name).getParent().getParent()).performClick();
    }

    @Test
    public void planShowsPhasesAndLessonsAndItsIntroduction() {
        NewTrainDetailActivity detail = open(701);
        List<String> t = texts(detail);
        // The plan counts 0 learned of 5 lessons in total, which the two groups of 2 and 3 lessons
        // add up to.
        assertTrue(t.toString(), t.containsAll(List.of("新教师入职培训", "已学课时 0 | 总课时 5", "计划", "简介",
                "第一阶段 基础", "安全与教具 (0/2)", "线下与实操 (0/3)", "1.消防安全视频", "2.灭火器教具", "1.消防演练", "3.安全知识考试")));
        // lesson rows carry no dates
        assertTrue(t.toString(), !t.contains("01/01-01/01"));
    }

    @Test
    public void videoWatchedToTheEndIsReportedLearned() {
        String url = server.baseUrl() + "/files/lesson/921.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10_500, 0));
        NewTrainDetailActivity detail = open(701);
        tapLesson(detail, "1.消防安全视频");
        Intent play = started(PlayerLandscapeActivity.class);
        // The lesson row hands the player its video url through the url extra.
        assertEquals(url, play.getStringExtra("url"));
        PlayerLandscapeActivity player = StaffScreens.open(play);
        // must be watched to the end: not learned before
        assertEquals(0, server.store().get("educationLesson", 1).get("isLearn").getAsInt());
        // The manager's media player exists only once the player is set up, so the null check
        // comes before isPlaying.
        StaffScreens.waitFor("playing", () -> GSYVideoManager.instance().getMediaPlayer() != null
                && GSYVideoManager.instance().getMediaPlayer().isPlaying());
        // the player reports 95% after ten of its ten and a half seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Eleven seconds of idling passes the 10.5 s length: the report at 10 s is 10/10.5, about
        // 95%.
        StaffScreens.waitFor("the report", () -> server.store().get("educationLesson", 1).get("isLearn").getAsInt() == 1);
        player.finish();
    }

    @Test
    public void aShortClipWatchedToTheEndIsReportedLearned() {
        String url = server.baseUrl() + "/files/lesson/921.mp4";
        // With an 8000 ms clip the one-second reports fall at 1 s through 7 s, and the last of
        // them is 7/8, which is 87.5%.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(8_000, 0));
        tapLesson(open(701), "1.消防安全视频");
        PlayerLandscapeActivity player = StaffScreens.open(started(PlayerLandscapeActivity.class));
        StaffScreens.waitFor("playing", () -> GSYVideoManager.instance().getMediaPlayer() != null
                && GSYVideoManager.instance().getMediaPlayer().isPlaying());
        // its last one-second report is at 87%: the end reports the rest
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // Nine seconds of idling passes the 8 s end, whose report must bring isLearn to 1.
        StaffScreens.waitFor("the report", () -> server.store().get("educationLesson", 1).get("isLearn").getAsInt() == 1);
        player.finish();
    }
}
