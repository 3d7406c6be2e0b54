/*
 * Checks the message centre and the message list of one group, as the seeded student. A helper
 * finds the screen's RecyclerView and waits until it holds the expected number of rows, with at
 * least one laid out. Another reads a reminder's read flag straight from the stub server's store.
 * The second test adds fifteen more group-101 reminders before the list opens. It then loads a
 * second page, opens the newest message's link, marks all messages read, and finally taps
 * mark-all-read again with nothing left.
 */
package com.ralmelin.android.message;

import static com.zalrirex.student.StudentTestEnv.find;
import static com.zalrirex.student.StudentTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.server.StubServer;
import com.google.gson.JsonObject;
import com.ralmelin.android.learncenter.mystudy.coursedetaill.CourseDetailActivity;
import com.ralmelin.android.message.ui.specific.SpecificMessageListActivity;
import com.ralmelin.android.message.ui.specific.SpecificMessageListFragment;
import com.ralmelin.android.message.ui.tips.NotificationHelpActivity;
import com.zalrirex.student.StudentTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The message centre's four groups; one group's messages: paged, read one or all, a link. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageCenterTest {

    /**
     * The stub server, kept so tests can add reminders and read their state.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
    }

    @After
    public void tearDown() {
        StudentTestEnv.settle();
    }

    /**
     * Finds the first RecyclerView under the decor view. It then waits until the adapter reports
     * exactly count items and at least one child is laid out, since callers read rows by
     * getChildAt.
     */
    private static RecyclerView rows(Activity screen, int count) {
        RecyclerView list = waitFor("no list", () -> find(screen.getWindow().getDecorView(), RecyclerView.class));
        return waitFor(count + " rows", () -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0 ? list : null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A reminder with no "read" property counts as unread; only a stored true counts as read.
     */
    private boolean read(long id) {
        JsonObject r = server.store().get("reminder", id);
        return r.has("read") && r.get("read").getAsBoolean();
    }

    @Test
    public void centreShowsFourGroupsWithTheirLatestAndUnreadMarks() {
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // The centre lists exactly four groups.
        RecyclerView list = rows(centre, 4);
        View notices = list.getChildAt(0);
        assertEquals("系统通知", text(notices, R.id.tvTitle));
        assertEquals("新学期学习提醒", text(notices, R.id.tvSubtitle));
        assertEquals(View.VISIBLE, notices.findViewById(R.id.ivUnread).getVisibility());
        // The first two groups show the unread mark; the third does not.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ivUnread).getVisibility());
        assertEquals("考试消息", text(list.getChildAt(2), R.id.tvTitle));
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.ivUnread).getVisibility());

        centre.findViewById(R.id.btnTurnOnNotification).performClick();
        assertEquals(NotificationHelpActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        centre.findViewById(R.id.ivClose).performClick();
        // Closing the tip bar hides the whole bar, not just the close button.
        assertEquals(View.GONE, centre.findViewById(R.id.llTips).getVisibility());

        list.getChildAt(1).performClick();
        Intent group = shadowOf(centre).getNextStartedActivity();
        assertEquals(SpecificMessageListActivity.class.getName(), group.getComponent().getClassName());
        // The second group opens its list with type 101, the business type the next test adds its
        // reminders under.
        assertEquals(101, group.getIntExtra("type", 0));
    }

    @Test
    public void groupPagesReadsOneOpensItsLinkThenReadsAll() {
        // Fifteen reminders for user 3 in group 101, each one millisecond newer than the last;
        // only the first, i == 1, is unread.
        for (int i = 1; i <= 15; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("userId", 3);
            r.addProperty("businessType", 101);
            r.addProperty("title", "课程通知 " + i);
            r.addProperty("messageTime", 1_600_000_000_000L + i);
            r.addProperty("read", i > 1);
            server.store().add("reminder", r);
        }
        SpecificMessageListActivity screen = Robolectric.buildActivity(SpecificMessageListActivity.class,
                new Intent().putExtra("type", 101)).setup().get();
        assertEquals("课程消息", ((TextView) screen.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // The first page shows 15 rows, though the group holds 16 once the one already stored is
        // counted.
        RecyclerView list = rows(screen, 15);
        SpecificMessageListFragment fragment = (SpecificMessageListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Load-more is called the way the pull-refresh view calls its listener, with that view as
        // argument.
        fragment.onLoadMore(fragment.getView().findViewById(R.id.pull_refresh_view));
        // The second page adds the one remaining reminder, so the count goes from 15 to 16.
        waitFor("second page", () -> list.getAdapter().getItemCount() == 16 ? true : null);

        // the newest, unread, links to its course
        View first = list.getChildAt(0);
        // The top row is the stored reminder with the course link, newer than all fifteen added
        // above.
        assertEquals("课程《校园消防安全》已开课", text(first, R.id.tvTitle));
        first.findViewById(R.id.clCard).performClick();
        assertEquals(CourseDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The screen sets RESULT_OK once the reminder is marked read; waiting for that makes the
        // read check below stable.
        waitFor("marked read", () -> shadowOf(screen).getResultCode() == Activity.RESULT_OK ? true : null);
        assertTrue(read(903));

        screen.findViewById(R.id.btn_toolbar_next).performClick();
        waitFor("all read", () -> ShadowToast.showedToast("全部消息已标为已读") ? true : null);
        // The query lists any group-101 reminder still unread; it must be empty after
        // mark-all-read.
        assertTrue(server.store().list("reminder", r -> r.get("businessType").getAsInt() == 101 && !read(r.get("id").getAsLong())).isEmpty());
        // Every group-101 reminder is now read, so reminder 902 staying unread shows that
        // mark-all-read did not reach beyond this group.
        assertFalse(read(902));

        // nothing left unread in this group
        screen.findViewById(R.id.btn_toolbar_next).performClick();
        // A second tap with nothing unread shows a different toast.
        waitFor("none unread", () -> ShadowToast.showedToast("没有未读消息") ? true : null);
    }
}
