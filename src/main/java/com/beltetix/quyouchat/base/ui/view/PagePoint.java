/*
 * Draws pageCount dots of 3 dp radius spaced four radii apart, centred horizontally and
 * vertically, filling the one at index selected white and the rest half-transparent white.
 */
package com.beltetix.quyouchat.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of page dots, the selected one filled white, centred in the view. */
public class PagePoint extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int pageCount;
    private int selected;

    public PagePoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setPageCount(int count) {
        pageCount = count;
        invalidate();
    }

    public void setPointSelected(int index) {
        selected = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With fewer than two pages nothing is drawn.
        if (pageCount < 2) {
            return;
        }
        float gap = radius * 4;
        // Centre of the first dot: width 300 px at density 2 gives radius 6 and gap 24, and for 5
        // pages x = (300 - 96) / 2 = 102.
        float x = (getWidth() - gap * (pageCount - 1)) / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, paint);
        }
    }
}
