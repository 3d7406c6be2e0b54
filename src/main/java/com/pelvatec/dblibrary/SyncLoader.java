/*
 * Callback contract for fetching incremental data: load receives a version signature and reports
 * the loaded IncrementModle to the listener.
 */
package com.pelvatec.dblibrary;

import android.content.Context;

import com.pelvatec.dblibrary.model.IncrementModle;

public interface SyncLoader {
    public static interface OnDataLoaderFinishListener {
        void onDataLoaded(IncrementModle modle);
    }
    void load(Context context,String signature,OnDataLoaderFinishListener listener);
}
