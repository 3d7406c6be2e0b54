/*
 * Upserts a batch of organizations in the background and hands a Boolean to the optional callback
 * on the main thread. The work runs through doInBackground, onPostExecute and dispatchResult.
 */
package com.pelvatec.dblibrary.helper;

import android.os.AsyncTask;

import com.pelvatec.dblibrary.dbmodel.Organization;

import java.util.ArrayList;

/**
 * <p>Description: 批量更新机构
 */
public class OrgTask extends AsyncTask<Void,Void,Boolean> {

    private ArrayList<Organization> organizations;
    private SnycUpdateCall callback;

    public OrgTask(ArrayList<Organization> organizations, SnycUpdateCall callback){
        this.organizations = organizations;
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        dispatchResult(success);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return saveOrganizations();
    }

    /**
     * saveOrUpdate is keyed on organizeId: it updates rows with that id, or inserts when none
     * match. count grows once per item, so any completed loop, even an empty one, returns true.
     */
    protected Boolean saveOrganizations() {
        int count = 0;
        for(Organization organization : organizations){
            organization.saveOrUpdate("organizeId=?", "" + organization.getOrganizeId());
            count++;
        }
        return (count == organizations.size());
    }

    protected void dispatchResult(Boolean success){
        if(callback != null){
            callback.onComplete(success);
        }
    }
}
