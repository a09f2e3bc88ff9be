/*
 * Reserves space under every row equal to the divider drawable's intrinsic height, at least 1 px,
 * and draws the drawable in that space. The line runs from the list's left padding plus leftInset
 * to its right edge less its right padding and rightInset.
 */
package com.beltetix.quyouchat.base.ui.view.areacode;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A line of the drawable under each row, inset from the left and right edges. */
public class AreaDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int leftInset;
    private final int rightInset;

    public AreaDividerDecoration(Drawable divider, int leftInset, int rightInset) {
        this.divider = divider;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
    }

    private int height() {
        // A drawable with no intrinsic height, such as a plain ColorDrawable, reports -1. The
        // floor of 1 keeps the line visible and the offset non-negative.
        return Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offset and the drawing both use height(), so the line exactly fills the gap left
        // under each child.
        outRect.set(0, 0, 0, height());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftInset;
        int right = parent.getWidth() - parent.getPaddingRight() - rightInset;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Every attached child gets a line, the last row included.
            divider.setBounds(left, child.getBottom(), right, child.getBottom() + height());
            divider.draw(c);
        }
    }
}
