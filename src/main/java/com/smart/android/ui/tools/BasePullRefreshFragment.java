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

        refreshView.finishRefresh();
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
            refreshView.finishRefresh();
        } else {
            refreshView.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(PullRefreshView refreshView) {
        setRefreshing(true);
        loadData(true);
    }

    @Override
    public void onLoadMore(PullRefreshView refreshView) {
        setRefreshing(false);
        loadData(false);
    }

    /**
     * Called for a pull-to-refresh (true) and for a load-more (false). A refresh reaches
     * onDataRefresh.
     */
    protected void loadData(boolean isRefresh) {
        if (isRefresh) {
            onDataRefresh();
        }
    }

    /**
     * A refresh was asked for: subclasses load the first page here.
     */
    protected void onDataRefresh() {
    }

    /**
     * Turns load-more back on after a refresh.
     */
    protected void resetLoadMore() {
        if (refreshView != null) {
            refreshView.setLoadMoreEnable(true);
        }
    }

    /**
     * Starts a refresh as a pull would: through the refresh view when there is one, else at once.
     */
    public void refresh() {
        if (refreshView != null) {
            refreshView.startRefresh();
        } else {
            onRefresh(null);
        }
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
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
