package com.zalrirex.student;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmelin.android.login.ui.SplashActivity;

import com.cybelio.server.StubServer;
import com.talverio.android.user.GlobalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the student app: the stand-in server, the launcher activity, the main
 * looper; each screen the app opens is followed, its texts printed and a PNG saved under
 * student/target/. Run: mvn -q test -pl stubs/server,student -Dtest=StudentLauncher
 * -Dsurefire.failIfNoSpecifiedTests=false (add -Dlauncher.seconds=N to let it run longer,
 * -Dstudent.account=... -Dstudent.password=... to log in first).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {CallThroughTabHost.class, CallThroughTabHost.Spec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StudentLauncher {

    @Test
    public void start() throws Exception {
        // The manifest's AppContext has set the app up; the server starts at its seed and the
        // permissions the splash asks for are granted, as a user would.
        StubServer.start(StubServer.DEFAULT_PORT).reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String account = System.getProperty("student.account");
        if (account != null) {
            // As a user who has seen this version's intro and logged in before: the splash then
            // opens the main screen.
            GlobalInfo.getInstance().getAppData().setVersionCode(
                    app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
            StudentTestEnv.login(account, System.getProperty("student.password", "123456"));
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        long seconds = Long.getLong("launcher.seconds", 6);
        int shown = 0;
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                show(screen, ++shown);
                ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
                if (target == null) {
                    System.out.println("no screen declared for " + next);
                    return;
                }
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(target.activityInfo.name);
                screen = Robolectric.buildActivity(type, next).setup().get();
                end = System.currentTimeMillis() + seconds * 1000;
            }
        }
        show(screen, ++shown);
    }

    private static void show(Activity activity, int index) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + index + ": " + activity.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "student-screen-" + index + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println("   " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("   [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
