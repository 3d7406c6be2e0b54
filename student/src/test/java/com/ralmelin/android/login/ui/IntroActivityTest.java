/*
 * Checks the intro screen's pages and the exit from its last page. The test binds each page itself
 * through the RecyclerView adapter, since the activity is set up without being made visible and so
 * lays out no rows. It reads each page's main button to check which pages show it. Clicking the
 * last page's button must start login by its implicit action and finish the intro. It must also
 * record the installed version code as seen.
 */
package com.ralmelin.android.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmelin.android.login.R;
import com.talverio.android.user.GlobalInfo;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The intro pages, a button on the last one only; it marks this version's intro seen and opens login. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class IntroActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void lastPageLeadsToLoginAndTheIntroIsSeen() throws Exception {
        StudentTestEnv.start();
        Application app = RuntimeEnvironment.getApplication();
        // No visible() call, so the RecyclerView has no laid-out children; pages are made by hand
        // below.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        RecyclerView pages = intro.findViewById(R.id.recycler_view);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) pages.getAdapter();
        assertEquals(3, adapter.getItemCount());
        View[] buttons = new View[3];
        for (int i = 0; i < 3; i++) {
            // Each page gets a new holder of view type 0 with a throwaway FrameLayout as parent,
            // then is bound at its position, as the RecyclerView would do.
            RecyclerView.ViewHolder page = adapter.createViewHolder(new FrameLayout(intro), 0);
            adapter.bindViewHolder(page, i);
            buttons[i] = page.itemView.findViewById(R.id.btn_main);
        }
        assertEquals(View.GONE, buttons[0].getVisibility());
        // The middle page's button is not checked; only the first and last pages are asserted.
        assertEquals(View.VISIBLE, buttons[2].getVisibility());

        buttons[2].performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        // Login is reached by an implicit action, the package name plus ".login", not by a class
        // name.
        assertEquals(app.getPackageName() + ".login", next.getAction());
        assertTrue(intro.isFinishing());
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // isVersionChanged being false for the installed version is what makes the splash screen
        // stop sending the user to the intro.
        assertFalse(GlobalInfo.getInstance().getAppData().isVersionChanged(versionCode));
    }
}
