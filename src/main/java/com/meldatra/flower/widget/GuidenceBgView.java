/*
 * Draws a mask in the black60 color over the whole view with a shaped hole cut out, to highlight
 * one region. onSizeChanged sizes the mask rectangle and setHoleShape builds the hole path. onDraw
 * paints only once both exist.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meldatra.flower.R;

import com.meldatra.flower.util.ResourceUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GuidenceBgView extends View {

    public int viewHeight;
    public int viewWidth;

    public Paint maskPaint;
    public RectF maskRect;
    public Path holePath;

    public GuidenceBgView(Context context) {
        this(context, null);
    }

    public GuidenceBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initPaint() {
        maskPaint = new Paint();
        maskPaint.setColor(ResourceUtils.getColor(R.color.black60));
    }

    // shape: 0 circle, 1 rect, 2 fully rounded rect, 3 rounded rect with radius r (dp)
    public void setHoleShape(int shape, RectF rectF, int r) {
        if (shape == 0) {
            holePath = new Path();
            // The circle is centered in rectF with a radius of half its width; rectF's height does
            // not affect the radius.
            holePath.addCircle((rectF.left + rectF.right) * 0.5f, (rectF.top + rectF.bottom) * 0.5f,
                    (rectF.right - rectF.left) * 0.5f, Path.Direction.CW);
        } else if (shape == 1) {
            holePath = new Path();
            holePath.addRect(rectF, Path.Direction.CW);
        } else if (shape == 2) {
            holePath = new Path();
            // Both corner radii equal half the rect's width, for example 100px for a 200px-wide
            // rect.
            holePath.addRoundRect(rectF, (rectF.right - rectF.left) * 0.5f, (rectF.right - rectF.left) * 0.5f, Path.Direction.CW);
        } else if (shape == 3) {
            holePath = new Path();
            holePath.addRoundRect(rectF, AutoSizeUtils.dp2px(getContext(), r), AutoSizeUtils.dp2px(getContext(), r), Path.Direction.CW);
        }
        // Any other shape value keeps the previous hole and only redraws.
        invalidate();
    }

    public void setHole(int shape, RectF rectF) {
        // Passes a 4dp corner radius, which only shape 3 uses.
        setHoleShape(shape, rectF, 4);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (maskRect != null && holePath != null) {
            // DIFFERENCE removes the hole from the clip, so the following drawRect paints
            // everything except the hole.
            canvas.clipPath(holePath, Region.Op.DIFFERENCE);
            canvas.drawRect(maskRect, maskPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        maskRect = new RectF(0,0, viewWidth, viewHeight);
        invalidate();
    }

    public GuidenceBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

}
