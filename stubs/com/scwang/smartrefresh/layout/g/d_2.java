// Stand-in for SmartRefreshLayout's OnRefreshListener under its obfuscated name g.d_2 (d = onRefresh).
package com.scwang.smartrefresh.layout.g;

import com.scwang.smartrefresh.layout.e.j_2;

public interface d_2 {
    void d(j_2 refreshLayout);
}
