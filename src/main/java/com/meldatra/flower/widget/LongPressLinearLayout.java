/*
 * Linear layout that detects a long press anywhere over it, including over its children, then
 * vibrates and reports the press with its screen position. onInterceptTouchEvent starts a
 * countdown on DOWN and cancels it when the finger moves more than 5 dp or lifts. onTouchEvent
 * sends later events back through that same method, so one code path drives the shared pressedTime
 * counter and timer. If the timer finishes first, the rest of the gesture is intercepted so
 * children don't also act on it.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.LogUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class LongPressLinearLayout extends LinearLayout {
    /**
     * Milliseconds counted by the timer; it equals longPressDuration only after onFinish, which is
     * how the touch code tells a completed long press from one cut short.
     */
    public int pressedTime;
    public int downX;
    public int downY;
    public OnLongPressListener longPressListener;
    /**
     * Raw screen coordinates of the DOWN event, handed to the listener; downX and downY hold
     * view-local ones for the movement check.
     */
    public Point pressPoint = new Point();
    public int longPressDuration = 700;

    /**
     * Built during field initialisation with the value longPressDuration has at that point (700),
     * so assigning longPressDuration later changes the comparisons but not the countdown length.
     */
    public CountDownTimer pressTimer = new CountDownTimer(longPressDuration, 50) {
        @Override
        public void onTick(long millisUntilFinished) {
            pressedTime += 50;

            LogUtils.logTag("pressedTimeCount", "pressedTimeCount==>" + pressedTime);
        }

        @Override
        public void onFinish() {
            // Set to the full duration so that pressedTime < longPressDuration is false from here
            // on, whatever the ticks added.
            pressedTime = longPressDuration;
            if (longPressListener != null) {
                // Vibration and the callback happen only when a listener is set; pressedTime is
                // marked complete either way.
                CommonUtils.vibrate(getContext(), 100);
                longPressListener.onLongPress(LongPressLinearLayout.this, pressPoint);
            }
        }
    };

    public LongPressLinearLayout(Context context) {
        super(context);
    }

    public LongPressLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LongPressLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();

            pressPoint.x = (int) ev.getRawX();
            pressPoint.y = (int) ev.getRawY();

            pressTimer.start();
            LogUtils.logTag("pressedTimeCount", "pressedTimeCount==>" + "timer start");

        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int moveX = (int) ev.getX();
            int moveY = (int) ev.getY();

            // The threshold in pixels depends on density: at density 2 it is 10 px, so a move from
            // (10,10) to (16,18) is exactly 10 px away and keeps the press alive.
            int gap = AutoSizeUtils.dp2px(getContext(), 5.0f);
            double move = Math.sqrt(Math.pow(moveX - downX, 2) + Math.pow(moveY - downY, 2));
            if (move > gap) {
                // Before the long press fires, moving away only cancels it, and the event still
                // goes to the default interception.
                if (pressedTime < longPressDuration) {
                    pressedTime = 0;
                    pressTimer.cancel();
                    LogUtils.logTag("pressedTimeCount", "pressedTimeCount==>" + "timer cancel==>" + ev.getAction());
                } else {
                    pressedTime = 0;
                    pressTimer.cancel();
                    LogUtils.logTag("pressedTimeCount", "pressedTimeCount==>" + "timer cancel by longpressed");
                    return true;
                }
            }
        } else {
            // Any other action value ends the press the same way, including UP, CANCEL and
            // multi-touch pointer actions, because getAction is not masked.
            if (pressedTime < longPressDuration) {
                pressedTime = 0;
                pressTimer.cancel();
                LogUtils.logTag("pressedTimeCount", "pressedTimeCount==>" + "timer cancel==>" + ev.getAction());
            } else {
                pressedTime = 0;
                pressTimer.cancel();
                LogUtils.logTag("pressedTimeCount", "pressedTimeCount==>" + "timer cancel by longpressed");
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN is skipped because onInterceptTouchEvent already ran for it and started the timer.
        // Once the layout handles the gesture itself, later events arrive here instead of at the
        // intercept method, so they are forwarded to keep cancellation working.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            onInterceptTouchEvent(event);
        }
        // Returning true claims the gesture even when no child consumes DOWN, so MOVE and UP keep
        // arriving here.
        return true;
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        this.longPressListener = listener;
    }

    public interface OnLongPressListener {
        void onLongPress(View view, Point downPoint);
    }
}
