// Stand-in for SmartRefreshLayout (api.DefaultRefreshInitializer): sets up each new layout first.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshInitializer {
    void initialize(Context context, RefreshLayout layout);
}
