/*
 * Logs the seed user in, asks DBManager to send its sync versions and waits until the local
 * database holds the server's members of organization 1. Then it checks the first member's name
 * and supervisor flag and the root organization's name.
 */
package com.cybelio.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.pelvatec.dblibrary.DBManager;
import com.pelvatec.dblibrary.dbmodel.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The app's sync loader (AppContext) brings the server's /incrementData into the local database. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class IncrementSyncTest {

    @Test
    public void syncFillsTheLocalDatabaseFromTheServer() {
        // reset() restores the seed data, so the expected count of two members holds whatever
        // earlier tests stored on the server.
        StaffScreens.server().reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        DBManager db = DBManager.getInstance();
        db.sendSyncVersions(RuntimeEnvironment.getApplication());
        // The sync answers on other threads; waitFor turns the main looper until both members are
        // stored, and the list is then read again.
        StaffScreens.waitFor("the synced members", () -> db.getOrgMembers(1).size() == 2);
        List<Member> members = db.getOrgMembers(1);
        assertEquals("李主任", members.get(0).getName());
        assertTrue(members.get(0).isMSupervisor());
        assertEquals("示例实验学校", db.getRootOrganization(1).getName());
    }
}
