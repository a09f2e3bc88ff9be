package com.beltetix.quyouchat.base.ui.view.smartrefresh;

import android.view.View;

/** What an empty or failed list shows in its place: an icon, texts and an optional button. */
public interface EmptyState {
    int getIconRes();

    String getTitle();

    String getContent();

    String getButtonText();

    View.OnClickListener getButtonClickListener();
}
