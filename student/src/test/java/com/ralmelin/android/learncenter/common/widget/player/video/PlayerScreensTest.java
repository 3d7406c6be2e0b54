/*
 * Plays a video served by the stub server in two screens. setUp registers the stream's URL with
 * Robolectric's shadow media player, and playing() waits until GSYVideoManager's current media
 * player reports that it is playing. The landscape test checks the title, full-screen toggling and
 * a two-step back. The web test calls the page bridge's videoPreview handler by reflection and
 * follows the started intent to the translucent player.
 */
package com.ralmelin.android.learncenter.common.widget.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;

import com.cybelio.server.StubServer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.ui.web.WebFragment;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;

/** The landscape player plays a stream with its controls; a web page's video preview opens the translucent player. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlayerScreensTest {

    private StubServer server;
    private String url;

    @Before
    public void setUp() {
        server = StudentTestEnv.start();
        url = server.baseUrl() + "/files/lesson/extinguisher.mp4";
        // Without this entry the shadow media player has no data for the URL; the info gives a
        // duration of 20,000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(20_000, 0));
    }

    private static void playing() {
        StudentTestEnv.waitFor("playing", () -> {
            MediaPlayer player = GSYVideoManager.instance().getMediaPlayer();
            // Null is returned both before GSYVideoManager has a player and while that player is
            // not yet playing.
            return player != null && player.isPlaying() ? true : null;
        });
    }

    @Test
    public void landscapePlayerPlaysWithItsControls() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerLandscapeActivity.class)
                .putExtra("url", url).putExtra("title", "灭火器的使用");
        PlayerLandscapeActivity activity = Robolectric.buildActivity(PlayerLandscapeActivity.class, intent).setup().get();
        playing();
        assertEquals("灭火器的使用", activity.player.getTitleTextView().getText().toString());

        activity.player.getFullscreenButton().performClick();
        assertTrue(GSYVideoManager.isFullState(activity));
        // back leaves the full screen first, then the screen
        activity.onBackPressed();
        assertFalse(GSYVideoManager.isFullState(activity));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPagesVideoPreviewOpensTheTranslucentPlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A plain activity is built only to call WebActivity.start from, so that its started
        // intent can be replayed into the web screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.start(host, server.baseUrl() + "/h5/lesson.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebFragment fragment = (WebFragment) web.getSupportFragmentManager().findFragmentByTag("tag_web");

        // the page calls window.WebViewJavascriptBridge.callHandler("videoPreview", {url})
        Object bridge = shadowOf(fragment.getWebViewGlobal().getWebView()).getJavascriptInterface("_NativeBridge");
        // The interface object's class is reached by reflection, and setAccessible lets call be
        // invoked even if that class is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        // The arguments are the handler name, a JSON body holding the stream URL, and an empty
        // third string.
        call.invoke(bridge, "videoPreview", "{\"url\":\"" + url + "\"}", "");
        Intent preview = StudentTestEnv.waitFor("no preview opened", () -> shadowOf(web).getNextStartedActivity());
        // Resolving through the package manager gives the activity the intent lands on, whether or
        // not the intent names its component.
        ResolveInfo target = app.getPackageManager().resolveActivity(preview, 0);
        assertEquals(TranslucentPlayActivity.class.getName(), target.activityInfo.name);

        TranslucentPlayActivity player = Robolectric.buildActivity(TranslucentPlayActivity.class, preview).setup().get();
        playing();
        // assertSame checks object identity, so the manager's listener must be this screen's own
        // player.
        assertSame(player.player, GSYVideoManager.instance().listener());
    }
}
