package com.beltetix.quyouchat.base.ui.view.smartrefresh;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** The app's pull-to-refresh steps: a list loads its first page by refreshing itself. */
public final class SmartRefreshHelper {
    private SmartRefreshHelper() {
    }

    /** Starts the first load of a list set up with its listeners. */
    public static void setup(SmartRefreshLayout layout) {
        autoRefresh(layout);
    }

    public static void autoRefresh(SmartRefreshLayout layout) {
        layout.autoRefresh();
    }

    public static void finishRefresh(SmartRefreshLayout layout) {
        layout.finishRefresh();
    }

    public static void finishLoad(SmartRefreshLayout layout) {
        layout.finishRefresh();
        layout.finishLoadMore();
    }
}
