// Stand-in for SmartRefreshLayout (api.RefreshLayout): the layout as its listeners, creators and
// initializer see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishRefreshWithNoMoreData();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout resetNoMoreData();

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    boolean autoRefresh();

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    // Background and text colour resources handed to the header and footer.
    RefreshLayout setPrimaryColorsId(int... colorIds);

    // Options of drag physics, scrolling and animation timing set by the apps' creators and
    // initializer, under obfuscated names whose real names their calls do not show; this stand-in
    // has no gestures or animation, so they take no effect.
    RefreshLayout a(boolean enabled);

    RefreshLayout b(boolean enabled);

    RefreshLayout e(boolean enabled);

    RefreshLayout f(boolean enabled);

    RefreshLayout l(boolean enabled);

    RefreshLayout n(boolean enabled);

    RefreshLayout o(boolean enabled);

    RefreshLayout q(boolean enabled);

    RefreshLayout b(int duration);

    RefreshLayout d(float ratio);

    RefreshLayout h(float ratio);
}
