/*
 * Selects the last row in a posted task, so rows added just before the call are counted.
 */
package com.netease.nim.uikit.common.ui.listview;

import android.widget.ListView;

/** Moves list views. */
public final class ListViewUtil {
    private ListViewUtil() {
    }

    public static void scrollToBottom(ListView listView) {
        listView.post(() -> listView.setSelection(listView.getCount() - 1));
    }
}
