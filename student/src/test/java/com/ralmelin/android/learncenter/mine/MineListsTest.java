/*
 * Opens three screens from the personal lists against the stub server as the seeded user and waits
 * until their records show. Views are found by walking the decor view with StudentTestEnv.find and
 * a predicate, so the checks do not depend on how each list's adapter is built. Every wait is on a
 * view that holds text, because the lists fill in only after the server replies.
 */
package com.ralmelin.android.learncenter.mine;

import static com.zalrirex.student.StudentTestEnv.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralmelin.android.learncenter.mine.applyrecord.PublicClassApplyRecordListActivity;
import com.ralmelin.android.learncenter.mine.certificates.MyCertificateListActivity;
import com.ralmelin.android.learncenter.mine.studyrecord.StudyRecordActivity;
import com.talverio.android.learncenter.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The Personal tab's lists show the logged-in user's records from the server: my
 * applications (newest first, with their audit state), my certificates, my study record.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MineListsTest {

    @Before
    public void setUp() {
        // The server handle is not kept, since these tests read only the screens.
        StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
    }

    @Test
    public void applicationsShowTheNewestFirstWithTheirState() {
        FragmentActivity screen = open(PublicClassApplyRecordListActivity.class);
        // find only accepts a view with text, so a bound row ends the wait. Depth first, the first
        // match is the top row, which must be the newest application.
        TextView first = waitFor("applications", () -> (TextView) find(screen.getWindow().getDecorView(), R.id.tv_public_class_name));
        assertEquals("办公软件入门", first.getText().toString());
        // The status label lies somewhere in the same row but not next to the name. The walk
        // climbs one parent at a time until findViewById, which searches a view and its
        // descendants, reaches it.
        View row = (View) first.getParent();
        while (row.findViewById(R.id.tv_public_class_apply_status) == null) {
            row = (View) row.getParent();
        }
        // The newest application shows the failed-status string.
        assertEquals(screen.getString(R.string.apply_record_status_failed),
                ((TextView) row.findViewById(R.id.tv_public_class_apply_status)).getText().toString());
    }

    @Test
    public void certificatesShowMine() {
        FragmentActivity screen = open(MyCertificateListActivity.class);
        TextView title = waitFor("certificates", () -> (TextView) find(screen.getWindow().getDecorView(), R.id.tvtitle));
        assertEquals("消防安全合格证", title.getText().toString());
    }

    @Test
    public void studyRecordShowsTheCoursesLearnt() {
        FragmentActivity screen = open(StudyRecordActivity.class);
        // The record spans more than one day: both a recent course and one from an older day must
        // show.
        waitFor("study record", () -> findText(screen.getWindow().getDecorView(), "校园消防安全"));
        waitFor("older day", () -> findText(screen.getWindow().getDecorView(), "文明礼仪"));
    }

    /** The screen, shown (its list loads its first page when first seen). */
    private static FragmentActivity open(Class<? extends FragmentActivity> screen) {
        return Robolectric.buildActivity(screen).setup().visible().get();
    }

    /** The first view with this id that shows text, depth first. */
    private static View find(View v, int id) {
        // Views with this id but no text yet are skipped, so an unbound row cannot end the wait
        // early.
        return StudentTestEnv.find(v, x -> x.getId() == id && x instanceof TextView && ((TextView) x).length() > 0);
    }

    private static View findText(View v, String text) {
        // Matches the whole text exactly; contentEquals compares characters, so styled text
        // matches too.
        return StudentTestEnv.find(v, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()));
    }
}
