/*
 * Checks the audio lesson end to end under the paused looper. The recording's duration is
 * registered with the media shadows before the screen opens, and the screen fetches the file from
 * the stub server into the app's audio directory. Playback is driven by advancing the main
 * looper's clock. The test reads the slide list's first visible position as the simulated time
 * passes the second slide's time point.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.audio;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.server.Store;
import com.cybelio.server.StubServer;
import com.smart.android.utils.FileUtils;
import com.talverio.android.learncenter.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * An audio lesson fetches its recording, counts as learned when opened (no full listening
 * asked), offers the next lesson, and turns its slides as the recording reaches their time points.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClassHourAudioActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
    }

    @Test
    public void slidesFollowTheRecording() throws Exception {
        // The shadows look up media info by this exact path, so it must be the path where the
        // screen stores the download.
        String recording = FileUtils.getDirPath("audio") + "/lecture-810.mp3";
        // A duration of 90,000 ms gives the 01:30 total; the 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(90_000, 0));
        // The retriever reports the same 90,000 ms, given as a string, the form in which metadata
        // values are returned.
        ShadowMediaMetadataRetriever.addMetadata(recording, MediaMetadataRetriever.METADATA_KEY_DURATION, "90000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassHourAudioActivity.class)
                .putExtra("__class_hour_id__", 810L)
                .putExtra("__need_show_next__", true)
                .putExtra("__not_public_class__", true);
        ClassHourAudioActivity activity = Robolectric.buildActivity(ClassHourAudioActivity.class, intent).setup().get();

        View next = activity.findViewById(R.id.btnNext);
        // Opening is enough to count as learned, and the next button shows after that.
        StudentTestEnv.waitFor("learned", () -> next.getVisibility() == View.VISIBLE ? true : null);
        assertEquals(1, Store.longOf(server.store().get("classHour", 810), "isLearn"));
        TextView total = activity.findViewById(R.id.tvalltime);
        // 90,000 ms in minutes and seconds is 01:30.
        StudentTestEnv.waitFor("recording fetched", () -> total.getText().toString().contains("01:30") ? true : null);
        // The saved file holds exactly the bytes the stub server serves.
        assertEquals("lecture 810: fire safety talk", new String(Files.readAllBytes(new File(recording).toPath()), StandardCharsets.UTF_8));

        RecyclerView slides = activity.findViewById(R.id.recycler_view);
        assertEquals(3, slides.getAdapter().getItemCount());
        LinearLayoutManager pages = (LinearLayoutManager) slides.getLayoutManager();
        // Play is pressed, then one idle runs the queued start.
        activity.findViewById(R.id.ibplay).performClick();
        ShadowLooper.idleMainLooper();
        // The clock moves to 29.5 s, just short of the 0:30 point, so the first slide must still
        // be showing.
        ShadowLooper.idleMainLooper(29_500, TimeUnit.MILLISECONDS);
        assertEquals(0, pages.findFirstVisibleItemPosition());
        // The view samples the position every 50 ms of real time: let the clock pass 0:30 slowly.
        for (int step = 0; step < 40 && pages.findFirstVisibleItemPosition() != 1; step++) {
            Thread.sleep(60);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals("second slide at 0:30", 1, pages.findFirstVisibleItemPosition());
    }
}
