/*
 * Opens the simple photo gallery with three picture paths, a matching list of titles and a start
 * index. It checks that the pager holds one page per path, starts on the given index and keeps the
 * title in step with the current page.
 */
package com.smart.android.ui.photogallery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralmelin.android.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** X2: the gallery pages through the pictures it is given, starting at the given one, titled by page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhotoGallerySimpleActivityTest {

    @Test
    public void showsThePicturesFromTheGivenPosition() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGallerySimpleActivity.class);
        // The two lists are parallel: entry i of "listData_2" is the title shown while picture i
        // of "listData" is on screen.
        intent.putExtra("listData", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg")));
        intent.putExtra("listData_2", new ArrayList<>(Arrays.asList("one", "two", "three")));
        // "id" is the zero-based start page, so 1 opens the second picture and titles it "two".
        intent.putExtra("id", 1);

        PhotoGallerySimpleActivity activity = Robolectric.buildActivity(PhotoGallerySimpleActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TextView title = activity.findViewById(R.id.tvtitle);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("two", title.getText().toString());

        // Under Robolectric the page change notifies the gallery at once, so the title reads
        // "three" without idling the looper.
        pager.setCurrentItem(2);
        assertEquals("three", title.getText().toString());
    }
}
