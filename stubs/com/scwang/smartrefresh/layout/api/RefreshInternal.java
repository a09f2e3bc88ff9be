// Stand-in for SmartRefreshLayout (api.RefreshInternal): what a header or footer is told by its layout.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    View getView();

    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    // Returns how long (ms) the finished header or footer stays shown before it collapses.
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
