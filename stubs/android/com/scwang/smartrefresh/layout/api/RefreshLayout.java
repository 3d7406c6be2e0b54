// Stand-in for SmartRefreshLayout 1.x (not served): the 1.x layout type is the served 2.x kernel's
// RefreshLayout (finishRefresh, finishLoadMore, autoRefresh, setEnableLoadMore ...).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
