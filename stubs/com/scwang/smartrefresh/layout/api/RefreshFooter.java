// Stand-in for SmartRefreshLayout (api.RefreshFooter).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    // Returns whether the footer shows the no-more-data state.
    boolean setNoMoreData(boolean noMoreData);
}
