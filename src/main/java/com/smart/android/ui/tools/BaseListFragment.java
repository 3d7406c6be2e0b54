/*
 * A pull-to-refresh list fragment that wraps its list in an empty-state tip, loads the first page
 * once its data hook runs, and tracks paging in a PageInfo. advancePage returns false after
 * finishing the load and showing a toast when there is nothing more to load. finishLoading then
 * uses PageInfo to decide whether load-more stays on.
 */
package com.smart.android.ui.tools;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.smart.android.ui.R;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.widget.EmptyListTipLayout;
import com.smart.android.widget.refresh.PullRefreshListView;

/**
 * Description:下拉刷新列表基类
 */
public class BaseListFragment extends BasePullRefreshFragment implements EmptyListTipLayout.OnRetryClickListener {

    private PageInfo pageInfo;

    private ListView listView;
    private EmptyListTipLayout emptyTip;

    @Override
    protected int getLayoutId() {
        return R.layout.uf_fragment_pull_listview;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Null unless the refresh view is a PullRefreshListView. emptyTip then stays null, and
        // setEmptyText, showEmptyTip and setAdapter would throw.
        listView = getListView();
        if (listView != null) {
            emptyTip = new EmptyListTipLayout(getActivity(), listView);
            emptyTip.setTipText("暂无数据");
            emptyTip.setTipImage(R.drawable.image_empty_no_data);
            emptyTip.setOnRetryClickListener(this);
        }
    }

    /**
     * The list loads its first page once its views are ready.
     */
    @Override
    protected void initData(View view) {
        super.initData(view);
        // Loads the first page with no user action.
        refresh();
    }

    /**
     * 设置空状态显示文本
     */
    public void setEmptyText(String text) {
        emptyTip.setTipText(text);
    }

    public void showEmptyTip() {
        emptyTip.show();
    }

    /**
     * 设置适配器
     */
    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        if (isRefresh) {
            resetLoadMore();
        }
    }

    /**
     * A refresh resets paging. A load-more moves to the next page, for example from 2 to 3, only
     * while hasMoreData is true. Otherwise it returns false so the caller sends no request.
     */
    protected final boolean advancePage(boolean isRefresh) {
        // Created on first use, so getPageInfo returns null until advancePage has run.
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (isRefresh) {
            pageInfo.reset();
        } else {
            if (pageInfo.hasMoreData()) {
                pageInfo.setPageNum(pageInfo.getPageNum() + 1);
            } else {
                finishLoading();
                showToast("没有更多数据了");
                return false;
            }
        }
        return true;
    }

    @Override
    public void finishLoading() {
        super.finishLoading();
        if (pageInfo != null) {
            // After the base finish, the last page shows the no-more-data state and any other page
            // turns load-more back on.
            if (!pageInfo.hasMoreData()) {
                showNoMoreData();
            } else if (refreshView != null) {
                refreshView.setLoadMoreEnable(true);
            }
        }
    }

    /**
     * 获取分页数据
     */
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * 获取列表对象
     */
    public final ListView getListView() {
        if (refreshView instanceof PullRefreshListView) {
            return ((PullRefreshListView) refreshView).getListView();
        }
        return null;
    }

    @Override
    public void onRetryClick(View retryView, EmptyListTipLayout.Type type) {
        // A retry from the empty tip reloads from the first page.
        refresh();
    }
}
