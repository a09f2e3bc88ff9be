// Stand-in for SmartRefreshLayout (api.RefreshHeader); the same type as its obfuscated name e.g_2.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends com.scwang.smartrefresh.layout.e.g_2 {
}
