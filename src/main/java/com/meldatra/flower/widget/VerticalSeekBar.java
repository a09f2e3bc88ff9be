package com.meldatra.flower.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical progress bar that fills from the bottom: the part up to the progress in the selected
 * colour, the rest in the unselected colour, both as a centred line of the inner width.
 */
public class VerticalSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxProgress = 100;
    private int progress;
    private int selectColor;
    private int unSelectColor;
    private int innerProgressWidth = 2;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = Math.max(1, maxProgress);
        this.progress = Math.min(progress, this.maxProgress);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
        invalidate();
    }

    public void setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
        invalidate();
    }

    /** The width of the line in dp. */
    public void setmInnerProgressWidth(int width) {
        this.innerProgressWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float level = bottom - (bottom - top) * progress / maxProgress;
        paint.setStrokeWidth(innerProgressWidth * getResources().getDisplayMetrics().density);
        paint.setColor(unSelectColor);
        canvas.drawLine(x, top, x, level, paint);
        paint.setColor(selectColor);
        canvas.drawLine(x, level, x, bottom, paint);
    }
}
