/*
 * Adds a recycler list with a configured empty view and page tracking to the pull-refresh
 * fragment. bindRefreshView keeps a typed reference when the layout's refresh view is a recycler
 * list, and the first time the list becomes visible a refresh starts. Subclasses call advancePage
 * before each request to reset or step the PageInfo. When the request ends, finishLoading reads
 * that same PageInfo to show the no-more-data state or to turn load-more back on.
 */
package com.smart.android.ui.tools;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.ui.bean.PageInfo;
import com.smart.android.utils.ToastUtils;
import com.smart.android.widget.refresh.PullRefreshRecyclerListView;
import com.ralmelin.android.ui.R;

public class BaseRecyclerListFragment  extends BasePullRefreshFragment {


    /**
     * Created lazily by advancePage, so it stays null until the first request, and finishLoading
     * skips the paging check while it is null.
     */
    private PageInfo pageInfo;
    protected PullRefreshRecyclerListView recyclerListView;

    /**
     * The shared pull-to-refresh recycler list; subclasses may give their own layout.
     */
    protected int getLayoutId() {
        return R.layout.uf_fragment_pull_recyclerview;
    }

    @Override
    public void finishLoading() {
        super.finishLoading();

        if (pageInfo != null) {
            if (!pageInfo.hasMoreData()) {
                showNoMoreData();
            } else if (refreshView != null) {
                refreshView.setLoadMoreEnable(true);
            }
        }

    }

    /** Shows the list's empty view (the workbench's post picker calls it when nothing came back). */
    public void showEmpty() {
        if (recyclerListView != null && recyclerListView.getEmptyView() != null) {
            recyclerListView.getEmptyView().setVisibility(View.VISIBLE);
        }
    }

    public final RecyclerView getRecyclerView() {
        // Null before initView has bound the view, or when the layout's refresh view is of another
        // type.
        if (refreshView instanceof PullRefreshRecyclerListView) {
            return ((PullRefreshRecyclerListView) refreshView).getListView();
        }
        return null;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    @Override
    protected void bindRefreshView(View view) {
        super.bindRefreshView(view);

        // Only a recycler-list refresh view gets the empty view set up. Otherwise recyclerListView
        // stays null and the empty and content helpers do nothing.
        if (this.refreshView instanceof PullRefreshRecyclerListView) {
            PullRefreshRecyclerListView recyclerListView = (PullRefreshRecyclerListView) this.refreshView;
            recyclerListView.setEmptyText(getString(R.string.ui_no_data));
            recyclerListView.initEmptyView();
            recyclerListView.setEmptyResId(R.drawable.image_empty_no_data);
            recyclerListView.setEmptyViewTextColor(R.color.color_66);
            recyclerListView.setEmptyViewTextSize(15);
            this.recyclerListView = recyclerListView;
        }
    }

    @Override
    protected void onVisibleToUser(boolean firstVisible) {
        super.onVisibleToUser(firstVisible);

        // The first page loads when the list is first seen (the refresh the decompiled call started).
        if (firstVisible) {
            refresh();
        }
    }

    protected final boolean advancePage(boolean refresh) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }

        // A refresh resets the page state. A load-more moves the page number up by one (page 2
        // becomes 3), but only while hasMoreData holds.
        if (refresh) {
            pageInfo.reset();
        } else {
            if (!pageInfo.hasMoreData()) {
                finishLoading();
                ToastUtils.show("没有更多数据了");

                // False tells the caller to skip the request, because loading has already been
                // finished here and the toast shown.
                return false;
            }
            pageInfo.setPageNum(pageInfo.getPageNum() + 1);
        }
        return true;
    }

    /** Shows the list's empty tip. */
    public void showEmptyView() {
        if (recyclerListView != null && recyclerListView.getEmptyView() != null) {
            recyclerListView.getEmptyView().setVisibility(View.VISIBLE);
        }
    }

    /** Hides the list's empty tip. */
    public void showContentView() {
        if (recyclerListView != null && recyclerListView.getEmptyView() != null) {
            recyclerListView.getEmptyView().setVisibility(View.GONE);
        }
    }
}
