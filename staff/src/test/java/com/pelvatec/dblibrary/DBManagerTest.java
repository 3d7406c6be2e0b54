/*
 * Tests the local organisation, member, conversation and search-key store by driving it through a
 * fake sync loader. Each sync sets the JSON that the loader will return, asks the manager to send
 * its table versions, and then idles the main looper so the posted results and bus events run. The
 * captured version signatures show how each table's version follows the newest updateTime seen.
 * The captured bus events show which changes are announced, and in what order.
 */
package com.pelvatec.dblibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.pelvatec.dblibrary.dbmodel.ChatMessage;
import com.pelvatec.dblibrary.dbmodel.Conversation;
import com.pelvatec.dblibrary.dbmodel.Member;
import com.pelvatec.dblibrary.dbmodel.Organization;
import com.pelvatec.dblibrary.eventbus.ChatGroupEvent;
import com.pelvatec.dblibrary.eventbus.ContactsEvent;
import com.pelvatec.dblibrary.model.IncrementModle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The local organisation, member and conversation database kept in step with /incrementData
 * (the loader answers with the payload the server's envelope carries under "data").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBManagerTest {

    /**
     * Seed payload for the first sync. Organisation 4 is marked deleted, organisation 5 sits under
     * 2, and both persons are related to organisation 2. The newest updateTime per table is 6, 7,
     * 8 and 9, and the second signature is expected to carry these values.
     */
    private static final String FIRST = "{organizes:["
            + "{organizeId:1,name:'School',parentId:0,rootId:1,rank:1,updateTime:5},"
            + "{organizeId:2,name:'Teachers',parentId:1,rootId:1,rank:2,updateTime:5},"
            + "{organizeId:3,name:'Office',parentId:1,rootId:1,rank:1,updateTime:6},"
            + "{organizeId:4,name:'Closed',parentId:1,rootId:1,rank:0,deleted:1,updateTime:6},"
            + "{organizeId:5,name:'Maths',parentId:2,rootId:1,rank:1,updateTime:6}],"
            + "persons:[{personId:10,name:'张三',pinyin:'zhangsan',updateTime:7},"
            + "{personId:11,name:'李四',pinyin:'lisi',statusContent:'busy',updateTime:7}],"
            + "relations:[{relationId:20,organizeId:2,personId:10,updateTime:8},"
            + "{relationId:21,organizeId:2,personId:11,isSupervisor:1,updateTime:8}],"
            + "chats:[{conversationId:100,title:'李四',target:11,lastTime:50,updateTime:9}]}";

    /**
     * Holds the edit type of each ContactsEvent and each ChatGroupEvent object itself, in delivery
     * order, so the tests can check the order of announcements.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Every signature the manager hands to the loader, one per sync, so signatures.get(n) belongs
     * to the n-th sync of the test.
     */
    private final List<String> signatures = new ArrayList<>();
    /**
     * The JSON the fake loader parses when it is called, so it must be set before each sync
     * starts.
     */
    private String answer;

    @Before
    public void setUp() {
        // Runs AsyncTask background work inline on the calling thread. Results that are posted to
        // the main looper still wait for the looper to be idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DBHelper.init(RuntimeEnvironment.getApplication());
        DBHelper.initDatabase("talverio");
        // The loader records the signature and answers at once with the current payload, parsed
        // the same way the loader's model is parsed.
        DBHelper.setSyncLoader((context, signature, listener) -> {
            signatures.add(signature);
            listener.onDataLoaded(new Gson().fromJson(answer, IncrementModle.class));
        });
        // Registering last means events from the set-up itself are not collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this unregister and the loader reset, the default bus and the helper would keep
        // reaching finished test instances.
        EventBus.getDefault().unregister(this);
        DBHelper.setSyncLoader(null);
    }

    @Subscribe
    public void onContacts(ContactsEvent event) {
        events.add(event.getEditType());
    }

    @Subscribe
    public void onChats(ChatGroupEvent event) {
        events.add(event);
    }

    /**
     * The payload must be stored before the request, because the fake loader reads the answer
     * field while the request is being sent.
     */
    private void sync(String payload) {
        answer = payload;
        DBManager.getInstance().sendSyncVersions(RuntimeEnvironment.getApplication());
        // Idling runs the database results and bus events that were posted back to the main
        // thread, so the assertions see the finished sync.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reduces each organisation to name:personNum:hasSonOrg, so one string compares order, counts
     * and child flags together.
     */
    private static List<String> names(List<Organization> organizations) {
        List<String> names = new ArrayList<>();
        for (Organization o : organizations) {
            names.add(o.getName() + ":" + o.getPersonNum() + ":" + o.getHasSonOrg());
        }
        return names;
    }

    @Test
    public void syncFillsEmptyTablesThenAppliesIncrements() {
        DBManager db = DBManager.getInstance();
        sync(FIRST);
        // With empty tables, every version in the signature is 0.
        assertEquals("101:0,102:0,103:0,104:0", signatures.get(0));
        // Only the live children of 1 are listed, so the deleted organisation 4 does not appear.
        // Office (rank 1) comes before Teachers (rank 2), and Teachers counts its two relations.
        assertEquals("[Office:0:0, Teachers:2:0]", names(db.getSubOrganizations(1)).toString());
        // This variant marks Teachers as having a child (Maths), and it shows a person count of 0
        // for Teachers.
        assertEquals("[Office:0:0, Teachers:0:1]", names(db.getSubOrganizationsWithSonFlag(1)).toString());
        // Walking up from 5 goes through 2 to 1, which names "School".
        assertEquals("School", db.getRootOrganization(5).getName());
        List<Member> members = db.getOrgMembers(2);
        // Of the two members of organisation 2, the supervisor 李四 is expected first.
        assertEquals("李四", members.get(0).getName());
        assertTrue(members.get(0).isMSupervisor());
        assertFalse(members.get(1).isMSupervisor());
        // The search matches on pinyin, so "zhang" finds 张三 through "zhangsan".
        assertEquals("张三", db.searchMembers("zhang").get(0).getName());

        // Second round: versions are the newest updateTime of each table; the server renames an
        // organisation, removes a person, renames the person of a conversation and drops a relation.
        events.clear();
        sync("{organizes:[{organizeId:3,name:'Front office',parentId:1,rootId:1,rank:1,updateTime:12}],"
                + "persons:[{personId:10,name:'张三',pinyin:'zhangsan',deleted:1,updateTime:13},"
                + "{personId:11,name:'李四四',pinyin:'lisisi',avatar:'a.png',updateTime:13}],"
                + "relations:[{relationId:20,organizeId:2,personId:10,deleted:1,updateTime:14}]}");
        // Each version is the newest updateTime from the first round: organisations 6, persons 7,
        // relations 8 and chats 9.
        assertEquals("101:6,102:7,103:8,104:9", signatures.get(1));
        assertEquals("[Front office:0:0, Teachers:1:0]", names(db.getSubOrganizations(1)).toString());
        assertTrue(db.searchMembers("zhang").isEmpty());
        // A person's rename shows up in the member list of organisation 2.
        assertEquals("李四四", db.getOrgMembers(2).get(0).getName());
        Conversation conversation = db.getConversationById(100);
        // Renaming the target person (11) also rewrites the conversation's title and avatar.
        assertEquals("李四四", conversation.getTitle());
        assertEquals("a.png", conversation.getAvatar());
        // The expected event order is relation, member, the chat update, then relation again.
        assertEquals(ContactsEvent.EditType.ed_increment_relation, events.get(0));
        assertEquals(ContactsEvent.EditType.ed_increment_member, events.get(1));
        assertTrue(events.get(2) instanceof ChatGroupEvent);
        assertEquals(ContactsEvent.EditType.ed_increment_relation, events.get(3));
        sync("{}");
        // An empty answer leaves the versions at the newest values seen. Chats stays at 9 because
        // the second round carried no chats.
        assertEquals("101:12,102:13,103:14,104:9", signatures.get(2));
    }

    @Test
    public void messageForUnknownConversationWaitsForTheConversationSync() {
        DBManager db = DBManager.getInstance();
        sync(FIRST);
        Gson gson = new Gson();
        ChatMessage image = gson.fromJson("{messageId:1,conversationId:200,type:103,content:'x.jpg',sendTime:70}", ChatMessage.class);
        events.clear();
        // With no conversation 200 stored, the update reports false and posts exactly one event.
        // No conversation exists yet for target 12.
        assertFalse(db.updateConversationWithMessage(false, true, image));
        assertEquals(1, events.size());
        assertNull(db.getConversationByTarget(12));

        sync("{chats:[{conversationId:200,title:'王五',target:12,updateTime:20}]}");
        Conversation conversation = db.getConversationByTarget(12);
        // Once the conversation arrives, the waiting message is applied: one unread message, and
        // the last content is summarised as "[图片]".
        assertEquals(1, conversation.getUnreadNum());
        assertEquals("[图片]", lastContent(200));

        // A later server change of the conversation keeps the local unread count and last message.
        sync("{chats:[{conversationId:200,title:'Group',target:12,updateTime:21}]}");
        conversation = db.getConversationById(200);
        assertEquals("Group", conversation.getTitle());
        assertEquals(1, conversation.getUnreadNum());
        assertEquals("[图片]", lastContent(200));
    }

    /**
     * Reads the raw lastContent column through LitePal SQL. The row for the id must exist, because
     * the first row is read without checking.
     */
    private static String lastContent(long conversationId) {
        android.database.Cursor cursor = org.litepal.LitePal.findBySQL(
                "select lastContent from Conversation where conversationId = ?", "" + conversationId);
        cursor.moveToFirst();
        String text = cursor.getString(0);
        cursor.close();
        return text;
    }

    @Test
    public void searchKeysKeepOneRowPerKey() {
        DBManager db = DBManager.getInstance();
        db.saveSearchKey("leave");
        db.saveSearchKey("leave");
        db.saveSearchKey("trip");
        // Saving "leave" twice keeps one row for it. The list keeps save order, so "trip" comes
        // second.
        assertEquals(2, db.getSearchKeys().size());
        assertEquals("trip", db.getSearchKeys().get(1).getKey());
        db.clearSearchKeys();
        assertTrue(db.getSearchKeys().isEmpty());
    }
}
