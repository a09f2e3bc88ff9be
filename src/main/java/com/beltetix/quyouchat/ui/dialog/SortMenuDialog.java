/*
 * A bottom-styled dialog with two choices that report true (by intimacy) or false (default order)
 * to a single OnSortListener.
 */
package com.beltetix.quyouchat.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.beltetix.quyouchat.R;

/** How the friends are ordered: by intimacy (sorted) or as they came. */
public class SortMenuDialog extends Dialog {
    private OnSortListener listener;

    public interface OnSortListener {
        void onSort(boolean sorted);
    }

    public SortMenuDialog(Context context) {
        super(context, R.style.DialogStyleBottom);
        setContentView(R.layout.dialog_sort_menu);
        findViewById(R.id.sort_menu_intimacy).setOnClickListener(v -> sort(true));
        findViewById(R.id.sort_menu_default).setOnClickListener(v -> sort(false));
    }

    public void setOnSortListener(OnSortListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set a choice is dropped; neither choice closes the dialog.
     */
    private void sort(boolean sorted) {
        if (listener != null) {
            listener.onSort(sorted);
        }
    }
}
