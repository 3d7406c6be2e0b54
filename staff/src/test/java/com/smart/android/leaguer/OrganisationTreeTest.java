/*
 * Robolectric tests drive the organisation tree screen in three roles: read-only browsing from
 * contacts, a multi-member picker that returns its selection, and the department picker that fills
 * a form cell. Each test starts from a reset stub server and a logged-in user in organisation 1,
 * and the directory is synced into the local database before any screen opens. tree() builds the
 * screen from an organisation read out of that database. shown() and find() read what the screen
 * shows, so the assertions depend on the order of labels on screen.
 */
package com.smart.android.leaguer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.google.gson.Gson;
import com.pelvatec.dblibrary.DBManager;
import com.pelvatec.dblibrary.dbmodel.Member;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.ui.contacts.DeptListActivity;
import com.smart.android.leaguer.ui.contacts.FormApprovalActivity;
import com.smart.android.leaguer.ui.contacts.MemberDetailsActivity;
import com.talverio.android.user.GlobalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The organisation tree, read-only from contacts, and as the department and member pickers of the forms. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class OrganisationTreeTest {

    @Before
    public void setUp() {
        // The shared stub server is reset first, so data changed by an earlier test does not reach
        // this one.
        StaffScreens.server().reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        GlobalInfo.getInstance().setOrganizeId(1);
        // The sync finishes asynchronously, so the wait below is what makes setUp return only once
        // organisation 13 has its one member locally; tree() and the department picker read from
        // that database.
        DBManager.getInstance().sendSyncVersions(RuntimeEnvironment.getApplication());
        StaffScreens.waitFor("the synced directory", () -> DBManager.getInstance().getOrgMembers(13).size() == 1);
    }

    /**
     * browse goes in as the "bool" extra, and "source" is added only for multi, so a single-pick
     * call leaves it absent rather than false. The organisation is looked up by its id as a
     * string, so it must already be synced.
     */
    private static Activity tree(long orgId, boolean browse, boolean multi) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormApprovalActivity.class)
                .putExtra("obj", DBManager.getInstance().getOrganizationById(orgId + "")).putExtra("bool", browse);
        if (multi) {
            intent.putExtra("source", true);
        }
        return Robolectric.buildActivity(FormApprovalActivity.class, intent).setup().get();
    }

    /**
     * Texts are joined with "|" so that a test can match a run of neighbouring labels in screen
     * order, such as "一年级组(1)|张老师".
     */
    private static String shown(Activity a) {
        ContactsTest.layOut(a.getWindow().getDecorView());
        return String.join("|", StaffScreens.texts(a.getWindow().getDecorView()));
    }

    /** From contacts: a department's sub-departments and members; going down and back by the path. */
    @Test
    public void browsesTheTree() {
        Activity tree = tree(11, true, false);
        // The "(1)" after the sub-department matches the single member, 赵老师, shown once it is
        // opened.
        assertTrue(shown(tree), shown(tree).contains("成员|组织架构|一年级组(1)|张老师|主管|语文"));
        ContactsTest.click(tree, "一年级组(1)");
        assertTrue(shown(tree), shown(tree).contains("组织架构|一年级组|赵老师|数学"));
        ContactsTest.click(tree, "赵老师");
        // The member row starts the card screen with the member's id 1004 as the long "id" extra,
        // the same extra the card screen is opened with elsewhere.
        Intent card = StaffScreens.nextStarted();
        assertEquals(MemberDetailsActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1004L, card.getLongExtra("id", 0));
        // Tapping "组织架构" in the path goes back up to the top level.
        ContactsTest.click(tree, "组织架构");
        assertTrue(shown(tree), shown(tree).contains("组织架构|一年级组(1)|张老师"));
    }

    /** Picking several members for a form: each tap selects or unselects, the button returns them. */
    @Test
    @SuppressWarnings("unchecked")
    public void picksMembers() {
        Activity tree = tree(11, false, true);
        // Trace of the selection: 张老师 on, down into 一年级组, 赵老师 on, back up, then 张老师 off and on
        // again. That leaves two members, which shows a repeat tap toggles and that choices
        // survive moving between levels.
        ContactsTest.click(tree, "张老师");
        ContactsTest.click(tree, "一年级组");
        ContactsTest.click(tree, "赵老师");
        ContactsTest.click(tree, "组织架构");
        ContactsTest.click(tree, "张老师");
        ContactsTest.click(tree, "张老师");
        tree.findViewById(R.id.btnshare).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(tree).getResultCode());
        // The result comes back as a serializable ArrayList, and this unchecked cast is why the
        // method suppresses the warning.
        List<Member> picked = (ArrayList<Member>) shadowOf(tree).getResultIntent().getSerializableExtra("obj");
        assertEquals(2, picked.size());
    }

    /** The department picker of a form cell: down a level, then pick; the cell's value names the department. */
    @Test
    public void picksADepartment() {
        // Cell id 7 is checked on the way back, which shows the picker returns the same cell with
        // its text and value filled in.
        CellModel cell = new CellModel();
        cell.setCellId(7);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeptListActivity.class).putExtra("obj", cell);
        Activity depts = Robolectric.buildActivity(DeptListActivity.class, intent).setup().get();
        assertTrue(shown(depts), shown(depts).contains("选择部门|所有部门|教学部|行政部"));
        // find() returns the department's name view. Its row's llright part goes down a level
        // instead of picking, as the next assertion shows the sub-department listed, while tapping
        // a name (below) picks it.
        ContactsTest.layOut(depts.getWindow().getDecorView());
        ((android.view.ViewGroup) find(depts, "教学部").getParent()).findViewById(R.id.llright).performClick();
        assertTrue(shown(depts), shown(depts).contains("所有部门|教学部|一年级组"));
        ContactsTest.click(depts, "一年级组");
        CellModel result = (CellModel) shadowOf(depts).getResultIntent().getSerializableExtra("obj");
        assertEquals(7, result.getCellId());
        assertEquals("一年级组", result.getText());
        // The value is a JSON array of maps. Its first entry's id is the string "13", the
        // organisation whose member the setUp sync waited for.
        Map<?, ?> value = new Gson().fromJson(result.getValue(), Map[].class)[0];
        assertEquals("13", value.get("id"));
    }

    /**
     * Returns the first touchable TextView whose text equals the given one exactly. If none
     * matches it fails the test with an AssertionError naming that text.
     */
    private static android.view.View find(Activity a, String text) {
        for (android.view.View v : a.getWindow().getDecorView().getTouchables()) {
            if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no " + text);
    }
}
