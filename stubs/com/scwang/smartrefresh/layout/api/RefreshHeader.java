// Stand-in for SmartRefreshLayout (api.RefreshHeader).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
