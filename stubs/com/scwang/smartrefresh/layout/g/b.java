// Stand-in for SmartRefreshLayout's OnLoadMoreListener under its obfuscated name g.b (b = onLoadMore).
// The apps implement it with either parameter type, so both are default methods: the layout calls
// b(j_2), which passes on to b(RefreshLayout) unless overridden.
package com.scwang.smartrefresh.layout.g;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.e.j_2;

public interface b {
    default void b(j_2 refreshLayout) {
        b((RefreshLayout) refreshLayout);
    }

    default void b(RefreshLayout refreshLayout) {
    }
}
