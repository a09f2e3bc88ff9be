/*
 * Frame layout that the user can drag around inside its parent and that reports a tap to one
 * optional listener. While canMove is true, onInterceptTouchEvent takes every event from the
 * children. onTouchEvent turns diagonal movement past 5 dp into a drag through moveBy, and
 * dispatchTouchEvent, which sees each event first, calls the listener on an UP that ended no drag.
 * These three methods share lastRawX, lastRawY and dragging, and moveBy needs at least one child
 * and a View parent.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 可拖动的视图容器
 */
public class MoveableHolder extends FrameLayout {

    public float lastRawX;
    public float lastRawY;

    /**
     * -1 marks the position before the first drag as not yet recorded; moveBy fills both in once.
     */
    public float originX = -1;
    public float originY = -1;

    public boolean dragging;
    public boolean canMove = true;

    public OnMoveHolderClickListener clickListener;

    public MoveableHolder(@NonNull Context context) {
        this(context, null);
    }

    public MoveableHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MoveableHolder(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void moveBy(float x, float y) {
        if (originX == -1 || originY == -1) {
            originX = getX();
            originY = getY();
        }

        // Deltas come from raw screen coordinates, relative to where the finger was last seen: at
        // x 100, with last raw 300 and new raw 320, the target is 120.
        float targetX = getX() + x - lastRawX;
        float targetY = getY() + y - lastRawY;
        // Each axis is checked on its own against the open range from 0 to parent size minus own
        // size. An out-of-range axis does not move this time, and because lastRaw is still
        // updated, that part of the finger's motion is dropped.
        if (targetX > 0 && targetX < ((View) getParent()).getWidth() - getMeasuredWidth()) {
            setX(targetX);
        }
        if (targetY > 0 && targetY < ((View) getParent()).getHeight() - getMeasuredHeight()) {
            setY(targetY);
        }

        lastRawX = x;
        lastRawY = y;

        // Child clicks are disabled during a drag and enabled again on the next DOWN.
        getChildAt(0).setClickable(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastRawX = ev.getRawX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                float currentRawX = ev.getRawX();
                // The tap test allows at most 5 px, not dp, of horizontal raw movement and ignores
                // vertical movement; dragging is read here before this case clears it.
                if (!dragging && Math.abs(currentRawX - lastRawX) <= 5f) {
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                }
                dragging = false;
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning canMove intercepts every event, DOWN included, so while it is true children
        // never receive touches and taps reach the listener instead.
        return canMove;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float newRawX, newRawY;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                getChildAt(0).setClickable(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                newRawX = event.getRawX();
                newRawY = event.getRawY();

                if (dragging) {
                    moveBy(newRawX, newRawY);
                } else {
                    // A drag begins only when both axes pass 5 dp from the DOWN point: at density
                    // 2 (10 px), a move of 12 px right and 3 px down does not start one.
                    if (Math.abs(newRawX - lastRawX) > AutoSizeUtils.dp2px(getContext(), 5f)) {
                        if (Math.abs(newRawY - lastRawY) > AutoSizeUtils.dp2px(getContext(), 5f)) {
                            dragging = true;
                            moveBy(newRawX, newRawY);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                dragging = false;
                break;
            }
        }
        // Always consumes, so the holder keeps receiving the whole gesture.
        return true;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setOnMoveHolderClickListener(OnMoveHolderClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnMoveHolderClickListener {
        void onClick();
    }
}
