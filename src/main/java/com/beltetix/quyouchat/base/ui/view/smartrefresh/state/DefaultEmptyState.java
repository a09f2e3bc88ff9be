/*
 * Supplies the plain empty-list look: the list_empty icon and text, with null for the title, the
 * button text and the button listener. The text is read from resources on each call through
 * AppContextHolder.
 */
package com.beltetix.quyouchat.base.ui.view.smartrefresh.state;

import android.view.View;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.EmptyState;

/** A list with nothing in it. */
public class DefaultEmptyState implements EmptyState {
    @Override
    public int getIconRes() {
        return R.drawable.list_empty_icon;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getContent() {
        return AppContextHolder.getContext().getString(R.string.list_empty);
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public View.OnClickListener getButtonClickListener() {
        return null;
    }
}
