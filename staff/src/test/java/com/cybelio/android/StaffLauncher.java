package com.cybelio.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cybelio.server.StubServer;
import com.taobao.sophix.SophixApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The start command of the staff app (README): starts the stand-in server, lets Robolectric create
 * the Application of the manifest, opens the launcher SplashActivity, follows the screen it opens,
 * lets the main looper run, prints the texts shown and saves a picture to
 * staff/target/staff-start.png. With -Dstaff.account=13800000001 -Dstaff.password=123456 it logs in
 * on the login screen first and shows the home screen.
 *
 *     mvn -q test -pl staff -Dtest=StaffLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaffLauncher {

    @Test
    public void start() throws Exception {
        StubServer server = StaffScreens.server();
        assertTrue("the manifest's application hands over to the real one",
                RuntimeEnvironment.getApplication() instanceof SophixApplication
                        && ((SophixApplication) RuntimeEnvironment.getApplication()).getRealApplication() != null);

        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = StaffScreens.nextStarted();
        Activity screen = StaffScreens.open(next);
        StaffScreens.settle(1500);

        String account = System.getProperty("staff.account");
        String password = System.getProperty("staff.password");
        if (account != null && password != null) {
            screen.findViewById(R.id.btn_tab_2).performClick();
            StaffScreens.settle(100); // ButterKnife takes one click a looper turn
            ((android.widget.EditText) screen.findViewById(R.id.et_account)).setText(account);
            ((android.widget.EditText) screen.findViewById(R.id.et_password)).setText(password);
            screen.findViewById(R.id.btn_login).performClick();
            AtomicReference<Intent> home = new AtomicReference<>();
            StaffScreens.waitFor("the home screen", () -> home.compareAndSet(null, StaffScreens.nextStarted()) && home.get() != null);
            screen = StaffScreens.open(home.get());
            StaffScreens.settle(2500);
        }

        View root = screen.getWindow().getDecorView();
        List<String> texts = StaffScreens.texts(root);
        System.out.println("[staff] server " + server.baseUrl() + ", screen " + screen.getClass().getName());
        for (String t : texts) {
            System.out.println("[staff]   " + t);
        }
        File png = save(root, new File("target/staff-start.png"));
        System.out.println("[staff] picture: " + png.getAbsolutePath());
        assertFalse("the screen shows some text", texts.isEmpty());
    }

    private static File save(View root, File file) throws Exception {
        int w = 1080;
        int h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
