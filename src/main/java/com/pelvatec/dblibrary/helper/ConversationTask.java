/*
 * Writes a batch of conversations to the LitePal database on a background thread, then reports the
 * outcome on the main thread. doInBackground runs saveConversations, and AsyncTask hands its
 * Boolean to onPostExecute, which passes it through dispatchResult to the optional callback.
 */
package com.pelvatec.dblibrary.helper;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.pelvatec.dblibrary.dbmodel.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * <p>Description: 批量更新会话
 */
public class ConversationTask extends AsyncTask<Void,Void,Boolean> {

    private ArrayList<Conversation> conversations;


    private SnycUpdateCall callback;

    public ConversationTask(ArrayList<Conversation> conversations, SnycUpdateCall callback){
        this.conversations = conversations;
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        dispatchResult(success);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return saveConversations();
    }

    /**
     * Each conversation costs one query by conversationId. When rows exist, updateAll rewrites
     * only the eight listed columns on every matching row; otherwise the object is inserted with
     * save. count rises once per item whatever the outcome, so the method returns true whenever
     * the loop finishes, including for an empty list.
     */
    protected Boolean saveConversations() {
        int count = 0;
        for(Conversation conversation : conversations){
            List<Conversation> samplelist = LitePal.where("conversationId=?", "" + conversation.getConversationId()).find(Conversation.class);
            if (samplelist != null && !samplelist.isEmpty()) {
                ContentValues values = new ContentValues();
                values.put("chatId", conversation.getChatId());
                values.put("title", conversation.getTitle());
                values.put("type", conversation.getType());
                values.put("target", conversation.getTarget());
                values.put("avatar", conversation.getAvatar());
                values.put("createTime", conversation.getCreateTime());
                values.put("updateTime", conversation.getUpdateTime());
                values.put("deleted", conversation.getDeleted());
                LitePal.updateAll(Conversation.class, values, "conversationId=?", "" + conversation.getConversationId());
            }else{
                conversation.save();
            }
            count++;
        }
        return (count == conversations.size());
    }

    protected void dispatchResult(Boolean success){
        // The callback is optional; when it is null the result is dropped.
        if(callback != null){
            callback.onComplete(success);
        }
    }
}
