// Stand-in for SmartRefreshLayout's RefreshLayout under its obfuscated name e.j_2, with the obfuscated
// method names both apps call (meanings read from their call sites).
package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.g.b;
import com.scwang.smartrefresh.layout.g.d_2;

public interface j_2 {
    // finishRefresh(), finishRefresh(success), finishRefreshWithNoMoreData()
    j_2 G();

    j_2 h();

    j_2 I(boolean success);

    j_2 J();

    // finishLoadMore(), finishLoadMore(success), finishLoadMoreWithNoMoreData(), resetNoMoreData()
    j_2 B();

    j_2 b();

    j_2 E(boolean success);

    j_2 F();

    j_2 R();

    // setEnableRefresh, setEnableLoadMore
    j_2 f(boolean enabled);

    j_2 h(boolean enabled);

    j_2 S(boolean enabled);

    j_2 s(boolean enabled);

    // autoRefresh()
    boolean y();

    // setOnRefreshListener, setOnLoadMoreListener
    j_2 V(d_2 listener);

    j_2 U(b listener);

    // setPrimaryColorsId: background and text colour resources handed to the header and footer
    j_2 g(int... colorIds);

    j_2 a(int... colorIds);

    // Options of drag physics, scrolling and animation timing set by the apps' creators and
    // initializer; this stand-in has no gestures or animation, so they take no effect.
    j_2 a(boolean enabled);

    j_2 b(boolean enabled);

    j_2 e(boolean enabled);

    j_2 l(boolean enabled);

    j_2 n(boolean enabled);

    j_2 o(boolean enabled);

    j_2 q(boolean enabled);

    j_2 b(int duration);

    j_2 d(float ratio);

    j_2 h(float ratio);
}
