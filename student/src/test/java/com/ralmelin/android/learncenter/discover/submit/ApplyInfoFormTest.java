/*
 * Drives the application form of course 202 against the stub server as the seeded user. Each test
 * builds the activity with the course id as its id extra and waits for the adapter to hold four
 * rows. It then measures and lays out the RecyclerView by hand so that its child views exist and
 * can be read or edited. Submitting is checked on the form (toast, finishing) and on the server's
 * courseSignInfoValue records and the cached user.
 */
package com.ralmelin.android.learncenter.discover.submit;

import static com.zalrirex.student.StudentTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cybelio.server.StubServer;
import com.google.gson.JsonObject;
import com.talverio.android.learncenter.R;
import com.talverio.android.user.GlobalInfo;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;

/**
 * The application form of course 202 (seed: name, sex, phone required; area optional; one
 * hidden item) shows the visible items, prefilled from the logged-in profile (sex as its label,
 * phone), refuses an empty required item, and submits the items' values, which the server keeps,
 * writing them back to the user.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ApplyInfoFormTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
    }

    @Test
    public void fillsAndSubmits() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitApplyInfoActivity.class);
        intent.putExtra("id", 202L);
        // intData 3 goes along with the course id; the second test leaves it out and still
        // submits.
        intent.putExtra("intData", 3);
        SubmitApplyInfoActivity activity = Robolectric.buildActivity(SubmitApplyInfoActivity.class, intent).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = activity.findViewById(R.id.rvInfos);
        // Four rows, although the seed has five items: the hidden item gets no row.
        waitFor("form", () -> rv.getAdapter().getItemCount() == 4 ? true : null);
        // Without a measure and layout pass the RecyclerView has no children and getChildAt
        // returns null. At 1080 by 1920, all four rows are bound, as the next assertion checks.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        assertEquals(4, rv.getChildCount());
        // The name row starts empty, the sex row shows the label rather than a code, and the phone
        // row shows the profile's phone.
        assertEquals("", value(rv, 0));
        assertEquals(activity.getString(R.string.user_profile_change_sex_item_male), value(rv, 1));
        assertEquals("13900000001", value(rv, 2));

        activity.findViewById(R.id.btnSubmit).performClick();
        // Under the paused looper, the toast is posted only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.form_item_no_input, "姓名"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No value reached the server, so the refusal happened on the client.
        assertTrue(server.store().list("courseSignInfoValue").isEmpty());

        ((TextView) rv.getChildAt(0).findViewById(R.id.etItemValue)).setText("Li Lei");
        activity.findViewById(R.id.btnSubmit).performClick();
        // Finishing marks a completed submit; the server's records are read only after it.
        waitFor("finished", () -> activity.isFinishing() ? true : null);
        List<JsonObject> values = server.store().list("courseSignInfoValue");
        // Four values are stored. The first three hold the typed name, sex as 101 rather than its
        // label, and the phone; the fourth is checked for its course, 202.
        assertEquals(4, values.size());
        assertEquals("Li Lei", values.get(0).get("value").getAsString());
        assertEquals("101", values.get(1).get("value").getAsString());
        assertEquals("13900000001", values.get(2).get("value").getAsString());
        assertEquals(202, values.get(3).get("courseAssignmentId").getAsLong());
        // The typed name is also written back to the cached user.
        assertEquals("Li Lei", GlobalInfo.getInstance().getUser().getName());
    }

    /** An optional sex item left empty is submitted as it is, and the form closes. */
    @Test
    public void submitsAnOptionalSexLeftEmpty() {
        // courseSignInfo record 2, the sex item in this test, is made optional before the form
        // loads. Clearing the user's sex leaves that row with no prefill.
        server.store().update("courseSignInfo", 2, r -> r.addProperty("required", 0));
        GlobalInfo.getInstance().getUser().setSex(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitApplyInfoActivity.class);
        intent.putExtra("id", 202L);
        SubmitApplyInfoActivity activity = Robolectric.buildActivity(SubmitApplyInfoActivity.class, intent).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = activity.findViewById(R.id.rvInfos);
        waitFor("form", () -> rv.getAdapter().getItemCount() == 4 ? true : null);
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        ((TextView) rv.getChildAt(0).findViewById(R.id.etItemValue)).setText("Li Lei");
        activity.findViewById(R.id.btnSubmit).performClick();
        waitFor("finished", () -> activity.isFinishing() ? true : null);
        // The sex value is sent as an empty string and is not refused.
        assertEquals("", server.store().list("courseSignInfoValue").get(1).get("value").getAsString());
    }

    /**
     * Reads the value field of a laid-out row; it needs the layout pass first, or getChildAt
     * returns null.
     */
    private static String value(androidx.recyclerview.widget.RecyclerView rv, int row) {
        return ((TextView) rv.getChildAt(row).findViewById(R.id.etItemValue)).getText().toString();
    }
}
