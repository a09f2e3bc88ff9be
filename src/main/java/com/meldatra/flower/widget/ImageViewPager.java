/*
 * Lets a downward drag pull the pager off the screen while sideways swipes still change pages.
 * onInterceptTouchEvent records the down point and claims the gesture once the finger has moved
 * down more than 20 pixels and more than twice as far as sideways, unless the
 * DisallowInterruptHandler refuses. From then on, onTouchEvent shifts the view by the drag and
 * reports it, and on release either calls onDismiss or springs back. The dragging flag carries the
 * decision from the first method to the second.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager of pictures that a downward drag moves off the screen: the listener hears how far it
 * went (0 to 1 of the height) and, dropped past a quarter, that it is dismissed; otherwise it
 * springs back. A zoomed picture may ask to keep the drag for itself.
 */
public class ImageViewPager extends ViewPager {
    public interface PositionListener {
        void onPositionChanged(int state, int position, float positionOffset);

        void onDismiss();
    }

    public interface DisallowInterruptHandler {
        boolean disallowInterrupt();
    }

    /**
     * State values passed to onPositionChanged: 1 while the view is being pulled, and 0 once it
     * has sprung back.
     */
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_IDLE = 0;
    private PositionListener positionListener;
    private DisallowInterruptHandler disallowInterruptHandler;
    private float downX;
    private float downY;
    private boolean dragging;

    public ImageViewPager(Context context) {
        this(context, null);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public void setDisallowInterruptHandler(DisallowInterruptHandler handler) {
        this.disallowInterruptHandler = handler;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            // Each new gesture starts undragged, so an earlier drag does not carry over.
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && (disallowInterruptHandler == null || !disallowInterruptHandler.disallowInterrupt())) {
            float dy = ev.getRawY() - downY;
            // For example, 30 px down and 10 px sideways is claimed, while 30 px down and 20 px
            // sideways is not and stays a ViewPager swipe.
            if (dy > 20 && dy > 2 * Math.abs(ev.getRawX() - downX)) {
                dragging = true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        // Upward movement clamps to zero. The offset is the drag divided by the height, capped at
        // 1; 300 px on an 800 px view gives 0.375.
        float dy = Math.max(0, ev.getRawY() - downY);
        float offset = getHeight() == 0 ? 0 : Math.min(1, dy / getHeight());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setTranslationY(dy);
                report(STATE_DRAGGING, offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Past a quarter, and only with a listener, the view stays where it was dragged
                // and the listener is told to dismiss. Otherwise it returns to zero and reports
                // idle.
                if (offset > 0.25f && positionListener != null) {
                    positionListener.onDismiss();
                } else {
                    setTranslationY(0);
                    report(STATE_IDLE, 0);
                }
                return true;
            default:
                return true;
        }
    }

    private void report(int state, float offset) {
        if (positionListener != null) {
            positionListener.onPositionChanged(state, getCurrentItem(), offset);
        }
    }
}
