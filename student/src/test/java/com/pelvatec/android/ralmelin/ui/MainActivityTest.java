/*
 * Tests the main screen under Robolectric with CallThroughTabHost shadows, a paused main looper
 * and a started, logged-in session with organisation 2. setUp builds MainActivity and idles the
 * looper, and tearDown settles pending work before destroying it. Helpers find the tab host and
 * look up fragments by type. They also advance the looper and build SmackMessage pushes from JSON
 * text posted on EventBus. The tests cover the three tabs, the back-press warning and a forced
 * logout. They also cover the Study badge and pager, the Personal tab's name, company and switch
 * icon, and organisation changes driven by pushes or by editing the stored user.
 */
package com.pelvatec.android.ralmelin.ui;

import static com.zalrirex.student.StudentTestEnv.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.cybelio.server.StubServer;
import com.google.gson.JsonArray;
import com.pelvatec.android.ralmelin.ui.mine.PersonalFragment;
import com.pelvatec.android.ralmelin.ui.study.StudyFragment;
import com.ralmelin.android.learncenter.discover.DiscoverFragment;
import com.ralmelin.android.login.ui.joinorganize.FirstJoinOrganizeActivity;
import com.ralmelin.android.login.ui.login.LoginActivity;
import com.smart.android.net.NetUtils;
import com.smart.android.socketlib.SmackMessage;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.event.LoginStateChangeEvent;
import com.zalrirex.student.CallThroughTabHost;
import com.zalrirex.student.R;
import com.zalrirex.student.StudentTestEnv;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import q.rorbin.badgeview.QBadgeView;

/** The main screen, the Study tab, organisation changes, the Personal tab, the organisation switch. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {CallThroughTabHost.class, CallThroughTabHost.Spec.class})
public class MainActivityTest {

    // Reassigned in setUp for each test; the store is edited by the organisation tests.
    private StubServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        server = StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
        GlobalInfo.getInstance().selectOrganize(2);
        // setup() runs the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The paused looper only runs the start's posted work when idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // EventBus and the organisation observers are process-wide: the screen leaves them
        StudentTestEnv.settle();
        // The controller's lifecycle is ended after settling, so the screen's observers are
        // released before the next test.
        controller.pause().stop().destroy();
    }

    private TabHost tabs() {
        return main.findViewById(R.id.tabHost);
    }

    // Returns the first attached fragment of the given type, or null; the null lets waitFor keep
    // polling until the fragment is attached.
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    // Advances the paused main looper by ms, running tasks posted with delays up to then;
    // idle(100) runs those due within 100 ms.
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static SmackMessage message(int type, String data, String content) {
        // data and content are inserted into the JSON without escaping, so they must hold no
        // double quote or backslash.
        return NetUtils.getGson().fromJson(String.format("{\"type\":%d,\"data\":\"%s\",\"content\":\"%s\"}", type, data, content), SmackMessage.class);
    }

    private void tap(int tab) {
        // Clicking the tab's view goes through the tab widget as a user tap would; the 100 ms idle
        // lets the fragment switch run.
        tabs().getTabWidget().getChildTabViewAt(tab).performClick();
        idle(100);
    }

    @Test
    public void threeTabsAndBackOnceOnlyWarns() {
        // Discover is the tab shown after start.
        assertEquals(main.getString(R.string.title_discover), tabs().getCurrentTabTag());
        assertNotNull(fragment(DiscoverFragment.class));
        // the bar holds the three tabs' labels; a tap switches
        assertEquals(3, tabs().getTabWidget().getTabCount());
        // Tab 0's label is found as the first TextView under its tab view.
        assertEquals(main.getString(R.string.title_discover), find(tabs().getTabWidget().getChildTabViewAt(0), TextView.class).getText().toString());
        tap(1);
        assertNotNull(fragment(StudyFragment.class));
        tap(2);
        assertNotNull(fragment(PersonalFragment.class));

        // A single back press only shows the warning toast; the activity is not finishing.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void forcedLogoutGoesToLogin() {
        // Earlier work is settled first so the logout is not overtaken by it.
        StudentTestEnv.settle();
        // posted on the main thread, the event reaches the screen within post()
        EventBus.getDefault().post(LoginStateChangeEvent.LOGOUT);
        assertFalse(GlobalInfo.getInstance().isLoggedIn());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's yes button leads to LoginActivity.
        dialog.findViewById(com.smart.android.dialog.R.id.yes).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void studyTabCountsTheExamsToTake() {
        // setCurrentTab switches without a click, so the fragment may attach later and is waited
        // for.
        tabs().setCurrentTab(1);
        StudyFragment study = StudentTestEnv.waitFor("no Study tab", () -> fragment(StudyFragment.class));
        QBadgeView badge = StudentTestEnv.waitFor("no badge", () -> find(study.getView(), QBadgeView.class));
        // The lambda returns null until the badge shows 1, which keeps waitFor polling.
        StudentTestEnv.waitFor("no exam count", () -> badge.getBadgeNumber() == 1 ? true : null);
    }

    @Test
    public void studyTabOpenedAgainAfterPersonal() {
        tap(1);
        StudentTestEnv.waitFor("no Study tab", () -> fragment(StudyFragment.class));
        // Personal asks for the certificate dot; its answer comes once its view is gone
        tap(2);
        tap(1);
        StudyFragment study = StudentTestEnv.waitFor("no Study tab", () -> fragment(StudyFragment.class));
        // Settling lets Personal's late certificate answer arrive before the pager is checked.
        StudentTestEnv.settle();
        ViewPager pages = find(study.getView(), ViewPager.class);
        // The Study tab's pager holds 4 pages after being reopened.
        assertEquals(4, pages.getAdapter().getCount());
    }

    @Test
    public void personalTabShowsTheUserAndOrganisation() {
        tabs().setCurrentTab(2);
        PersonalFragment personal = StudentTestEnv.waitFor("no Personal tab", () -> fragment(PersonalFragment.class));
        // 200 ms lets the Personal tab's requests fill in the name and company.
        idle(200);
        View view = personal.getView();
        assertEquals("张三", ((TextView) view.findViewById(R.id.tvName)).getText().toString());
        assertEquals("示例培训中心", ((TextView) view.findViewById(R.id.tvCompany)).getText().toString());
        // With only organisation 2 the switch icon is INVISIBLE.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.ivSwitchOrg).getVisibility());
    }

    @Test
    public void addedToAnOrganisationShowsTheSwitch() {
        // A type 306 message with data "1" adds organisation 1; the list must grow to 2 entries,
        // with the new one second.
        EventBus.getDefault().post(message(306, "1", "您已经被添加到示例实验学校机构，可切换到该机构去学习~"));
        StudentTestEnv.waitFor("organisation not added", () -> GlobalInfo.getInstance().getUser().getOrganizeList().size() == 2 ? true : null);
        assertEquals("示例实验学校", GlobalInfo.getInstance().getUser().getOrganizeList().get(1).getName());
        tabs().setCurrentTab(2);
        PersonalFragment personal = StudentTestEnv.waitFor("no Personal tab", () -> fragment(PersonalFragment.class));
        idle(200);
        assertEquals(View.VISIBLE, personal.getView().findViewById(R.id.ivSwitchOrg).getVisibility());
        // and can be switched to
        personal.getView().findViewById(R.id.ivSwitchOrg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Item 1 is the second entry, so the selected organisation id becomes 1.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, GlobalInfo.getInstance().getOrganizeId());
        assertEquals("示例实验学校", ((TextView) personal.getView().findViewById(R.id.tvCompany)).getText().toString());
    }

    @Test
    public void switchesTheOrganisation() {
        // User 3's stored organizeIds become [2, 1], and logging in again loads both without a
        // push message.
        server.store().update("user", 3, u -> {
            JsonArray ids = new JsonArray();
            ids.add(2);
            ids.add(1);
            u.add("organizeIds", ids);
        });
        StudentTestEnv.login("13900000001", "123456");
        tabs().setCurrentTab(2);
        PersonalFragment personal = StudentTestEnv.waitFor("no Personal tab", () -> fragment(PersonalFragment.class));
        idle(200);
        personal.getView().findViewById(R.id.ivSwitchOrg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, GlobalInfo.getInstance().getOrganizeId());
        assertEquals("示例实验学校", ((TextView) personal.getView().findViewById(R.id.tvCompany)).getText().toString());
    }

    @Test
    public void removedFromTheLastOrganisationMustJoinOne() {
        // The stored list is emptied before the type 305 removal of organisation 2 arrives, so the
        // user is left in no organisation.
        server.store().update("user", 3, u -> u.add("organizeIds", new JsonArray()));
        EventBus.getDefault().post(message(305, "2", "您已被移出示例培训中心"));
        Dialog dialog = StudentTestEnv.waitFor("no removal dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        // The removal dialog's single positive button leads to FirstJoinOrganizeActivity.
        dialog.findViewById(com.smart.android.dialog.R.id.btn_single_positive).performClick();
        Intent next = StudentTestEnv.waitFor("no next screen", () -> shadowOf(main).getNextStartedActivity());
        assertEquals(FirstJoinOrganizeActivity.class.getName(), next.getComponent().getClassName());
    }
}
