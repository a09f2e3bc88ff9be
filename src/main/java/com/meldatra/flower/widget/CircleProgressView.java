/*
 * Draws a translucent filled disc with a ring arc whose sweep is progress out of 300, starting at
 * the top. setProgress and setCancel only store state and call invalidate, so all drawing happens
 * in onDraw. The end listener is also called from onDraw, the first time it draws at exactly 300
 * after a change of progress. A cancel request draws one transparent ring and then clears itself,
 * so the next redraw shows progress again.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meldatra.flower.R;

public class CircleProgressView extends View {

    public interface OnProgressEndListener {
        void onProgressEnd();
    }

    public Paint strokePaint;
    public Paint fillPaint;
    public RectF arcBounds;
    /**
     * Expected range is 0 to 300. Values below 0 or above 300 draw only the disc and never fire
     * the end listener.
     */
    public int     progress;
    public int     width;
    public int     height;

    public CircleProgressView(Context context) {
        super(context, null);
        initPaints();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public OnProgressEndListener progressEndListener;

    private void initPaints() {
        strokePaint = new Paint();
        fillPaint = new Paint();
        arcBounds = new RectF();
    }

    /**
     * 获取当前进度
     */
    public int getProgress() {
        return progress;
    }

    public boolean canceled = false;

    private boolean endNotified = false;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();
        // The view is drawn as a square with the smaller side. The disc center uses width / 2 for
        // both axes, so on a non-square view it sits in the top-left square.
        if (width != height) {
            width = height = Math.min(width, height);
        }
        float ringWidth = 10;
        float paddingLeftRight = 5;
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(ringWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The oval is inset by about 5 px so the 10 px stroke, which is centered on the oval edge,
        // stays mostly inside the view.
        arcBounds.left = paddingLeftRight+0.8f;
        arcBounds.top = paddingLeftRight+0.8f;
        arcBounds.right = width - paddingLeftRight-1.5f;
        arcBounds.bottom = height - paddingLeftRight-1.5f;

        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(ringWidth);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.white50));
        canvas.drawCircle(width / 2, width / 2, width / 2-0.5f, fillPaint);
        if (canceled) {
            strokePaint.setColor(Color.TRANSPARENT);
            canvas.drawArc(arcBounds, -90, 360, false, strokePaint);
            // Cancel applies to this one frame only. The flag resets, so a later invalidate draws
            // the stored progress again.
            canceled = false;
        } else {
            // Sweep is 360 * progress / 300 degrees, clockwise from -90 (the top). For example,
            // progress 150 gives 180 degrees, which ends at the bottom.
            if (progress > 0 && progress < 300) {
                strokePaint.setColor(Color.parseColor("#FE91B7"));
                canvas.drawArc(arcBounds, -90, 360 * ((float) progress / 300),
                    false, strokePaint);
            } else if (progress == 0) {
                strokePaint.setColor(Color.TRANSPARENT);
                canvas.drawArc(arcBounds, -90, 360, false, strokePaint);
            } else if (progress == 300) {
                //进度结束
                if (progressEndListener != null && !endNotified) {
                    // The flag is set before the callback so repeated redraws at 300 call it only
                    // once. Only setProgress with a different value clears it.
                    endNotified = true;
                    progressEndListener.onProgressEnd();
                }
            }
        }
    }

    public void setCancel(boolean cancel) {
        canceled = cancel;

        invalidate();
    }

    public void setOnProgressEndListener(OnProgressEndListener listener) {
        this.progressEndListener = listener;
    }

    /**
     * 刷新view
     */
    public void setProgress(int progress) {
        // Setting the same value again keeps endNotified, so setProgress(300) twice in a row does
        // not fire the listener a second time.
        if (this.progress != progress) {
            endNotified = false;
        }
        this.progress = progress;
        invalidate();
    }
}
