/*
 * Creates a plain ListView in code, gives it the android.R.id.list id and adds it as the full-size
 * content of the pull-to-refresh layout. Callers reach it through getListView.
 */
package com.smart.android.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh ListView: the list is the refresh layout's content.
 */
public class PullRefreshListView extends PullRefreshView {

    private final ListView listView;

    public PullRefreshListView(Context context) {
        this(context, null);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setId(android.R.id.list);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return listView;
    }
}
