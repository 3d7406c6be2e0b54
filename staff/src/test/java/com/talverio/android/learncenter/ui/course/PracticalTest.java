/*
 * Exercises the practical-video flow: a video is uploaded to a training lesson, either picked from
 * the media store or recorded by the camera, and submissions are then viewed by id. The nested
 * Videos provider answers the picked content uri with one prepared file. The Robolectric retriever
 * and media-player shadows give that file and an audio url their durations. An upload is checked
 * on the stub server's realiaVideo record 21 and on the detail screen it starts. The detail tests
 * open ids 1932 and 1933 directly; for 1933 the PlaybackService is either bound to a known
 * instance or made unbindable.
 */
package com.talverio.android.learncenter.ui.course;

import static com.talverio.android.learncenter.LearnScreens.shows;
import static com.talverio.android.learncenter.LearnScreens.started;
import static com.talverio.android.learncenter.LearnScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.StubServer;
import com.google.gson.JsonObject;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.player.PlaybackService;
import com.talverio.android.learncenter.ui.v2.TrainDetailTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** A practical video picked and uploaded from a training; reviewed submissions with their feedback, videos or audio. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class, qualifiers = "w400dp-h1600dp")
public class PracticalTest {

    /** The media store's answer for a picked video: its file and size. */
    public static class Videos extends ContentProvider {
        /**
         * A test must set this before the provider is queried, since query calls methods on it.
         */
        static File file;

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; its only state is the static file, so
            // nothing needs creating.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query returns the same single row whatever the uri, projection or selection:
            // the file's absolute path under DATA and its byte length under SIZE.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.SIZE});
            c.addRow(new Object[]{file.getAbsolutePath(), file.length()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Any uri is reported as an mp4 video.
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The tests never write through this provider, so insert returns null, and delete and
            // update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private StubServer server;

    @Before
    public void logIn() {
        server = StaffScreens.server();
        // Resetting the shared server gives each test the same stored records, so record ids such
        // as 21 and 1931 stay predictable.
        server.reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    @Test
    public void pickedVideoIsUploadedThenItsSubmissionShown() throws Exception {
        // The file lives in the app's files dir and the bytes written only make it non-empty. The
        // shadow retriever is then told its duration is 20000 ms, because it reads no real
        // metadata from the file.
        Videos.file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "drill.mp4");
        Files.write(Videos.file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(Videos.file.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        Robolectric.setupContentProvider(Videos.class, "lc.videos");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        TrainDetailTest.tapLesson(TrainDetailTest.open(701), "2.灭火器实操");
        PracticalVideoUploadActivity upload = StaffScreens.open(started(PracticalVideoUploadActivity.class));
        assertTrue(texts(upload).containsAll(List.of("灭火器实操", "提交实操视频")));
        // Submit stays disabled until a video has been chosen.
        assertTrue(!upload.findViewById(R.id.btn_next).isEnabled());
        // Position 0 of the source dialog is the pick item, and it must start an ACTION_PICK
        // intent.
        Intent pick = chooseTheSource(upload, 0);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker's answer is fed back as a data uri on the provider registered above.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://lc.videos/1")));
        View submit = upload.findViewById(R.id.btn_next);
        assertTrue(submit.isEnabled());
        submit.performClick();

        // Submitting starts the detail screen for the new submission, id 1931. The server now
        // holds one material on realiaVideo record 21, named after the file and with an mp4 url.
        Intent detail = started(CoursePracticalDetailActivity.class);
        assertEquals(1931L, detail.getLongExtra("id", 0));
        JsonObject stored = server.store().get("realiaVideo", 21);
        JsonObject video = stored.getAsJsonArray("materialVOS").get(0).getAsJsonObject();
        assertEquals("drill.mp4", video.get("fileName").getAsString());
        assertTrue(video.toString(), video.get("url").getAsString().endsWith(".mp4"));
        assertEquals(101, stored.get("teacherRealiaStatus").getAsInt());
        CoursePracticalDetailActivity submission = StaffScreens.open(detail);
        // A submission not yet reviewed offers re-upload, unlike the reviewed one in the next
        // test.
        shows(submission, "重新上传");
        assertTrue(texts(submission).contains("灭火器实操"));
    }

    @Test
    public void reviewedSubmissionShowsItsVideosAndTheTeachersFeedback() {
        // The detail screen is opened directly for submission 1932, without an upload before it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePracticalDetailActivity.class).putExtra("id", 1932L);
        CoursePracticalDetailActivity detail = Robolectric.buildActivity(CoursePracticalDetailActivity.class, intent).setup().get();
        shows(detail, "动作规范，继续保持");
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("灭火器实操（已评阅）", "老师反馈")));
        // A reviewed submission shows the teacher's feedback and no re-upload action, and its
        // video list holds exactly one item.
        assertTrue(!texts(detail).contains("重新上传"));
        androidx.recyclerview.widget.RecyclerView videos = detail.findViewById(R.id.recycler_view);
        assertEquals(1, videos.getAdapter().getItemCount());
    }

    @Test
    public void anAudioSubmissionPlaysThroughThePlaybackService() {
        String url = server.baseUrl() + "/files/practice/1933-1.mp3";
        // Registering a 20000 ms media length for this url gives the shadow media player media
        // info to prepare it with.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(20_000, 0));
        PlaybackService service = Robolectric.setupService(PlaybackService.class);
        // The created service's binder is registered as the answer to binding PlaybackService. The
        // detail screen therefore binds to this very instance, and the test can ask it whether it
        // is playing.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class), service.onBind(null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePracticalDetailActivity.class).putExtra("id", 1933L);
        CoursePracticalDetailActivity detail = Robolectric.buildActivity(CoursePracticalDetailActivity.class, intent).setup().get();
        shows(detail, "节奏准确");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.player_audio).getVisibility());
        // This gives the binding and the page time to settle before the play button is tapped.
        StaffScreens.settle(50);
        detail.findViewById(R.id.image_play).performClick();
        // Playback starts asynchronously, so the test polls isPlaying. The current song's path
        // must be the submission's audio url, and a second tap stops playing.
        StaffScreens.waitFor("the audio", service::isPlaying);
        assertEquals(url, service.getCurrentSong().getPath());
        detail.findViewById(R.id.image_play).performClick();
        assertTrue(!service.isPlaying());
    }

    @Test
    public void draggingTheAudioBarBeforeThePlayerIsBoundKeepsItsTimeAtZero() {
        // the playback service not bound yet
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class));
        // Declaring the component unbindable makes binding fail, so the screen has no player when
        // the bar is dragged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePracticalDetailActivity.class).putExtra("id", 1933L);
        CoursePracticalDetailActivity detail = Robolectric.buildActivity(CoursePracticalDetailActivity.class, intent).setup().get();
        shows(detail, "节奏准确");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.player_audio).getVisibility());
        SeekBar bar = detail.findViewById(R.id.seek_bar);
        // The listener callbacks are driven by hand in the order a real drag produces: start
        // tracking, progress to half of max flagged as a user change, then stop tracking.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        drag.onProgressChanged(bar, bar.getMax() / 2, true);
        drag.onStopTrackingTouch(bar);
        // The progress label must still read 00:00 even though the bar was dragged to half its
        // max.
        assertEquals("00:00", ((TextView) detail.findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void recordedVideoIsUploadedThenItsSubmissionShown() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the device's camera app
        ComponentName camera = new ComponentName("com.android.camera", "VideoCamera");
        // A camera activity with a VIDEO_CAPTURE filter in the default category lets the capture
        // intent resolve to an activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
        StaffScreens.forgetFileProviderRoots();

        TrainDetailTest.tapLesson(TrainDetailTest.open(701), "2.灭火器实操");
        PracticalVideoUploadActivity upload = StaffScreens.open(started(PracticalVideoUploadActivity.class));
        // Position 1 of the source dialog starts video capture instead of the picker.
        Intent capture = chooseTheSource(upload, 1);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // the camera records into the file the app named, and answers without a uri
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The recording is written under learnapp/teacher/video on external storage, named by the
        // last path segment of the EXTRA_OUTPUT uri. A 20000 ms duration is registered for it.
        File recorded = new File(Environment.getExternalStorageDirectory(), "learnapp/teacher/video/" + out.getLastPathSegment());
        Files.write(recorded.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(recorded.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        // A null result intent is what a camera gives when it saves to EXTRA_OUTPUT and returns no
        // data, so the screen must fall back on the file it named.
        shadowOf(upload).receiveResult(capture, Activity.RESULT_OK, null);
        StaffScreens.settle(50);
        View submit = upload.findViewById(R.id.btn_next);
        // If submit is still disabled, the latest toast's text becomes the failure message.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), submit.isEnabled());
        submit.performClick();

        Intent detail = started(CoursePracticalDetailActivity.class);
        assertEquals(1931L, detail.getLongExtra("id", 0));
        JsonObject video = server.store().get("realiaVideo", 21).getAsJsonArray("materialVOS").get(0).getAsJsonObject();
        // The stored material is named after the recorded file.
        assertEquals(recorded.getName(), video.get("fileName").getAsString());
    }

    /** The upload tile, then the source dialog's item at that position (0 picks a video, 1 records one): what it starts. */
    private static Intent chooseTheSource(PracticalVideoUploadActivity upload, int position) {
        // Each settle gives the dialog, or the intent the item starts, time to appear before it is
        // read.
        upload.findViewById(R.id.image_upload).performClick();
        StaffScreens.settle(50);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A dialog without a list view is the confirmation shown first; accepting it brings up the
        // source list.
        if (dialog.getListView() == null) {
            // on a mobile network it asks first
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StaffScreens.settle(50);
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        }
        // The item is clicked with its position also used as its id. The intent this starts is
        // returned to the caller.
        dialog.getListView().performItemClick(null, position, position);
        StaffScreens.settle(50);
        return StaffScreens.nextStarted();
    }
}
