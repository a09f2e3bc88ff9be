// Stand-in for SmartRefreshLayout (api.RefreshFooter); the same type as its obfuscated name e.f_2.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends com.scwang.smartrefresh.layout.e.f_2 {
}
