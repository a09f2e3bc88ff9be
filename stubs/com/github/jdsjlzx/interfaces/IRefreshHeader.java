// Stand-in for LRecyclerView's interfaces.IRefreshHeader.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface IRefreshHeader {
    View getHeaderView();

    int getType();

    int getVisibleHeight();

    void onMove(float offSet, float sumOffSet);

    // Returns whether the release starts a refresh.
    boolean onRelease();
}
