/*
 * A FrameLayout whose measured height is forced to equal its measured width.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 功能:正方形的容器
 */

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super runs first, so getMeasuredWidth is valid. Children are still measured against the
        // original height spec; only this view's own height is overridden. For example, a width of
        // 300 gives 300x300.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获得根据控件宽度缩放的高度（即宽度==高度）
        int zoomHeight = getMeasuredWidth();
        setMeasuredDimension(getMeasuredWidth(),
                zoomHeight);
    }
}
