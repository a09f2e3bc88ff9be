// Part of the FlexboxLayoutManager and cardlib CardLayoutManager stand-ins: a base for layout managers that place every item themselves.
package androidx.recyclerview.widget;

import android.view.View;
import android.view.View.MeasureSpec;

/**
 * Kept in RecyclerView's package for its decorated measuring and content-size hooks. Items are laid out top down in
 * the content area and do not scroll.
 */
public abstract class PlacingLayoutManager extends RecyclerView.LayoutManager {
    private int extent;
    private int widthUsed;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /** Obtains, measures and places the items in a content area width wide; returns the height used. */
    protected abstract int place(RecyclerView.Recycler recycler, int width);

    @Override
    int fill(RecyclerView.Recycler recycler, int extent, int crossExtent) {
        this.extent = extent;
        widthUsed = 0;
        return place(recycler, crossExtent);
    }

    @Override
    int contentCross() {
        return widthUsed;
    }

    /** Measures the child, with its decoration insets and margins, in a content area width wide. */
    protected void measure(View child, int width) {
        rv.measureChild(child, width, rv.crossMode, extent,
                extent >= Integer.MAX_VALUE / 4 ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY, true);
    }

    protected int decoratedWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.insets.left + lp.insets.right + lp.leftMargin + lp.rightMargin;
    }

    protected int decoratedHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.insets.top + lp.insets.bottom + lp.topMargin + lp.bottomMargin;
    }

    /** Places a measured child with its decorated top left corner at (x, y) of the content area. */
    protected void layoutDecorated(View child, int x, int y) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = getPaddingLeft() + x + lp.insets.left + lp.leftMargin;
        int top = getPaddingTop() + y + lp.insets.top + lp.topMargin;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        widthUsed = Math.max(widthUsed, x + decoratedWidth(child));
    }

    protected RecyclerView getRecyclerView() {
        return rv;
    }
}
