/*
 * Saves a batch of members in the background and refreshes the conversation held with each one. It
 * then reports to the optional callback on the main thread via onPostExecute and dispatchResult.
 */
package com.pelvatec.dblibrary.helper;

import android.os.AsyncTask;

import com.pelvatec.dblibrary.DBManager;
import com.pelvatec.dblibrary.dbmodel.Conversation;
import com.pelvatec.dblibrary.dbmodel.Member;

import java.util.ArrayList;

/**
 * <p>Description: 批量更新成员
 */
public class MemberTask extends AsyncTask<Void,Void,Boolean> {

    private ArrayList<Member> members;
    private SnycUpdateCall callback;

    public MemberTask(ArrayList<Member> members, SnycUpdateCall callback){
        this.members = members;
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        dispatchResult(success);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return saveMembers();
    }

    /**
     * Members are upserted by personId. DBManager then looks up a conversation whose target is
     * that personId and copies the member's avatar and name into it. The result means at least one
     * conversation changed, so an empty list, or members with no conversation, yields false.
     */
    protected Boolean saveMembers() {
        boolean conversationUpdated = false;
        for (Member member : members) {
            member.saveOrUpdate("personId=?", "" + member.getPersonId());
            Conversation conversation = DBManager.getInstance().getConversationByTarget(member.getPersonId());
            if (conversation != null) {
                conversation.setAvatar(member.getAvatar());
                conversation.setTitle(member.getName());
                conversation.save();
                conversationUpdated = true;
            }
        }
        return conversationUpdated;
    }

    protected void dispatchResult(Boolean success) {
        if(callback != null){
            callback.onComplete(success);
        }
    }
}
