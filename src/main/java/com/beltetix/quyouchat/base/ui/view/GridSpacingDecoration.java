/*
 * Sets RecyclerView item offsets for a grid of spanCount columns filled row by row. Outer sides
 * get the edge gap, each inner side half the horizontal gap, and cells after the first row the
 * vertical gap above them. Sizes are given in dp and converted to pixels once.
 */
package com.beltetix.quyouchat.base.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/** Gaps between the cells of a grid, and around it, in dp. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int edge;
    private final int horizontal;
    private final int vertical;

    public GridSpacingDecoration(int spanCount, int edgeDp, int horizontalDp, int verticalDp) {
        this.spanCount = spanCount;
        this.edge = ScreenUtil.dip2px(edgeDp);
        this.horizontal = ScreenUtil.dip2px(horizontalDp);
        this.vertical = ScreenUtil.dip2px(verticalDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        outRect.left = column == 0 ? edge : horizontal / 2;
        outRect.right = column == spanCount - 1 ? edge : horizontal / 2;
        outRect.top = position < spanCount ? edge : vertical;
        // The last row starts at (count-1)/span*span: with 7 items in 3 columns that is 6, so only
        // item 6 gets the bottom edge.
        outRect.bottom = position >= (state.getItemCount() - 1) / spanCount * spanCount ? edge : 0;
    }
}
