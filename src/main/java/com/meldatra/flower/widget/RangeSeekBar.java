/*
 * Maps values between absoluteMin and absoluteMax onto the width left after a thumb-width margin
 * on each side, through toX and its inverse toValue. A press picks the nearer handle, each move
 * sets that handle's value through the clamping setters, and release clears the pressed handle.
 * The listener hears the press and the release, and hears moves only when notifyWhileDragging is
 * on. onDraw dims the parts outside the range, draws white handles just outside each end, and
 * draws lines along the top and bottom of the range.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two handles choosing a range of a length (a video's milliseconds): the handles keep
 * at least the minimum cut apart, and the listener hears the range when a handle is pressed,
 * moved (if notified while dragging) and let go.
 */
public class RangeSeekBar extends View {
    public enum Thumb {
        MIN, MAX
    }

    public interface OnRangeSeekBarChangeListener {
        void onRangeChange(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, Thumb pressedThumb);
    }

    private final long absoluteMin;
    private final long absoluteMax;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbWidth;
    private long selectedMin;
    private long selectedMax;
    /**
     * Starts at 0, so the two handles may meet until setMin_cut_time is called.
     */
    private long minCutTime;
    private boolean notifyWhileDragging;
    private Thumb pressed;
    private OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        this.absoluteMin = absoluteMin;
        // Raising the maximum to at least absoluteMin + 1 keeps the divisor in toX and toValue
        // above zero.
        this.absoluteMax = Math.max(absoluteMin + 1, absoluteMax);
        selectedMin = absoluteMin;
        selectedMax = this.absoluteMax;
        thumbWidth = 16 * context.getResources().getDisplayMetrics().density;
    }

    public long getSelectedMinValue() {
        return selectedMin;
    }

    public long getSelectedMaxValue() {
        return selectedMax;
    }

    public void setSelectedMinValue(long value) {
        // Held between absoluteMin and selectedMax minus the cut. For example, with a range of 0
        // to 10000, a max of 8000 and a cut of 3000, asking for 6000 gives 5000.
        selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax - minCutTime));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        // The mirror of the min setter: at least selectedMin plus the cut, and at most
        // absoluteMax.
        selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin + minCutTime));
        invalidate();
    }

    /** The shortest range, in the bar's units. */
    public void setMin_cut_time(long minCutTime) {
        // Capped at the whole length, so the cut never asks for more than the bar spans.
        this.minCutTime = Math.min(minCutTime, absoluteMax - absoluteMin);
    }

    public void setNotifyWhileDragging(boolean notify) {
        notifyWhileDragging = notify;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float toX(long value) {
        float usable = getWidth() - 2 * thumbWidth;
        return thumbWidth + usable * (value - absoluteMin) / (absoluteMax - absoluteMin);
    }

    private long toValue(float x) {
        // The usable width is at least 1 and the ratio is clamped to 0..1, so a touch in a margin
        // or beyond gives an end value. For example, a width of 232 with 16 px thumbs leaves 200,
        // so x 116 maps to the exact middle.
        float usable = Math.max(1, getWidth() - 2 * thumbWidth);
        float ratio = Math.max(0, Math.min(1, (x - thumbWidth) / usable));
        return absoluteMin + (long) (ratio * (absoluteMax - absoluteMin));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Picks whichever handle is nearer the touch; a tie goes to MIN.
                pressed = Math.abs(x - toX(selectedMin)) <= Math.abs(x - toX(selectedMax)) ? Thumb.MIN : Thumb.MAX;
                notify(MotionEvent.ACTION_DOWN);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move without an earlier press on this view is refused.
                if (pressed == null) {
                    return false;
                }
                if (pressed == Thumb.MIN) {
                    setSelectedMinValue(toValue(x));
                } else {
                    setSelectedMaxValue(toValue(x));
                }
                if (notifyWhileDragging) {
                    notify(MotionEvent.ACTION_MOVE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is also reported as ACTION_UP. The report comes before pressed is
                // cleared, so notify still knows which handle it was.
                notify(MotionEvent.ACTION_UP);
                pressed = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notify(int action) {
        // Nothing is reported while no handle is pressed.
        if (listener != null && pressed != null) {
            listener.onRangeChange(this, selectedMin, selectedMax, action, pressed == Thumb.MIN, pressed);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = toX(selectedMin);
        float right = toX(selectedMax);
        paint.setColor(Color.argb(120, 0, 0, 0));
        canvas.drawRect(0, 0, left, getHeight(), paint);
        canvas.drawRect(right, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        // The handles sit outside the range: the min handle ends at the range's left edge, and the
        // max handle starts at its right edge.
        canvas.drawRect(left - thumbWidth, 0, left, getHeight(), paint);
        canvas.drawRect(right, 0, right + thumbWidth, getHeight(), paint);
        paint.setStrokeWidth(4);
        canvas.drawLine(left, 2, right, 2, paint);
        canvas.drawLine(left, getHeight() - 2, right, getHeight() - 2, paint);
    }
}
