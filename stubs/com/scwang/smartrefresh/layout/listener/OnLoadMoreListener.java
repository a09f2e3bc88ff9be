// Stand-in for SmartRefreshLayout (listener.OnLoadMoreListener); the same type as its obfuscated name g.b.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.e.j_2;
import com.scwang.smartrefresh.layout.g.b;

public interface OnLoadMoreListener extends b {
    void onLoadMore(RefreshLayout refreshLayout);

    @Override
    default void b(j_2 refreshLayout) {
        onLoadMore((RefreshLayout) refreshLayout);
    }
}
