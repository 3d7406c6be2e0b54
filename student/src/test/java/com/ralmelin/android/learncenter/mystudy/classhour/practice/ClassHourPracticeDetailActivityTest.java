/*
 * Checks the practice detail screen in two server states. Class hour 808 is waiting for the
 * teacher: it lists one video of mine, keeps the demo fragment and the re-upload row, and hides
 * feedback. Its re-upload row starts the upload screen with the same id and the "bool" extra set.
 * Class hour 814 has been reviewed: it shows the teacher's text, hides re-upload and plays the
 * review. The app's own PlaybackService is registered as the result of bindService, so the test
 * can ask that instance whether it plays the review's URL.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.server.StubServer;
import com.ralmelin.android.learncenter.common.widget.AudioLayout;
import com.ralmelin.android.learncenter.common.widget.player.PlaybackService;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A practice waiting for the teacher shows the demo video and my videos and offers a new
 * upload; a reviewed one shows the teacher's words and plays the recorded review.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClassHourPracticeDetailActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
    }

    /**
     * The screen loads the practice for classHourId from the stub server after setup. Each test
     * therefore waits before reading the views.
     */
    private static ClassHourPracticeDetailActivity open(long classHourId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassHourPracticeDetailActivity.class)
                .putExtra("__class_hour_id__", classHourId)
                .putExtra("__need_show_next__", true);
        return Robolectric.buildActivity(ClassHourPracticeDetailActivity.class, intent).setup().get();
    }

    @Test
    public void waitingForReviewOffersANewUpload() {
        ClassHourPracticeDetailActivity activity = open(808);
        RecyclerView mine = activity.findViewById(R.id.recycler_view);
        // The wait returns the adapter once it is set; exactly one video of mine is expected.
        assertEquals(1, StudentTestEnv.waitFor("practice", mine::getAdapter).getItemCount());
        View reupload = activity.findViewById(R.id.rl_reupload);
        assertEquals(View.VISIBLE, reupload.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_feedback).getVisibility());

        // The tap starts the upload screen as an ordinary intent, read back from the shadow.
        reupload.performClick();
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassHourPracticeUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(808L, upload.getLongExtra("__class_hour_id__", 0));
        // The "bool" extra must be true for a re-upload from this screen.
        assertTrue(upload.getBooleanExtra("bool", false));
    }

    @Test
    public void reviewedShowsTheTeachersWordsAndPlaysTheRecording() {
        // The system's side of bindService: the app's own playback service.
        Application app = RuntimeEnvironment.getApplication();
        // The service is created outside any bind, and its binder is returned whenever the app
        // binds to PlaybackService by component name. This lets the test hold the same instance
        // the player talks to.
        PlaybackService service = Robolectric.buildService(PlaybackService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class),
                service.onBind(new Intent(app, PlaybackService.class)));
        String review = server.baseUrl() + "/files/lesson/933-review.mp3";
        // The media shadow reports a duration of 30 s for the review URL. Without this entry,
        // preparing that source would not behave as loaded media.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(review), new ShadowMediaPlayer.MediaInfo(30_000, 0));

        ClassHourPracticeDetailActivity activity = open(814);
        View feedback = activity.findViewById(R.id.ll_feedback);
        StudentTestEnv.waitFor("practice", () -> feedback.getVisibility() == View.VISIBLE ? true : null);
        assertEquals("报警时先说清地址，很好。", ((TextView) activity.findViewById(R.id.tv_feedback)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_reupload).getVisibility());
        AudioLayout player = activity.findViewById(R.id.player_audio);
        assertEquals(View.VISIBLE, player.getVisibility());

        player.getPlay().performClick();
        StudentTestEnv.waitFor("playing", () -> service.isPlaying() ? true : null);
        // The review URL is built from the server's base URL, so this also checks that the app
        // resolves the file path against the same server.
        assertEquals(review, service.getPlayingSong().getPath());
    }
}
