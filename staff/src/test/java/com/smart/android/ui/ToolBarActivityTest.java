/*
 * A minimal screen on BaseActivity, with only a layout id and a title, is built by Robolectric to
 * check that the toolbar title shows the set string and that the toolbar's back button finishes
 * the activity.
 */
package com.smart.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ralmelin.android.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A screen on the shared base activity shows its title and its back button closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToolBarActivityTest {

    public static class Screen extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme without an action bar is set before super.onCreate, so it is in
            // force when the base class builds the screen. The title is set only afterwards, once
            // the toolbar's title view exists.
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            setTitle(R.string.app_name);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.uf_activity_web;
        }
    }

    @Test
    public void showsTheTitleAndBackFinishes() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        TextView title = screen.findViewById(R.id.tv_toolbar_title);
        assertEquals(screen.getString(R.string.app_name), title.getText().toString());

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        View back = null;
        // The back button is taken to be an ImageButton child of the toolbar other than the next
        // icon, and if several match the last one wins. If none matches, back stays null and the
        // click throws.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && child.getId() != R.id.image_toolbar_next) {
                back = child;
            }
        }
        assertFalse(screen.isFinishing());
        back.performClick();
        assertTrue(screen.isFinishing());
    }
}
