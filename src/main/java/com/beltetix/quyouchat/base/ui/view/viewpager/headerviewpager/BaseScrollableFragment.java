package com.beltetix.quyouchat.base.ui.view.viewpager.headerviewpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A page under a HeaderViewPager's header: it names the view that scrolls once the header is gone. */
public abstract class BaseScrollableFragment extends Fragment implements ScrollableContainer.ViewProvider {
    public abstract View getScrollableView();

    /** Reads the page's arguments (an empty bundle when none were given) before its view is made. */
    public void initArguments(Bundle arguments) {
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public View getCurrentScrollableView() {
        return getScrollableView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initArguments(getArguments() == null ? new Bundle() : getArguments());
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onContentViewCreated(view, savedInstanceState);
    }
}
