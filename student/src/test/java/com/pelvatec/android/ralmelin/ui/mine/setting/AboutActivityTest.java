/*
 * Opens the about screen against the stub server and checks two things: its toolbar title, and the
 * exact URL its web fragment loaded, which carries the about route and a version query.
 */
package com.pelvatec.android.ralmelin.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.smart.android.ui.web.WebFragment;
import com.zalrirex.student.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The about page is the h5 host's about page for this version. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AboutActivityTest {

    @Test
    public void showsTheAboutPage() {
        StudentTestEnv.start();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.settings_items_about_us),
                ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // The page is the fragment registered under the tag "tag", and its WebView is found by
        // searching the fragment's view tree.
        WebFragment page = (WebFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
        WebView web = findWeb(page.getView());
        // Robolectric's shadow WebView records the last URL passed to it, so this compares only
        // the address; no page is rendered.
        assertEquals("http://127.0.0.1:47310/h5/#/app/about?version=v1.8.5", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Returns the WebView that StudentTestEnv.find locates under the given view.
     */
    private static WebView findWeb(android.view.View view) {
        return com.zalrirex.student.StudentTestEnv.find(view, WebView.class);
    }
}
