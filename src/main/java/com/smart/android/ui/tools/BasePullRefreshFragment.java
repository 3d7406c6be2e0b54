package com.smart.android.ui.tools;

import android.view.View;

import com.smart.android.ui.BaseFragment;
import com.smart.android.widget.refresh.PullRefreshView;
import com.ralmelin.android.ui.R;

/**
 * Binds the PullRefreshView found in the layout. It also records whether the current request came
 * from a pull-to-refresh or a load-more, so finishLoading can end the matching state.
 */
public abstract class BasePullRefreshFragment extends BaseFragment implements PullRefreshView.IXListViewListener {


    protected PullRefreshView refreshView;
    private boolean refreshing;


    public void finishRefresh() {
        if (refreshView == null) {
            return;
        }

        refreshView.a();
    }

    public void showNoMoreData() {
        if (refreshView != null) {
            refreshView.showNoMoreData();
        }
    }

    public void finishLoading() {

        if (refreshView == null) {
            return;
        }

        // The flag is set only by onRefresh and onLoadMore. A subclass that overrides them without
        // calling super leaves it stale, and the wrong branch runs.
        if (refreshing) {
            refreshView.f();
        } else {
            refreshView.c();
        }
    }

    @Override
    public void onRefresh(PullRefreshView refreshView) {
        setRefreshing(true);
    }

    @Override
    public void onLoadMore(PullRefreshView refreshView) {
        setRefreshing(false);
    }

    @Override
    protected void onViewInit(View view) {
        super.onViewInit(view);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        bindRefreshView(view);
    }

    protected void bindRefreshView(View view) {

        // A layout without pull_refresh_view leaves refreshView null. Every method here then does
        // nothing.
        refreshView = (PullRefreshView) view.findViewById(R.id.pull_refresh_view);

        if (refreshView != null) {
            refreshView.setIXListViewListener(this);
        }
    }

    protected void setRefreshing(boolean flag) {
        refreshing = flag;
    }
}
