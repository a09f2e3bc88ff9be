// Stand-in for SmartRefreshLayout's RefreshFooter under its obfuscated name e.f_2.
package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

public interface f_2 extends RefreshInternal {
    // Returns whether the footer shows the no-more-data state.
    boolean setNoMoreData(boolean noMoreData);
}
