package com.smart.android.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Pull-to-refresh layout with load-more paging: a SmartRefreshLayout that tells one listener of
 * both gestures.
 */
public class PullRefreshView extends SmartRefreshLayout {

    public interface IXListViewListener {

        void onRefresh(PullRefreshView refreshView);

        void onLoadMore(PullRefreshView refreshView);
    }

    public PullRefreshView(Context context) {
        super(context);
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIXListViewListener(final IXListViewListener listener) {
        setOnRefreshLoadMoreListener(listener == null ? null : new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                listener.onRefresh(PullRefreshView.this);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                listener.onLoadMore(PullRefreshView.this);
            }
        });
    }

    /** Shows the header and refreshes, as a pull would. */
    public void startRefresh() {
        autoRefresh();
    }

    public void reload() {
        autoRefresh();
    }

    public void stopRefresh() {
        finishRefresh();
    }

    /** Ends the load-more and shows that nothing more is left; a refresh clears it. */
    public void showNoMoreData() {
        finishLoadMoreWithNoMoreData();
    }

    public void setLoadMoreEnable(boolean enable) {
        setEnableLoadMore(enable);
    }

    public void disableLoadMore() {
        setEnableLoadMore(false);
    }
}
