/*
 * SmartRefreshLayout that builds its own content from a layout holding a RecyclerView and an
 * EmptyLayoutView, and switches between the two. showContent shows the list, while showEmpty,
 * showError and showEmptyState hide it and bind a state into the placeholder. The retry button of
 * the error state calls autoRefresh, which feeds back into the normal refresh flow.
 */
package com.beltetix.quyouchat.base.ui.view.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.state.DefaultEmptyState;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.state.RetryEmptyState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SimpleSmartRefreshLayout extends SmartRefreshLayout {
    private RecyclerView recyclerView;
    private EmptyLayoutView emptyLayout;
    private EmptyState emptyState;
    private EmptyState errorState;

    public SimpleSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SimpleSmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent, so match-parent params are set by hand before the root is
        // added as the layout's content.
        View root = LayoutInflater.from(context).inflate(LayoutRes.view_smart_refresh_simple, null);
        root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(root);
        // The lookup has to come after addView, since both views live inside the inflated root.
        recyclerView = findViewById(IdRes.recyclerView);
        emptyLayout = findViewById(IdRes.emptylayout);
    }

    public void showContent() {
        recyclerView.setVisibility(VISIBLE);
        emptyLayout.setVisibility(GONE);
    }

    public void showEmpty() {
        recyclerView.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
        // Created on first use and then reused, so later calls bind the same default state.
        if (emptyState == null) {
            emptyState = new DefaultEmptyState();
        }
        getEmptyLayout().bindData(emptyState);
    }

    public void showError() {
        recyclerView.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
        if (errorState == null) {
            // The retry button calls autoRefresh on this layout, so a retry runs through the usual
            // header animation and refresh listener.
            errorState = new RetryEmptyState(v -> onRetryClicked(v));
        }
        getEmptyLayout().bindData(errorState);
    }

    /**
     * The given state is bound once and not stored, so a later showEmpty call returns to the
     * default state.
     */
    public void showEmptyState(EmptyState emptyState) {
        recyclerView.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
        getEmptyLayout().bindData(emptyState);
    }

    public EmptyLayoutView getEmptyLayout() {
        return emptyLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private void onRetryClicked(View v) {
        autoRefresh();
    }
}
