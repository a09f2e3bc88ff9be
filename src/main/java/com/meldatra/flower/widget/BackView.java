/*
 * Draws a left-pointing chevron as a 2dp stroked path from the top centre to the left middle and
 * down to the bottom centre, with each end inset by a 3dp margin. onSizeChanged records the size
 * and rebuilds the path, onDraw draws it once the size is non-zero, and setColor repaints with a
 * new stroke colour.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.meldatra.flower.R;

import com.meldatra.flower.util.ResourceUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class BackView extends View {
    public Path path;
    /**
     * Field initializers run right after the super constructor and before each constructor's
     * initPaint, so the paint gets this colour and getContext() below already works.
     */
    public int color = ResourceUtils.getColor(R.color.c333333);
    public int viewWidth;
    public int viewHeight;
    public int strokeMargin = AutoSizeUtils.dp2px(getContext(), 3);
    public Paint paint;

    public BackView(Context context) {
        super(context);
        initPaint();
    }

    public BackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void updatePath() {
        path = new Path();
        // For a 24x24 px view with a 3 px margin, the points are (12,3), (3,12) and (12,21),
        // forming "<" in the left half.
        path.moveTo(viewWidth * 0.5f, strokeMargin);
        path.lineTo(strokeMargin, viewHeight * 0.5f);
        path.lineTo(viewWidth * 0.5f, viewHeight - strokeMargin);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(AutoSizeUtils.dp2px(getContext(), 2));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first layout the size is 0 and there is nothing to draw.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        if (path == null) {
            updatePath();
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        updatePath();
        invalidate();
    }

    public void setColor(int paintColor) {
        color = paintColor;
        paint.setColor(color);
        updatePath();
        invalidate();
    }
}
