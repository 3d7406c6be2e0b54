/*
 * Tests the contacts screen on a local directory synced from the stub server before each test. The
 * user is logged in, organisation 1 is made current, and the test waits until the sync has filled
 * the member and recent-member tables. It also provides the static helpers layOut and click, which
 * lay out a view tree at a fixed size and tap the row or view showing a text; other screen tests
 * reuse them.
 */
package com.smart.android.leaguer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.pelvatec.dblibrary.DBManager;
import com.smart.android.leaguer.ui.contacts.ContactsActivity;
import com.smart.android.leaguer.ui.contacts.MemberDetailsActivity;
import com.talverio.android.user.GlobalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The contacts screen on the synced local directory, its search and organisation switch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class ContactsTest {

    @Before
    public void setUp() {
        StaffScreens.server().reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        GlobalInfo.getInstance().setOrganizeId(1);
        DBManager.getInstance().sendSyncVersions(RuntimeEnvironment.getApplication());
        // The wait ends only when organisation 13 has one member and there is one recent member,
        // so the screens find a filled directory.
        StaffScreens.waitFor("the synced directory", () -> DBManager.getInstance().getOrgMembers(13).size() == 1
                && DBManager.getInstance().getRecentMembers().size() == 1);
    }

    /** The title bar, the departments under the school with their member counts, and the recent member. */
    @Test
    public void showsDepartmentsRecentMembersAndThePendingBadge() {
        Activity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // The badge is added only once the approval counts have loaded, so its presence is the
        // readiness signal.
        StaffScreens.waitFor("the approval counts", () -> badge(contacts) != null);
        String shown = String.join("|", StaffScreens.texts(contacts.getWindow().getDecorView()));
        // The joined texts must show the title, the search hint, both departments with their
        // counts, and the recent member, in this order.
        assertTrue(shown, shown.contains("示例实验学校|搜索：示例实验学校|教学部(1)|行政部(1)|最近联系人|张老师|语文"));
        // the header (search box, departments) takes the list's width
        layOut(contacts.getWindow().getDecorView());
        RecyclerView list = contacts.findViewById(R.id.rvContacts);
        // After a 900-pixel layout, the first child (the header) fills the full list width.
        assertEquals(900, list.getChildAt(0).getWidth());
        // two of the workbench's approvals wait for the user in the school and one copy is unread
        // (seed-workbench): the badge of the organisation switch shows a dot
        assertEquals(-3, badge(contacts).getBadgeNumber());

        click(contacts, "张老师");
        Intent card = StaffScreens.nextStarted();
        assertEquals(MemberDetailsActivity.class.getName(), card.getComponent().getClassName());
        // The member card opens with the tapped member's id.
        assertEquals(1003L, card.getLongExtra("id", 0));
    }

    /** A tap on the title lists the user's organisations; choosing another one makes it current. */
    @Test
    public void switchesTheOrganisation() {
        Activity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        StaffScreens.waitFor("the approval counts", () -> badge(contacts) != null);
        contacts.findViewById(com.ralmelin.android.ui.R.id.tv_toolbar_title).performClick();
        StaffScreens.waitFor("the organisation list", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView orgs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        layOut(orgs);
        // The popup lists two organisations. Only the first has its check mark visible.
        assertEquals(2, orgs.getChildCount());
        // the school's pending approval marks its row
        assertEquals(View.VISIBLE, orgs.getChildAt(0).findViewById(R.id.tvcheck).getVisibility());
        assertEquals(View.GONE, orgs.getChildAt(1).findViewById(R.id.tvcheck).getVisibility());
        orgs.getChildAt(1).performClick();
        StaffScreens.settle(200);
        // Choosing the second row makes organisation 2 current, and the title and search hint
        // follow it.
        assertEquals(2, GlobalInfo.getInstance().getOrganizeId());
        String shown = String.join("|", StaffScreens.texts(contacts.getWindow().getDecorView()));
        assertTrue(shown, shown.startsWith("示例培训中心|搜索：示例培训中心"));
    }

    /** Search finds members by name or pinyin in the local directory; an unknown name shows the empty tip. */
    @Test
    public void searchFindsAMember() {
        FragmentActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        click(contacts, "搜索：示例实验学校");
        StaffScreens.settle(200);
        // The search dialog is found by its tag as written, "search_memeber".
        DialogFragment search = (DialogFragment) contacts.getSupportFragmentManager().findFragmentByTag("search_memeber");
        View root = search.getDialog().getWindow().getDecorView();
        EditText keyword = root.findViewById(R.id.edtsearch);
        keyword.setText("zhao");
        // The Enter key starts the search. Setting the text alone is not enough for this test.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView results = root.findViewById(R.id.rvSearch);
        layOut(results);
        assertEquals("赵老师", ((TextView) results.getChildAt(0).findViewById(R.id.tvname)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.llempty).getVisibility());
        results.getChildAt(0).performClick();
        assertEquals(1004L, StaffScreens.nextStarted().getLongExtra("id", 0));

        keyword.setText("钱");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A name with no match shows the empty tip.
        assertEquals(View.VISIBLE, root.findViewById(R.id.llempty).getVisibility());
    }

    /**
     * Looks among the toolbar's siblings for the badge view and returns null until one has been
     * added.
     */
    private static q.rorbin.badgeview.QBadgeView badge(Activity contacts) {
        // the badge sits beside the title bar in the frame it binds to
        ViewGroup bar = (ViewGroup) contacts.findViewById(com.ralmelin.android.ui.R.id.toolbar).getParent();
        for (int i = 0; bar != null && i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof q.rorbin.badgeview.QBadgeView) {
                return (q.rorbin.badgeview.QBadgeView) bar.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Exact 900×1600 specs give every view a real size, so lists create their rows and widths can
     * be compared.
     */
    public static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 900, 1600);
    }

    /** Taps the row (of a list) or the view that shows the text. */
    public static void click(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        layOut(root);
        View v = find(root, text);
        assertTrue("no view shows " + text, v != null);
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof ListView) && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        // ListView rows carry no listener of their own, so the tap goes through performItemClick
        // with the row's position and id.
        if (v.getParent() instanceof ListView) {
            ListView list = (ListView) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        } else {
            v.performClick();
        }
    }

    private static View find(View v, String text) {
        return StaffScreens.withText(v, text);
    }
}
