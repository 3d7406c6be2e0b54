// Stand-in for LQRRecyclerViewLibrary (com.github.GitLqr:LQRRecyclerViewLibrary, JitPack, not
// served): a RecyclerView that lays its items out in a vertical list unless given another manager.
package com.lqr.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LQRRecyclerView extends RecyclerView {

    public LQRRecyclerView(Context context) {
        this(context, null);
    }

    public LQRRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
