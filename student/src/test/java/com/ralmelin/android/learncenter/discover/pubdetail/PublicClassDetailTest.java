/*
 * Runs the public-course detail screen under Robolectric against a stub server that is started and
 * logged into before each test, then drives it with clicks and checks both its views and the
 * server's store. Each test opens the screen through open, which passes the course id as the id
 * extra. It then waits for the server's data to reach a view before asserting anything. The
 * sign-up tests check the hand-over to the course detail, or that there is none when the answer
 * has no status. The catalog test checks the lock icons and the class hour that opens. The share
 * test fetches the shared link over HTTP.
 */
package com.ralmelin.android.learncenter.discover.pubdetail;

import static com.zalrirex.student.StudentTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cybelio.server.Reply;
import com.cybelio.server.StubServer;
import com.google.gson.JsonObject;
import com.ralmelin.android.learncenter.mystudy.classhour.pictxt.RichTextActivity;
import com.ralmelin.android.learncenter.mystudy.coursedetaill.CourseDetailActivity;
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

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The public-course detail of course 206 (seed: open, no audit, no form, 5 of 20 places)
 * shows its name, catalog and the sign-up button; signing up, after an application that was
 * rejected, enrols the user (the course becomes one of the user's courses on the server) and the
 * detail hands over to the course detail. Course 201's catalog shows its class hours, the locked
 * one with the lock, and an open one opens its class hour.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PublicClassDetailTest {
    /**
     * Set anew by setUp for every test; it gives access to the seeded store, to endpoint
     * overrides, to stored files and to the base URL.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // The server is started first and logged into second, so every test here runs as this
        // seeded user.
        server = StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
    }

    private static PublicClassDetailActivity open(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicClassDetailActivity.class);
        intent.putExtra("id", id);
        // With the paused looper, server replies are not handled during setup, so each test waits
        // for them afterwards.
        return Robolectric.buildActivity(PublicClassDetailActivity.class, intent).setup().visible().get();
    }

    @Test
    public void showsTheCourseAndSignsUpAfterARejection() {
        // A sign-up record for user 3 on course 206 with status 102. It is stored before the
        // screen opens, so the detail loads with it already present, and sign-up must still be
        // offered and must succeed.
        JsonObject rejected = new JsonObject();
        rejected.addProperty("userId", 3);
        rejected.addProperty("courseAssignmentId", 206);
        rejected.addProperty("status", 102);
        server.store().add("traineeSignUp", rejected);
        PublicClassDetailActivity detail = open(206L);
        TextView name = detail.findViewById(R.id.mTvPublicClassName);
        // The name appears only once the detail reply has been handled. The condition yields null
        // rather than false, the same non-null-ends-the-wait form that later waits use to hand
        // back an Intent.
        waitFor("detail", () -> "办公安全常识".contentEquals(name.getText()) ? true : null);
        TextView signUp = detail.findViewById(R.id.mBtnSignUp);
        assertEquals(detail.getString(R.string.public_class_sign_up), signUp.getText().toString());
        ExpandableListView catalog = detail.findViewById(R.id.mListView);
        // The catalog fills separately from the name, so it gets its own wait: one chapter holding
        // two class hours.
        waitFor("catalog", () -> catalog.getExpandableListAdapter().getGroupCount() == 1 ? true : null);
        assertEquals(2, catalog.getExpandableListAdapter().getChildrenCount(0));

        signUp.performClick();
        // The first started activity ends the wait; its id extra must be the new enrolment's
        // coursePersonId.
        Intent course = waitFor("course detail", () -> shadowOf(detail).getNextStartedActivity());
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // The detail closes itself as it hands over.
        assertTrue(detail.isFinishing());
        // Ties the intent to the server: a coursePerson row for course 206 whose id is the one the
        // course detail received.
        assertNotNull(server.store().first("coursePerson", r -> r.get("courseAssignmentId").getAsLong() == 206
                && r.get("coursePersonId").getAsLong() == course.getLongExtra("id", -1)));
        // The applicant count rises by one, from the seed's 5 to 6.
        assertEquals(6, server.store().first("openCourse", r -> r.get("courseAssignmentId").getAsLong() == 206)
                .get("applyPersonCount").getAsInt());
    }

    /** A sign-up answer without a status leaves the outcome unknown: no crash, no course detail. */
    @Test
    public void signUpAnswerWithoutStatusKeepsTheDetail() {
        // Set inside the endpoint handler and read by the wait, so an AtomicBoolean is used to
        // make the write visible across threads.
        AtomicBoolean asked = new AtomicBoolean();
        // the stopped server comes back with its own endpoints at the next test's start
        server.post("/organize/app/traineeSignUp/signUp", req -> {
            asked.set(true);
            return Reply.ok(new JsonObject());
        });
        // The finally block stops the server even when an assertion fails.
        try {
            PublicClassDetailActivity detail = open(206L);
            TextView name = detail.findViewById(R.id.mTvPublicClassName);
            waitFor("detail", () -> "办公安全常识".contentEquals(name.getText()) ? true : null);
            detail.findViewById(R.id.mBtnSignUp).performClick();
            // This only proves the request was sent; the reply may still be in flight.
            waitFor("sign-up", () -> asked.get() ? true : null);
            // A further second of wall-clock time lets the reply be handled. Without it, the null
            // check below could pass only because the answer had not yet arrived.
            long answered = System.currentTimeMillis() + 1000;
            waitFor("the server's answer", () -> System.currentTimeMillis() > answered ? true : null);
            assertNull(shadowOf(detail).getNextStartedActivity());
            assertFalse(detail.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void catalogShowsTheClassHoursAndOpensOne() {
        // In course 201 the seeded chapter has a locked second class hour and an open first one
        // that leads to a text lesson.
        PublicClassDetailActivity detail = open(201L);
        ExpandableListView catalog = detail.findViewById(R.id.mListView);
        waitFor("catalog", () -> catalog.getExpandableListAdapter().getGroupCount() == 1 ? true : null);
        ExpandableListAdapter rows = catalog.getExpandableListAdapter();
        // Group and child views are built straight from the adapter, not taken from the list's
        // layout, so no layout pass is needed. The true argument asks for the expanded or last
        // form of each view.
        assertEquals("1.消防基础", ((TextView) rows.getGroupView(0, true, null, catalog).findViewById(R.id.tv_top_catalog_name)).getText().toString());
        // Child 1 is the locked hour. Its title only has to end with the hour name, whatever
        // prefix the row adds, and its lock icon is visible.
        View locked = rows.getChildView(0, 1, true, null, catalog);
        assertTrue(((TextView) locked.findViewById(R.id.tv_name)).getText().toString().endsWith("灭火器的使用"));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_lock).getVisibility());
        View open = rows.getChildView(0, 0, false, null, catalog);
        // Child 0 is open, so its lock is gone.
        assertEquals(View.GONE, open.findViewById(R.id.iv_lock).getVisibility());

        // Clicking the row's inner container opens the class hour, even though this view was built
        // outside the list.
        open.findViewById(R.id.ll_class_hour).performClick();
        Intent lesson = waitFor("class hour", () -> shadowOf(detail).getNextStartedActivity());
        assertEquals(RichTextActivity.class.getName(), lesson.getComponent().getClassName());
        // The class hour id, 851, travels under the same extra key that the class-hour screens
        // read.
        assertEquals(851L, lesson.getLongExtra("__class_hour_id__", 0));
    }

    /** X8: the WeChat share of a public course carries its page, which the server serves. */
    @Test
    public void sharesTheCoursePage() throws Exception {
        // This package is installed in the shadow package manager before the screen opens, so the
        // screen finds the share target present.
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        PublicClassDetailActivity detail = open(206L);
        TextView name = detail.findViewById(R.id.mTvPublicClassName);
        waitFor("detail", () -> "办公安全常识".contentEquals(name.getText()) ? true : null);
        // The toolbar's next image opens the share dialog. The option is then clicked on the
        // latest dialog shown.
        detail.findViewById(com.ralmelin.android.ui.R.id.image_toolbar_next).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.smart.android.open.R.id.llweixin).performClick();
        // The share starts an activity whose EXTRA_TEXT is the link.
        String link = shadowOf(detail).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The link is built on the stub server's base URL, so the test can fetch it.
        assertEquals(server.baseUrl() + "/h5/course/206", link);
        // The page is read over real HTTP from the stub server and must contain the course name.
        try (java.io.InputStream page = new java.net.URL(link).openStream()) {
            assertTrue(new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("办公安全常识"));
        }
    }
}
