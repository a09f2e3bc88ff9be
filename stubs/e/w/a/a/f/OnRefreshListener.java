// Stand-in for SmartRefreshLayout's OnRefreshListener under flower's obfuscated package e.w.a.a.f.
package e.w.a.a.f;

import com.scwang.smartrefresh.layout.e.j_2;
import com.scwang.smartrefresh.layout.g.d_2;

public interface OnRefreshListener extends d_2 {
    void onRefresh(e.w.a.a.b.RefreshLayout refreshLayout);

    @Override
    default void d(j_2 refreshLayout) {
        onRefresh((e.w.a.a.b.RefreshLayout) refreshLayout);
    }
}
