/*
 * Plays a 5-second stream through PlayerLandscapeActivity, using Robolectric's media player
 * shadow. The URL is registered with that duration before the activity is built from an intent
 * carrying it. Once playback starts, a tap on the video shows the MediaController. Its first child
 * toggles play and its last child requests landscape. Resuming lets the stream run to its end,
 * where the replay view appears and the title hides.
 */
package com.galterel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cybelio.android.StaffScreens;
import com.galterel.player.widget.MediaController;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** X25: the landscape player plays a stream; a tap shows its controls, which pause it and turn the screen; at the end it offers a replay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerLandscapeActivityTest {

    @Test
    public void playsAStreamWithItsControls() {
        String url = "http://127.0.0.1:47310/files/lesson/safety.mp4";
        // MediaInfo takes a duration of 5000 ms and a preparation delay of 0, so the shadow
        // prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5_000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerLandscapeActivity.class).putExtra("url", url);
        PlayerLandscapeActivity activity = Robolectric.buildActivity(PlayerLandscapeActivity.class, intent).setup().get();
        PLVideoTextureView video = activity.findViewById(R.id.player_video_view);
        View loading = activity.findViewById(R.id.player_loading);
        View title = activity.findViewById(R.id.player_view_title);
        StaffScreens.waitFor("playing", video::isPlaying);
        assertEquals(View.GONE, loading.getVisibility());

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a tap.
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        // The controls are taken to be the video view's last child.
        MediaController controls = (MediaController) video.getChildAt(video.getChildCount() - 1);
        assertTrue(controls.isShowing());
        ViewGroup frame = (ViewGroup) video.getParent();
        // An earlier index in the parent means the placeholder is drawn beneath the video.
        assertTrue("the placeholder lies under the video and its controls", frame.indexOfChild(activity.findViewById(R.id.image_place)) < frame.indexOfChild(video));
        assertEquals(View.VISIBLE, title.getVisibility());

        ViewGroup bar = controls;
        bar.getChildAt(0).performClick();
        assertFalse(video.isPlaying());
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // Resuming lets the 5 seconds run out; the replay view becoming visible marks the end.
        bar.getChildAt(0).performClick();
        View replay = activity.findViewById(R.id.player_replay);
        StaffScreens.waitFor("the end", () -> replay.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, title.getVisibility());
    }
}
