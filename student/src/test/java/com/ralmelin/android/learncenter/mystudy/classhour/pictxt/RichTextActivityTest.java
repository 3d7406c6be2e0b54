/*
 * Checks the rich-text class hour screen in two modes. open() sets need-show-next and
 * not-public-class to the same flag: true for a lesson of my course, false for a public course's
 * free lesson. shownText waits until the WebView has been given data and returns it. In both modes
 * the same material text must appear. Only the course mode keeps the floating button, and the free
 * lesson hides both that button and the next button.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.pictxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talverio.android.learncenter.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** A rich-text lesson shows its material's text under the class hour's name, in a course and as a public course's free lesson. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RichTextActivityTest {

    @Before
    public void setUp() {
        StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
    }

    /**
     * ofMyCourse drives both extras together; a public course's free lesson gets false for both.
     */
    private static RichTextActivity open(long classHourId, boolean ofMyCourse) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RichTextActivity.class)
                .putExtra("__class_hour_id__", classHourId)
                .putExtra("__need_show_next__", ofMyCourse)
                .putExtra("__not_public_class__", ofMyCourse);
        return Robolectric.buildActivity(RichTextActivity.class, intent).setup().get();
    }

    /**
     * The text is read from the last data loaded into the WebView's shadow. The wait returns null
     * until loading happens, so the supplier never reads a missing load.
     */
    private static String shownText(RichTextActivity activity) {
        WebView web = activity.findViewById(R.id.webView);
        return StudentTestEnv.waitFor("rich text", () -> shadowOf(web).getLastLoadData() == null ? null
                : shadowOf(web).getLastLoadData().data);
    }

    @Test
    public void showsTheMaterialOfMyCourseLesson() {
        RichTextActivity activity = open(801, true);
        assertTrue(shownText(activity).contains("可燃物、助燃物和着火源同时存在才会起火。"));
        assertEquals("火灾的成因", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // In my course the floating button stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fabtn).getVisibility());
    }

    @Test
    public void showsAPublicCourseFreeLessonWithoutQuestions() {
        RichTextActivity activity = open(851, false);
        assertTrue(shownText(activity).contains("可燃物、助燃物和着火源同时存在才会起火。"));
        // As a free lesson of a public course, the floating button is gone, and so is the next
        // button.
        assertEquals(View.GONE, activity.findViewById(R.id.fabtn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_next).getVisibility());
    }
}
