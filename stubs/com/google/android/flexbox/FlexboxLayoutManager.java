// Stand-in for FlexboxLayoutManager (com.google.android.flexbox): items in rows from the left, a new row when one is full.
package com.google.android.flexbox;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.PlacingLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Only what the apps set is laid out: direction ROW, items at the start of each row and top of each line, wrapping
 * or not.
 */
public class FlexboxLayoutManager extends PlacingLayoutManager {
    private boolean wrap;

    public FlexboxLayoutManager(Context context) {
    }

    /** 0 is ROW, the only direction laid out here. */
    public void setFlexDirection(int direction) {
        if (direction != 0) {
            throw new UnsupportedOperationException("flex direction " + direction);
        }
    }

    /** 1 wraps to new rows, 0 keeps one row. */
    public void setFlexWrap(int flexWrap) {
        wrap = flexWrap == 1;
        requestLayout();
    }

    /** 0 is FLEX_START, the only one laid out here. */
    public void setJustifyContent(int justify) {
        if (justify != 0) {
            throw new UnsupportedOperationException("justify content " + justify);
        }
    }

    @Override
    protected int place(RecyclerView.Recycler recycler, int width) {
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int p = 0; p < getItemCount(); p++) {
            View item = recycler.getViewForPosition(p);
            measure(item, width);
            int w = decoratedWidth(item);
            if (wrap && x > 0 && x + w > width) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            layoutDecorated(item, x, y);
            x += w;
            lineHeight = Math.max(lineHeight, decoratedHeight(item));
        }
        return y + lineHeight;
    }
}
