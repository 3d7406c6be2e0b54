/*
 * Opens the full-screen picture viewer directly, without a server, and checks how it uses its
 * intent: the str list of picture URLs and the index of the picture to start at.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.learncenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The full-screen viewer opens at the tapped slide and counts the slides in its title. */
@RunWith(RobolectricTestRunner.class)
public class BigPictureViewerActivityTest {

    @Test
    public void opensAtTheTappedSlideOfAll() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigPictureViewerActivity.class);
        intent.putStringArrayListExtra("str", new java.util.ArrayList<>(Arrays.asList(
                "http://127.0.0.1/1.png", "http://127.0.0.1/2.png", "http://127.0.0.1/3.png",
                "http://127.0.0.1/4.png", "http://127.0.0.1/5.png")));
        // Index 2 is zero-based, so the title reads index plus one over the list size: 3/5.
        intent.putExtra("index", 2);
        BigPictureViewerActivity activity = Robolectric.buildActivity(BigPictureViewerActivity.class, intent).setup().get();

        assertEquals("3/5", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // The adapter holds every picture, not only the one on show.
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void closesWithoutPictures() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigPictureViewerActivity.class);
        // With no str extra, the viewer finishes itself within setup.
        BigPictureViewerActivity activity = Robolectric.buildActivity(BigPictureViewerActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
