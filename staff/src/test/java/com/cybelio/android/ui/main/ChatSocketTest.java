/*
 * Starts an XMPP server and the stub HTTP server, logs the seed user in, builds the home screen,
 * runs the SmackService it asked to start, and waits until the app's own connection is
 * authenticated. A second connection, logged in as the platform account, sends JSON bodies to the
 * user. Each test checks how the home screen reacts: a type 302 message brings a new member into
 * the local database, type 305 shows the removal dialog and closes an open drawer, and type 422
 * reads end up in one posted list of goods.
 */
package com.cybelio.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Gravity;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.StubServer;
import com.google.gson.JsonParser;
import com.pelvatec.dblibrary.DBManager;
import com.smart.android.socketlib.SmackManager;
import com.smart.android.socketlib.SmackService;
import com.smart.android.socketlib.XmppServer;
import com.talverio.android.inventory.bean.GoodsModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * X11: the home screen's chat socket. After login Main2Activity starts SmackService, which logs in
 * to the XMPP server (prosody, XmppServer) as company_&lt;ssoId&gt;; messages that the platform
 * account sends to the user arrive as SmackMessage events that Main2Activity handles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class ChatSocketTest {
    /**
     * XmppServer.start creates this account, and the app's connection must log in under it, as the
     * first test asserts.
     */
    private static final String USER = "company_5001"; // seed user 13800000001, ssoId 5001
    private ActivityController<Main2Activity> screen;
    private Main2Activity home;
    private ServiceController<SmackService> service;
    private AbstractXMPPConnection platform;

    @Before
    public void setUp() throws Exception {
        // Up before the service is started, since the socket's login wait below needs this server
        // to accept the user.
        XmppServer.start(USER, "platform");
        StaffScreens.server().reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        // earlier tests' home screens, never destroyed, leave the bus
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // Loops over a copy of the subscriber keys, because unregister removes entries from that
        // same map.
        for (Object s : ((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet().toArray()) {
            if (s instanceof Main2Activity) {
                EventBus.getDefault().unregister(s);
            }
        }
        screen = Robolectric.buildActivity(Main2Activity.class).setup();
        home = screen.get();
        // the host starts the service the activity asked for
        service = Robolectric.buildService(SmackService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // Any later message needs the app side logged in, or the platform's messages would not
        // reach it.
        StaffScreens.waitFor("the socket's login", () -> appConnection().isAuthenticated());
        // With SecurityMode.required, the connect fails unless the server offers TLS.
        platform = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setHost(XmppServer.DOMAIN).setServiceName(XmppServer.DOMAIN).setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        // The password equals the account name, as passed to XmppServer.start.
        platform.connect().login("platform", "platform");
    }

    /**
     * Closes the platform connection first, then the service, then the screen through pause, stop
     * and destroy.
     */
    @After
    public void tearDown() {
        platform.disconnect();
        service.destroy();
        screen.pause().stop().destroy();
        // Sticky events left here would be handed to the next test's sticky subscribers as soon as
        // they register.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static AbstractXMPPConnection appConnection() {
        try {
            // Read on each call, so the waits see the connection once SmackManager has set it.
            Field f = SmackManager.class.getDeclaredField("connection");
            f.setAccessible(true);
            return (AbstractXMPPConnection) f.get(SmackManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void send(String body) throws Exception {
        // A chat to the user's bare address on the test domain; the body is the JSON the home
        // screen reads.
        ChatManager.getInstanceFor(platform).createChat(USER + "@" + XmppServer.DOMAIN).sendMessage(body);
    }

    @Test
    public void theUserIsOnlineAndAMemberAddedSyncsTheLocalDatabase() throws Exception {
        // The full address carries the "mobile" resource after the user's bare address.
        assertTrue(appConnection().getUser().startsWith(USER + "@" + XmppServer.DOMAIN + "/mobile"));
        DBManager db = DBManager.getInstance();
        // The start's sync must finish first, so the 302 message has only the records added below
        // left to bring in.
        StaffScreens.waitFor("the start's sync", () -> db.getOrgMembers(1).size() == 2);
        StubServer server = StaffScreens.server();
        server.store().add("dbPerson", JsonParser.parseString("{personId:1009,name:'赵老师',pinyin:'zhaolaoshi',deleted:0,updateTime:5000}").getAsJsonObject());
        // The relation ties the new person 1009 to organization 1, whose members are counted
        // below.
        server.store().add("dbRelation", JsonParser.parseString("{relationId:9,organizeId:1,personId:1009,isSupervisor:0,deleted:0,updateTime:5000}").getAsJsonObject());

        // Type 302 has no target; the third member showing up proves it made the app sync again.
        send("{\"module\":\"xz\",\"type\":302}");
        StaffScreens.waitFor("the new member", () -> db.getOrgMembers(1).size() == 3);
    }

    @Test
    public void anOrganizationRemovedClosesAnOpenDrawerAndShowsTheDialog() throws Exception {
        send("{\"module\":\"xz\",\"type\":305,\"targetId\":\"1\"}");
        // Dismissed dialogs stay in ShadowDialog's shown list, so the final count of two includes
        // this one.
        StaffScreens.waitFor("the removal dialog", () -> removalDialogs() == 1);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }

        // Passing false opens the drawer without animation, so it is already open when the second
        // message arrives.
        home.drawer.openDrawer(Gravity.START, false);
        send("{\"module\":\"xz\",\"type\":305,\"targetId\":\"1\"}");
        StaffScreens.waitFor("the drawer closed", () -> {
            home.drawer.computeScroll(); // a frame of its closing animation (no drawing here)
            return !home.drawer.isDrawerOpen(Gravity.START);
        });
        // One dialog for each of the two 305 messages.
        assertEquals(2, removalDialogs());
    }

    private static int removalDialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog without a window is skipped; the match is on one exact text anywhere in its
            // decor view's tree.
            if (d.getWindow() != null && StaffScreens.texts(d.getWindow().getDecorView()).contains("您已被移除当前公司")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void tagReadsAreGatheredIntoOneListAndAnEmptyModuleOrABadBodyIsDropped() throws Exception {
        TagReader reader = new TagReader();
        List<List<String>> lists = reader.lists;
        EventBus.getDefault().register(reader);
        try {
            // The empty module is dropped, so "X" never appears in the batch.
            send("{\"module\":\"\",\"type\":422,\"content\":\"[\\\"X\\\"]\"}");
            send("{\"module\":\"xz\",\"type\":422,\"content\":\"[\\\"A\\\",\\\"B\\\"]\"}");
            send("{\"module\":\"xz\",\"type\":422,\"content\":\"not a list\"}"); // skipped, not the batch
            // The empty tag is dropped, so "C" joins "A" and "B" to make ["A", "B", "C"].
            send("{\"module\":\"xz\",\"type\":422,\"content\":\"[\\\"\\\",\\\"C\\\"]\"}");
            StaffScreens.waitFor("the batch", () -> !lists.isEmpty());
            // A further second of turns gives any extra list time to be posted, so a size of one
            // shows that the reads were merged.
            StaffScreens.settle(1000);
            assertEquals(1, lists.size());
            assertEquals(List.of("A", "B", "C"), lists.get(0));
        } finally {
            EventBus.getDefault().unregister(reader);
        }
    }

    /** Takes the lists of goods that the home screen posts, as the automatic stock check does. */
    public static class TagReader {
        /**
         * Filled when EventBus delivers and read by the test's waits, possibly on different
         * threads, so the list is copy-on-write.
         */
        final List<List<String>> lists = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onGoods(ArrayList<GoodsModel> goods) {
            List<String> uhf = new ArrayList<>();
            for (GoodsModel g : goods) {
                uhf.add(g.getUhf());
            }
            lists.add(uhf);
        }
    }
}
