/*
 * Upserts a batch of organization-member relations in the background and hands a Boolean to the
 * optional callback on the main thread. The work runs through doInBackground, onPostExecute and
 * dispatchResult.
 */
package com.pelvatec.dblibrary.helper;

import android.os.AsyncTask;

import com.pelvatec.dblibrary.dbmodel.Organization_Member;

import java.util.ArrayList;

/**
 * <p>Description: 批量更新关系
 */
public class RelationTask extends AsyncTask<Void,Void,Boolean> {

    private ArrayList<Organization_Member> relations;
    private SnycUpdateCall callback;

    public RelationTask(ArrayList<Organization_Member> relations, SnycUpdateCall callback){
        this.relations = relations;
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        dispatchResult(success);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return saveRelations();
    }

    /**
     * saveOrUpdate is keyed on relationId: it updates rows with that id, or inserts when none
     * match. count grows once per item, so any completed loop, even an empty one, returns true.
     */
    protected Boolean saveRelations() {
        int count = 0;
        for(Organization_Member relation : relations){
            relation.saveOrUpdate("relationId=?", "" + relation.getRelationId());
            count++;
        }
        return (count == relations.size());
    }

    protected void dispatchResult(Boolean success){
        if(callback != null){
            callback.onComplete(success);
        }
    }
}
