/*
 * Process-wide singleton that reads and merges the LitePal tables for members, organizations,
 * memberships, conversations and search keys. Lookups return empty lists or blank objects in most
 * cases, and cursor errors are swallowed. Incremental sync starts at sendSyncVersions, which
 * builds a version string from each table's newest updateTime and hands it to the registered
 * SyncLoader. The loaded data goes to the four sync methods. Each one either bulk-inserts into an
 * empty table or runs a merge task and then posts EventBus refresh events. Messages for
 * conversations not yet stored wait in waits until a conversation merge finishes.
 */
package com.pelvatec.dblibrary;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.pelvatec.dblibrary.customertype.MessageType;
import com.pelvatec.dblibrary.dbmodel.ChatMessage;
import com.pelvatec.dblibrary.dbmodel.Conversation;
import com.pelvatec.dblibrary.dbmodel.Member;
import com.pelvatec.dblibrary.dbmodel.Organization;
import com.pelvatec.dblibrary.dbmodel.Organization_Member;
import com.pelvatec.dblibrary.dbmodel.SearckKey;
import com.pelvatec.dblibrary.eventbus.ChatGroupEvent;
import com.pelvatec.dblibrary.eventbus.ContactsEvent;
import com.pelvatec.dblibrary.helper.ConversationTask;
import com.pelvatec.dblibrary.helper.MemberTask;
import com.pelvatec.dblibrary.helper.OrgTask;
import com.pelvatec.dblibrary.helper.RelationTask;
import com.pelvatec.dblibrary.helper.SnycUpdateCall;
import com.pelvatec.dblibrary.model.IncrementModle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;

public class DBManager {

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance from other
     * threads.
     */
    private static volatile DBManager instance;

    /**
     * Incoming messages whose conversation is not stored yet, keyed by message id as a string;
     * they are retried after each conversation merge in syncConversations.
     */
    private HashMap<String, ChatMessage> waits = new HashMap<>();

    public static DBManager getInstance() {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager();
                }
            }
        }
        return instance;
    }

    public List<Member> getRecentMembers(){
        if (!isReady(Member.class)){
            return new ArrayList<>();
        }
        List<Member> members= new ArrayList<>();
        Cursor cursor= null;
        try {
            // Joins each conversation's target to the member with that personId, keeping only
            // non-deleted rows with a positive lastTime, newest conversation first.
            cursor= LitePal.findBySQL("select om.target,m.* from Conversation om,Member m  where om.target = m.personId and om.lastTime>0 and om.deleted = 0 and m.deleted = 0 order by om.lastTime desc");
            if (cursor!=null&&cursor.moveToFirst()){
                do {
                    // Columns are looked up by lowercase name; only personId, name, avatar and
                    // statusContent are copied into each new Member.
                    long personId= cursor.getLong(cursor.getColumnIndex("personid"));
                    String name= cursor.getString(cursor.getColumnIndex("name"));
                    String avatar= cursor.getString(cursor.getColumnIndex("avatar"));
                    String statusContent= cursor.getString(cursor.getColumnIndex("statuscontent"));

                    Member member= new Member();
                    member.setAvatar(avatar);
                    member.setPersonId(personId);
                    member.setName(name);
                    member.setStatusContent(statusContent);
                    members.add(member);
                }
                while (cursor.moveToNext());
            }
        }catch (Exception e){
        }
        finally {
            // Closed in finally so the cursor is released even when a read throws; after such a
            // failure the members read so far are still returned.
            if (cursor!=null){
                cursor.close();
            }
        }
        return members;
    }

    public List<Member> searchMembers(String key) {
        if (!isReady(Member.class)){
            return new ArrayList<>();
        }
        // The key is wrapped in % for a substring match on name or pinyin, e.g. key "wang" becomes
        // "%wang%"; deleted rows are excluded.
        List<Member> list = LitePal.where("(name  like ? or pinyin like ?) and deleted=?", "%" + key + "%", "%" + key + "%", "0").find(Member.class);
        return list == null ? new ArrayList<Member>() : list;
    }


    public List<Organization> getSubOrganizations(long orgId){
        if (!isReady(Organization.class)){
            return new ArrayList<>();
        }
        List<Organization> list = LitePal.where("parentId=? and deleted=?", orgId+"","0")
                .order("rank").find(Organization.class);
        // One count query per child over its non-deleted Organization_Member rows, stored as
        // personNum.
        for (Organization organization: list) {
            int memberNum = LitePal.where("organizeId=? and deleted=0",organization.getOrganizeId()+"").count(Organization_Member.class);
            organization.setPersonNum(memberNum);
        }
        return list == null ? new ArrayList<Organization>() : list;
    }

    public List<Organization> getSubOrganizationsWithSonFlag(long orgId){
        if (!isReady(Organization.class)){
            return new ArrayList<>();
        }
        List<Organization> list = LitePal.where("parentId=? and deleted=?", orgId+"","0")
                .order("rank").find(Organization.class);
        // One extra query per child; hasSonOrg is set to 1 only when the child has at least one
        // non-deleted sub-organization, otherwise it is left as loaded.
        for (Organization organization: list) {
            List<Organization> organizations = LitePal.where("parentId=? and deleted=?", organization.getOrganizeId() + "", "0").find(Organization.class);
            if (organizations!=null && !organizations.isEmpty()){
                organization.setHasSonOrg(1);
            }
        }
        return list == null ? new ArrayList<Organization>() : list;
    }

    /**
     * Returns the first non-deleted match, or a new empty Organization when none matches, so this
     * method does not return null.
     */
    public Organization getOrganizationById(String id){
        if (!isReady(Organization.class)){
            return new Organization();
        }
        List<Organization> list = LitePal.where("organizeId=? and deleted=?", id,"0")
                .find(Organization.class);
        if (list == null || list.isEmpty()){
            return new Organization();
        }
        return list.get(0);
    }

    public Organization getRootOrganization(long orgId){
        if (!isReady(Organization.class)){
            return new Organization();
        }
        // Two lookups: first the organization itself, then the one named by its rootId.
        Organization org = getOrganizationById(orgId+"");
        return getOrganizationById(org.getRootId()+"");
    }

    public long getLastUpdateTime(Class<?> dbClass){
        if (!isReady(dbClass)){
            return 0;
        }
        // Newest updateTime in the table; sendSyncVersions sends it as that table's sync version.
        long maxUpdateTime= LitePal.max(dbClass,"updateTime",Long.class);
        System.out.println(dbClass+";"+maxUpdateTime);
        return maxUpdateTime;
    }

    public List<Member> getOrgMembers(long orgId){

        if (!isReady(Member.class)){
            return new ArrayList<>();
        }

        List<Member> members= new ArrayList<>();
        Cursor cursor= null;
        try {
            // Supervisors come first because isSupervisor is sorted descending; orgId is bound as
            // a string parameter.
            cursor= LitePal.findBySQL("select om.isSupervisor,om.personId,m.* from Organization_Member om,Member m where om.personId = m.personId  and om.organizeId = ? and om.deleted = 0 and m.deleted = 0 order by om.isSupervisor desc",orgId+"");
            if (cursor!=null&&cursor.moveToFirst()){
                do {
                    long personId= cursor.getLong(cursor.getColumnIndex("personid"));
                    String name= cursor.getString(cursor.getColumnIndex("name"));
                    String avatar= cursor.getString(cursor.getColumnIndex("avatar"));
                    int isSupervisor= cursor.getInt(cursor.getColumnIndex("issupervisor"));
                    String statusContent= cursor.getString(cursor.getColumnIndex("statuscontent"));

                    Member member= new Member();
                    member.setAvatar(avatar);
                    member.setPersonId(personId);
                    member.setName(name);
                    // Only the stored value 1 counts as supervisor.
                    member.setMSupervisor(isSupervisor==1);
                    member.setStatusContent(statusContent);
                    members.add(member);
                }
                while (cursor.moveToNext());
            }
        }catch (Exception e){
        }
        finally {
            if (cursor!=null){
                cursor.close();
            }
        }
        return members;
    }
    /**
     * Returns null when no non-deleted conversation has this id; updateConversationWithMessage
     * relies on that null to decide whether to queue the message.
     */
    public Conversation getConversationById(long id){
        if (!isReady(Conversation.class)){
            return new Conversation();
        }
        List<Conversation> list = LitePal.where("conversationId=? and deleted=0 ", id + "")
                .find(Conversation.class);
        if (list == null || list.isEmpty()){
            return null;
        }
        return list.get(0);
    }
    /**
     * Like getConversationById but matched on target and also requiring lastTime>0, so
     * conversations without a last message are not returned.
     */
    public Conversation getConversationByTarget(long target){
        if (!isReady(Conversation.class)){
            return new Conversation();
        }
        List<Conversation> list = LitePal.where("target=? and lastTime>0 and deleted=0 ", target + "")
                .find(Conversation.class);
        if (list == null || list.isEmpty()){
            return null;
        }
        return list.get(0);
    }
    /**
     * selected means the unread count is left as is; isIncrement decides whether a message for an
     * unknown conversation is queued in waits. Returns the save result, or false when the
     * conversation is missing.
     */
    public boolean updateConversationWithMessage(boolean selected,boolean isIncrement,ChatMessage message){
        if (!isReady(Conversation.class)){
            return false;
        }
        Conversation conversation = getConversationById(message.getConversationId());
        if (conversation!=null){
            // Image and voice messages get a fixed bracketed label as the preview text; every
            // other type uses the message content.
            if (message.getType() == MessageType.IMAGE.getCode()){
                conversation.setLastContent("[图片]");
            }else if (message.getType() == MessageType.VOICE.getCode()){
                conversation.setLastContent("[语音]");
            }else {
                conversation.setLastContent(message.getContent());
            }
            conversation.setLastTime(message.getSendTime());
            if (!selected){
                // Example: unreadNum 3 with selected false is saved as 4.
                conversation.setUnreadNum(conversation.getUnreadNum()+1);
            }
            conversation.getChats().add(message);
            return conversation.save();
        }else {
            if (isIncrement){
                // Keyed by message id, so the same message arriving twice replaces its waiting
                // entry instead of adding another; ed_increment_send is then posted.
                waits.put(message.getMessageId()+"",message);
                EventBus.getDefault().post(new ChatGroupEvent(ChatGroupEvent.EditType.ed_increment_send));
            }
            return false;
        }
    }

    public synchronized List<SearckKey> getSearchKeys() {
        if (!isReady(SearckKey.class)) {
            return new ArrayList<>();
        }
        return LitePal.findAll(SearckKey.class);
    }

    public synchronized  void saveSearchKey(String key) {
        if (!isReady(SearckKey.class)) {
            return ;
        }
        SearckKey entity = new SearckKey();
        entity.setKey(key);
        // saveOrUpdate is matched on key, so saving a key that already exists updates that row
        // instead of adding a duplicate.
        entity.saveOrUpdate("key=?", key);
    }

    public synchronized  void clearSearchKeys() {
        LitePal.deleteAll(SearckKey.class);
    }

    public void sendSyncVersions(Context ctx) {
        if (!isReady(Member.class)){
            return ;
        }
        long organizationVersion = getLastUpdateTime(Organization.class);
        long memberVersion = getLastUpdateTime(Member.class);
        long relationVersion = getLastUpdateTime(Organization_Member.class);
        long conversationVersion = getLastUpdateTime(Conversation.class);
        // Each table's version is tagged with a fixed numeric code; e.g. max times 500, 700, 0, 0
        // give "101:500,102:700,103:0,104:0".
        String versions = "101:" + organizationVersion + ",102:" + memberVersion + ",103:" + relationVersion + ",104:" + conversationVersion;
        syncIncrement(ctx, versions);
    }
    public void syncIncrement(Context ctx,String versions){
        if (DBHelper.getSyncLoader()==null){
            return;
        }
        DBHelper.getSyncLoader().load(ctx, versions, new SyncLoader.OnDataLoaderFinishListener() {
            @Override
            public void onDataLoaded(IncrementModle modle) {
                // Applied in this order, so conversations are handled last, and their merge is
                // what drains waits.
                syncOrganizations(modle.getOrganizes());
                syncMembers(modle.getPersons());
                syncRelations(modle.getRelations());
                syncConversations(modle.getChats());
            }
        });
    }
    public void syncOrganizations(ArrayList<Organization> organizations) {
        // Null or empty batches leave the table untouched and post nothing.
        if (organizations==null||organizations.isEmpty()){
            return;
        }

        //本地无数据初始化数据
        List<Organization> local = LitePal.findAll(Organization.class);
        // With an empty local table the whole batch is inserted asynchronously instead of merged,
        // and no contacts event is posted.
        if (local==null||local.isEmpty()){
            LitePal.saveAllAsync(organizations).listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    System.out.print("orgs"+success);
                }
            });
            return ;
        }

        // OrgTask merges into existing rows and on completion posts the same ed_increment_relation
        // event that syncRelations posts.
        new OrgTask(organizations, new SnycUpdateCall() {
            @Override
            public void onComplete(boolean allSuccess) {
                EventBus.getDefault().post(new ContactsEvent(ContactsEvent.EditType.ed_increment_relation));
            }
        }).execute();
    }
    public void syncMembers(ArrayList<Member> members) {
        if (members==null||members.isEmpty()){
            return;
        }

        //本地无数据初始化数据
        List<Member> local = LitePal.findAll(Member.class);
        // First fill of an empty table: async insert only, with no event afterwards.
        if (local==null||local.isEmpty()){
            LitePal.saveAllAsync(members).listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {

                }
            });
            return ;
        }
        new MemberTask(members, new SnycUpdateCall() {
            @Override
            public void onComplete(boolean conversationUpdated) {
                EventBus.getDefault().post(new ContactsEvent(ContactsEvent.EditType.ed_increment_member));
                // The conversation refresh event is posted only when at least one member's
                // conversation took its new avatar and name.
                if (conversationUpdated){
                    EventBus.getDefault().post(new ChatGroupEvent(ChatGroupEvent.EditType.ed_increment_con));
                }
            }
        }).execute();
    }
    public void syncRelations(ArrayList<Organization_Member> relations) {
        if (relations==null||relations.isEmpty()){
            return;
        }

        //本地无数据初始化数据
        List<Organization_Member> locals = LitePal.findAll(Organization_Member.class);
        if (locals==null || locals.isEmpty()){
            LitePal.saveAllAsync(relations).listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                }
            });
            return;
        }
        new RelationTask(relations, new SnycUpdateCall() {
            @Override
            public void onComplete(boolean allSuccess) {
                EventBus.getDefault().post(new ContactsEvent(ContactsEvent.EditType.ed_increment_relation));
            }
        }).execute();
    }
    public void syncConversations(ArrayList<Conversation> conversations) {
        if (conversations==null||conversations.isEmpty()){
            return;
        }

        //本地无数据初始化数据
        List<Conversation> locals = LitePal.findAll(Conversation.class);
        if (locals==null || locals.isEmpty()){
            // First fill of conversations posts ed_init_con once the async save finishes, whatever
            // its result.
            LitePal.saveAllAsync(conversations).listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    EventBus.getDefault().post(new ChatGroupEvent(ChatGroupEvent.EditType.ed_init_con));
                }
            });
            return;
        }

        new ConversationTask(conversations, new SnycUpdateCall() {
            @Override
            public void onComplete(boolean allSuccess) {
                Log.e("conversations_A", "" + allSuccess);

                if (waits != null && !waits.isEmpty()) {
                    // Iterates a shallow copy because entries are removed from waits inside the
                    // loop, which would break iteration over waits itself.
                    HashMap<String, ChatMessage> clones = (HashMap<String, ChatMessage>) waits.clone();
                    if (clones != null && !clones.isEmpty()) {
                        Set<String> keys = clones.keySet();
                        for (String key : keys) {
                            ChatMessage chat = clones.get(key);
                            // isIncrement is false so a still-missing conversation neither
                            // re-queues the message nor posts another event; only messages that
                            // saved leave waits.
                            boolean effectrow = updateConversationWithMessage(false, false, chat);
                            if (effectrow) {
                                waits.remove(chat.getMessageId() + "");
                            }
                        }
                    }
                }
                // Posted after the retry pass regardless of allSuccess.
                EventBus.getDefault().post(new ChatGroupEvent(ChatGroupEvent.EditType.ed_increment_con));
            }
        }).execute();
    }

    /**
     * Returns true for every class, so each isReady guard in this class passes.
     */
    private <T> boolean isReady(Class<T> c){
        return true;
    }

}
