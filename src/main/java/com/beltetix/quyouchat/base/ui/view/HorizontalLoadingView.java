/*
 * Draws a white bar that widens from the centre to full width while fading out, repeating every
 * SWEEP_MS, and keeps redrawing only while visible.
 */
package com.beltetix.quyouchat.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A thin bar whose light sweeps out from the middle while something loads. */
public class HorizontalLoadingView extends View {
    private static final long SWEEP_MS = 800;
    private final Paint paint = new Paint();
    private long start;

    public HorizontalLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Each visibility change restarts the sweep from zero width.
        start = getDrawingTime();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: 200 ms into a cycle on a 400 px view gives fraction 0.25, a rect from 150 to
        // 250 and alpha 191.
        float fraction = ((getDrawingTime() - start) % SWEEP_MS) / (float) SWEEP_MS;
        float half = getWidth() * fraction / 2;
        paint.setAlpha((int) (255 * (1 - fraction)));
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), paint);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
