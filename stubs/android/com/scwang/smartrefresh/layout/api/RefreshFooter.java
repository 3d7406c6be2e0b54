// Stand-in for SmartRefreshLayout 1.x (not served): a pull-up footer; told when no more data is left.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Returns whether the footer shows the no-more-data state itself. */
    boolean setNoMoreData(boolean noMoreData);
}
