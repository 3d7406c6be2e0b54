/*
 * WebActivity.start is called from a plain host activity, and the intent it starts is captured and
 * used to build the web screen. The test checks that the web view loaded the exact URL and that
 * the cookie manager holds the given cookies for that URL.
 */
package com.smart.android.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** X1: the web page opens its URL with the login cookies set for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebActivityTest {

    @Test
    public void opensTheUrlWithItsCookies() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:47310/organize/app/notice/detail.html?id=7";
        // The cookie string holds semicolon-separated name=value pairs, and each pair is checked
        // on its own because the order and spacing of getCookie's answer are not fixed.
        WebActivity.start(host, url, "accesstoken=tok42;root=3");
        Intent started = shadowOf(host).getNextStartedActivity();

        WebActivity activity = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        // The web view is reached through the fragment the activity adds under the tag "tag_web".
        WebFragment fragment = (WebFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_web");

        assertEquals(url, shadowOf(fragment.getWebViewGlobal().getWebView()).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(url);
        assertTrue(cookies, cookies.contains("accesstoken=tok42"));
        assertTrue(cookies, cookies.contains("root=3"));
    }
}
