/*
 * Installs a package named com.tencent.mm, opens the share dialog on a plain activity and taps the
 * WeChat entry. The test then checks that the started intent targets that package and carries the
 * link as EXTRA_TEXT. Finally it starts WXEntryActivity with an error code extra and checks which
 * listener method ran.
 */
package com.zalrirex.student.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.smart.android.open.MShareListener;
import com.smart.android.open.OpenHelper;
import com.smart.android.open.R;
import com.smart.android.open.SinglePlatformShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** X8: a WeChat share goes to the WeChat app; its answer, through the WeChat callback screen, reaches the share's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXEntryActivityTest {

    /**
     * Each listener callback appends its name and platform here in call order.
     */
    private final List<String> heard = new ArrayList<>();

    private Intent shareToWeChat(Activity host) {
        // A web-link resource whose listener records every callback into heard.
        SinglePlatformShare.Resource link = new SinglePlatformShare.Resource(0)
                .setType(SinglePlatformShare.TYPE_WEBHREF).setTitle("消防安全公开课").setUrl("http://127.0.0.1:47310/h5/course/7")
                .setListener(new MShareListener() {
                    public void onStart(int platform) { heard.add("start " + platform); }
                    public void onResult(int platform) { heard.add("result " + platform); }
                    public void onError(int platform, Throwable t) { heard.add("error " + platform); }
                    public void onCancel(int platform) { heard.add("cancel " + platform); }
                });
        OpenHelper.showShareDialog(host, link);
        // The latest dialog is the share dialog just shown; llweixin is its WeChat entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.llweixin).performClick();
        // The intent the tap started, or null if none was started.
        return shadowOf(host).getNextStartedActivity();
    }

    private WXEntryActivity weChatAnswers(int errCode) {
        // Carries only the error code; as the assertions show, 0 reaches onResult and -2 reaches
        // onCancel.
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("_wxapi_baseresp_errcode", errCode);
        return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
    }

    @Test
    public void callbackScreenHandsTheShareResultOn() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // From here on, the package manager reports com.tencent.mm as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        int platform = SinglePlatformShare.PLATFORM_WEIXIN;

        Intent toWeChat = shareToWeChat(host);
        assertEquals("com.tencent.mm", toWeChat.getPackage());
        assertEquals("http://127.0.0.1:47310/h5/course/7", toWeChat.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(List.of("start " + platform), heard);
        // The callback screen finishes itself after handing the result on.
        assertTrue(weChatAnswers(0).isFinishing());
        assertEquals(List.of("start " + platform, "result " + platform), heard);

        // the user cancels in WeChat
        heard.clear();
        shareToWeChat(host);
        weChatAnswers(-2);
        assertEquals(List.of("start " + platform, "cancel " + platform), heard);
    }
}
