// Stand-in for SmartRefreshLayout (api.RefreshLayout); the same type as its obfuscated names e.j_2 and
// flower's e.w.a.a.b.RefreshLayout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.e.j_2;

public interface RefreshLayout extends j_2, e.w.a.a.b.RefreshLayout {
}
