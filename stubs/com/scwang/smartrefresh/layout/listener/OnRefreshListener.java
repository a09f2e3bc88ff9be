// Stand-in for SmartRefreshLayout (listener.OnRefreshListener); the same type as its obfuscated name g.d_2.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.e.j_2;
import com.scwang.smartrefresh.layout.g.d_2;

public interface OnRefreshListener extends d_2 {
    void onRefresh(RefreshLayout refreshLayout);

    @Override
    default void d(j_2 refreshLayout) {
        onRefresh((RefreshLayout) refreshLayout);
    }
}
