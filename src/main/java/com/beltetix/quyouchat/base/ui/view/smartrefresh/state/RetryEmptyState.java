/*
 * Reuses the parent's icon and null title but swaps the text for the load-failure message and adds
 * a retry button whose text comes from resources. The listener given to the constructor is
 * returned unchanged, null included.
 */
package com.beltetix.quyouchat.base.ui.view.smartrefresh.state;

import android.view.View;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.app.AppContextHolder;

/** A list that failed to load, with a button to load it again. */
public class RetryEmptyState extends DefaultEmptyState {
    private final View.OnClickListener retry;

    public RetryEmptyState(View.OnClickListener retry) {
        this.retry = retry;
    }

    @Override
    public String getContent() {
        return AppContextHolder.getContext().getString(R.string.list_load_failed);
    }

    @Override
    public String getButtonText() {
        return AppContextHolder.getContext().getString(R.string.list_retry);
    }

    @Override
    public View.OnClickListener getButtonClickListener() {
        return retry;
    }
}
