package com.beltetix.quyouchat.base.ui.view.smartrefresh;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** The app's list refresh: pull to refresh and load more, the first page loaded at once. */
public final class SmartRefreshHelper {
    private SmartRefreshHelper() {
    }

    public static void setup(SmartRefreshLayout layout) {
        layout.setEnableRefresh(true);
        layout.setEnableLoadMore(true);
        layout.autoRefresh();
    }

    public static void autoRefresh(SmartRefreshLayout layout) {
        layout.autoRefresh();
    }

    public static void finishRefresh(SmartRefreshLayout layout) {
        layout.finishRefresh();
    }

    public static void finishLoad(SmartRefreshLayout layout) {
        layout.finishLoadMore();
    }
}
