package com.ralmelin.android.learncenter.discover;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.flyco.tablayout.SlidingTabLayout;
import com.talverio.android.learncenter.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * T24: the Discover tab shows the server's public-course categories as tabs, one page each.
 * Waits in test-pending: DiscoverFragment reaches the class-hour and faq screens (through the
 * public-course detail), which are not in the build yet.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DiscoverTabTest {

    @Before
    public void setUp() {
        StudentTestEnv.start();
    }

    @Test
    public void showsTheCategoriesAsTabs() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(com.zalrirex.student.R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DiscoverFragment()).commitNow();

        SlidingTabLayout tabs = host.findViewById(R.id.tabLayout);
        StudentTestEnv.waitFor("categories", () -> tabs.getTabCount() > 0 ? Boolean.TRUE : null);
        assertEquals("安全教育", tabs.getTitleView(0).getText().toString());

        assertEquals(2, ((androidx.viewpager.widget.ViewPager) host.findViewById(R.id.viewPager)).getAdapter().getCount());
    }
}
