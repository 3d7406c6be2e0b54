/*
 * Checks that the session keeps the logged-in user and token, switches organization by id and
 * clears itself on logout. initFrame() resets Frame's singleton and initializes it again with the
 * current test's Application; RemoteLoginSourceTest calls it as well.
 */
package com.talverio.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.talverio.android.user.bean.User;

import org.junit.Test;

import java.lang.reflect.Field;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** X20: the session keeps the logged-in user, switches organization and clears on logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GlobalInfoTest {

    /** Frame is set once per process; each Robolectric test has a new Application, so point it at this one. */
    public static void initFrame() throws Exception {
        // Setting the static "instance" field to null makes getInstance() create a new Frame,
        // which is then initialized with this test's Application.
        Field instance = Frame.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Frame.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void keepsSwitchesAndClearsTheUser() throws Exception {
        initFrame();
        GlobalInfo info = GlobalInfo.getInstance();
        User user = new Gson().fromJson("{\"id\":1,\"name\":\"王老师\",\"accesstoken\":\"tok\","
                + "\"organizeList\":[{\"id\":1,\"organizeId\":1,\"name\":\"A\"},{\"id\":2,\"organizeId\":2,\"name\":\"B\"}]}", User.class);

        // The user id and organization 1 are set before the user, and getOrganize() then resolves
        // "A", the list entry with id 1.
        info.setUserId(user.getId());
        info.setOrganizeId(1);
        info.setUser(user);
        assertTrue(info.isLoggedIn());
        assertEquals("tok", info.getAccessToken());
        assertEquals("A", info.getOrganize().getName());
        assertEquals("王老师", info.getUserData().getUser().getName());

        // Switching to 2 changes both the id and the resolved organization, now "B".
        info.selectOrganize(2);
        assertEquals(2, info.getOrganizeId());
        assertEquals("B", info.getOrganize().getName());

        // Logout clears the user and sets the organization id back to 0.
        info.logout();
        assertFalse(info.isLoggedIn());
        assertNull(info.getUserData().getUser());
        assertEquals(0, info.getOrganizeId());
    }
}
