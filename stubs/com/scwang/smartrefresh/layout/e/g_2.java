// Stand-in for SmartRefreshLayout's RefreshHeader under its obfuscated name e.g_2.
package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

public interface g_2 extends RefreshInternal {
}
