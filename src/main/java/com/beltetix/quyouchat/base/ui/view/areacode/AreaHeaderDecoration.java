/*
 * For rows whose AreaCode is marked indexHeader, reserves a band of the given height above the row
 * and draws a filled rectangle there with the area's index text. It finds the AreaCode through
 * AreaCodeAdapter.getItem, so with any other adapter, or a row without a position, it adds no
 * band. Header flags must be set on the data before rows are laid out, since the offsets are read
 * at layout time.
 */
package com.beltetix.quyouchat.base.ui.view.areacode;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Draws an area's index (its letter, or 常用) in a band above the first area of each index. */
public class AreaHeaderDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AreaHeaderDecoration(int height, int backgroundColor, int textSize, int textColor) {
        this.height = height;
        background.setColor(backgroundColor);
        text.setColor(textColor);
        text.setTextSize(textSize);
    }

    private AreaCode areaOf(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // getChildAdapterPosition is negative for views without a current adapter position; those
        // get null and no band.
        return position < 0 || !(adapter instanceof AreaCodeAdapter) ? null : ((AreaCodeAdapter) adapter).getItem(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        AreaCode area = areaOf(view, parent);
        // Only the top offset is set here; RecyclerView adds the offsets of any other attached
        // decorations to it.
        outRect.set(0, area != null && area.isIndexHeader() ? height : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            AreaCode area = areaOf(child, parent);
            if (area == null || !area.isIndexHeader()) {
                continue;
            }
            // The band fills the gap that getItemOffsets left above the child, so its bottom is
            // the child's top.
            int bottom = child.getTop();
            c.drawRect(left, bottom - height, right, bottom, background);
            // The baseline roughly centres the text: with height 60 and text size 30 it sits 15 px
            // above the band's bottom, less the descent.
            float baseline = bottom - (height - text.getTextSize()) / 2 - text.descent();
            // The text is indented from the left padding by one text size.
            c.drawText(area.getIndex(), left + text.getTextSize(), baseline, text);
        }
    }
}
