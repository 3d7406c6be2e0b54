package com.smart.android.leaguer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.StubServer;
import com.cybelio.server.Store;
import com.smart.android.leaguer.ui.contacts.MemberDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A member's card from the server: organisations with job number and email, dialling, a message. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class MemberCardTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StaffScreens.server();
        server.reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    @After
    public void tearDown() {
        LeaguerHelper.setEnabled(false);
    }

    private static Activity card(long personId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetailsActivity.class).putExtra("id", personId);
        return Robolectric.buildActivity(MemberDetailsActivity.class, intent).setup().get();
    }

    private static String shown(Activity a) {
        ContactsTest.layOut(a.getWindow().getDecorView());
        return String.join("|", StaffScreens.texts(a.getWindow().getDecorView()));
    }

    /** The first organisation's job number and email show; another organisation shows its own ("-" when empty). */
    @Test
    public void showsTheMembersOrganisations() {
        Activity card = card(1003);
        StaffScreens.waitFor("the card", () -> shown(card).contains("T1003"));
        assertTrue(shown(card), shown(card).startsWith("张老师|张老师|13800000003|教学部|行政部|工号|T1003|邮箱|zhang@school.example"));
        // the message button stays hidden while the app's switch (AppContext) is off
        assertEquals(View.GONE, card.findViewById(R.id.btnsend).getVisibility());
        ContactsTest.click(card, "行政部");
        assertTrue(shown(card), shown(card).contains("工号|A1003|邮箱|-"));
    }

    /** The phone icon asks to dial, then hands the number to the dialler; without a phone it says so. */
    @Test
    public void dialsTheMember() {
        Activity card = card(1003);
        StaffScreens.waitFor("the card", () -> shown(card).contains("T1003"));
        card.findViewById(com.ralmelin.android.ui.R.id.image_toolbar_next).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(com.talverio.android.frame.R.id.yes).performClick();
        Intent dial = StaffScreens.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());

        Activity noPhone = card(1002);
        StaffScreens.waitFor("the card", () -> shown(noPhone).contains("示例实验学校"));
        noPhone.findViewById(com.ralmelin.android.ui.R.id.image_toolbar_next).performClick();
        StaffScreens.waitFor("the toast", () -> "无有效电话".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** With the switch on, the button starts a conversation with the member at the server. */
    @Test
    public void startsAConversation() {
        LeaguerHelper.setEnabled(true);
        Activity card = card(1004);
        StaffScreens.waitFor("the card", () -> shown(card).contains("T1004"));
        card.findViewById(R.id.btnsend).performClick();
        StaffScreens.waitFor("the stored conversation", () -> server.store().count("dbConversation",
                c -> Store.longOf(c, "target") == 1004 && Store.longOf(c, "ownerId") == 1 && Store.longOf(c, "lastTime") > 0) == 1);
    }
}
