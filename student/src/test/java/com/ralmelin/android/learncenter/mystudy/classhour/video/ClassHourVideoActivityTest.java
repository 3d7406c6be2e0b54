/*
 * Checks that a video class hour reports progress, resumes and is learned only near its end,
 * against a stub server. setUp gives the lesson video a media duration of 20 000 ms, so 95 % is 19
 * 000 ms. The first run plays to at least 10 s, pauses and waits until lastVideoTime on the server
 * reaches 10 000, then tears the activity down. A second activity must play on from at least that
 * point, and at 18 000 ms (90 %) the hour must still be unlearned. The test then waits until
 * isLearn becomes 1.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.server.Store;
import com.cybelio.server.StubServer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A video lesson that must be watched to the end plays its material beside its attachments,
 * reports where it was left when paused, plays on from there and counts as learned only from 95 %.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClassHourVideoActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
        // Without this media info, the shadowed player would not know the lesson video. The 20 000
        // ms duration sets the 95 % mark at 19 000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/files/lesson/extinguisher.mp4"),
                new ShadowMediaPlayer.MediaInfo(20_000, 0));
    }

    private static ActivityController<ClassHourVideoActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassHourVideoActivity.class)
                .putExtra("__class_hour_id__", 803L)
                .putExtra("__need_show_next__", true)
                .putExtra("__not_public_class__", true);
        return Robolectric.buildActivity(ClassHourVideoActivity.class, intent).setup();
    }

    /** The lesson video's position once it has played at least to ms. */
    private static int playedTo(int ms) {
        return StudentTestEnv.waitFor("played to " + ms, () -> {
            MediaPlayer player = GSYVideoManager.instance().getMediaPlayer();
            // The supplier returns null until the shared player exists, is playing and has reached
            // ms. It then returns the current position.
            return player != null && player.isPlaying() && player.getCurrentPosition() >= ms ? player.getCurrentPosition() : null;
        });
    }

    /**
     * Reads one numeric field of class hour 803 as the server currently stores it.
     */
    private long stored(String field) {
        return Store.longOf(server.store().get("classHour", 803), field);
    }

    @Test
    public void learnedFromNinetyFivePercentAndResumed() {
        ActivityController<ClassHourVideoActivity> controller = open();
        TextView name = controller.get().findViewById(R.id.tvVideoName);
        StudentTestEnv.waitFor("lesson", () -> name.getText().length() > 0 ? true : null);
        assertEquals("灭火器的使用", name.getText().toString());

        playedTo(10_000);
        RecyclerView attachments = controller.get().findViewById(R.id.rvAccessories);
        assertEquals(1, attachments.getAdapter().getItemCount());
        // Pausing the activity is what triggers the position report to the server.
        controller.pause();
        StudentTestEnv.waitFor("position reported", () -> stored("lastVideoTime") >= 10_000 ? true : null);
        controller.stop().destroy();
        // The reported position is read after teardown, so the second run is compared with what
        // the server kept.
        long left = stored("lastVideoTime");

        // A new activity for the same hour, which must start from the stored position.
        open();
        // The first playing position must not be below the stored one; playback starting at 0
        // would fail this.
        assertTrue("plays on from where it was left", playedTo(1) >= left);
        playedTo(18_000);
        // 18 000 of 20 000 ms is 90 %, below 95 %, so isLearn must still be 0.
        assertEquals("not learned below 95 %", 0, stored("isLearn"));
        // Playback goes on past 19 000 ms, the 95 % mark, and only then may isLearn turn 1.
        StudentTestEnv.waitFor("learned", () -> stored("isLearn") == 1 ? true : null);
    }
}
