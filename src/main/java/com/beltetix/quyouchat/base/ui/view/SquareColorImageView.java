/*
 * Measures as a normal ImageView, then makes its height equal its measured width when it has no
 * layout params or a WRAP_CONTENT height. It also paints a translucent black layer over its image
 * while pressed.
 */
package com.beltetix.quyouchat.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

/** A picture tile: as tall as it is wide unless given a height, dimmed while pressed. */
public class SquareColorImageView extends ImageView {
    private static final int PRESSED_COLOR = Color.argb(0x40, 0, 0, 0);

    public SquareColorImageView(Context context) {
        super(context);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams lp = getLayoutParams();
        // A fixed or MATCH_PARENT height is left as measured, so only wrap-content tiles are
        // forced square.
        if (lp == null || lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed()) {
            canvas.drawColor(PRESSED_COLOR);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The view is redrawn on each press change because onDraw is what adds or drops the
        // dimming layer.
        invalidate();
    }
}
