/*
 * Draggable frame layout that works like MoveableHolder, but its tap handling also tells a tap on
 * its mute-camera toggle from a tap anywhere else. dispatchTouchEvent records the DOWN point in
 * local coordinates. On an UP that ended no drag, it checks that point against the toggle's bounds
 * to choose between the two listener methods. Dragging follows the same path as MoveableHolder:
 * with canMove true the holder intercepts every event, and onTouchEvent moves it through moveBy
 * once both axes pass 5 dp.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatra.flower.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 可拖动的视图容器
 */
public class MoveableVideoHolder extends FrameLayout {

    public float lastRawX;
    public float lastRawY;

    public float originX = -1;
    public float originY = -1;

    /**
     * DOWN position in this holder's own coordinates, used only for the toggle hit test.
     */
    public float downX;
    public float downY;

    public boolean dragging;
    public boolean canMove = true;

    public OnVideoHolderListener clickListener;

    public MoveableVideoHolder(@NonNull Context context) {
        this(context, null);
    }

    public MoveableVideoHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MoveableVideoHolder(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void moveBy(float x, float y) {
        // -1 marks the start position as unrecorded; it is set on the first drag step.
        if (originX == -1 || originY == -1) {
            originX = getX();
            originY = getY();
        }

        // Deltas use raw screen coordinates: at x 50, with last raw 200 and new raw 190, the
        // target is 40.
        float targetX = getX() + x - lastRawX;
        float targetY = getY() + y - lastRawY;
        // Each axis must stay strictly between 0 and parent size minus own size. An axis that
        // would leave that range skips this step, and its motion is lost because lastRaw still
        // advances.
        if (targetX > 0 && targetX < ((View) getParent()).getWidth() - getMeasuredWidth()) {
            setX(targetX);
        }
        if (targetY > 0 && targetY < ((View) getParent()).getHeight() - getMeasuredHeight()) {
            setY(targetY);
        }

        lastRawX = x;
        lastRawY = y;

        // Child clicks are off during a drag and back on at the next DOWN.
        getChildAt(0).setClickable(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastRawX = ev.getRawX();

                downX = ev.getX();
                downY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                float currentRawX = ev.getRawX();
                // The tap test allows at most 5 px of horizontal raw movement and ignores vertical
                // movement.
                if (!dragging && Math.abs(currentRawX - lastRawX) <= 5f) {
                    if (clickListener != null) {
                        // getLeft and the other bounds are in the toggle's parent's coordinates,
                        // so comparing them with downX and downY matches only when the toggle is a
                        // direct child of this holder. An absent or hidden toggle sends every tap
                        // to onClick.
                        View myToggle = findViewById(R.id.iv_local_mute_camera_open_btn);
                        if (myToggle != null
                                && myToggle.getVisibility() == View.VISIBLE
                                && downX >= myToggle.getLeft()
                                && downX <= myToggle.getRight()
                                && downY >= myToggle.getTop()
                                && downY <= myToggle.getBottom()) {
                            clickListener.onMuteCameraClick();
                        } else {
                            clickListener.onClick();
                        }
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
        // While canMove is true every event is taken from the children, so the toggle is never
        // clicked directly and is only reached through the hit test above.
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
                    // Both axes must exceed 5 dp from the DOWN point; a purely horizontal or
                    // vertical slide never starts a drag.
                    if (Math.abs(newRawX - lastRawX) > AutoSizeUtils.dp2px(getContext(), 5f)) {
                        if (Math.abs(newRawY - lastRawY) > AutoSizeUtils.dp2px(getContext(), 5f)) {
                            dragging = true;
                            moveBy(newRawX, newRawY);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                break;
            }
        }
        // Always consumes, so MOVE and UP keep arriving even when no child handled DOWN.
        return true;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setOnMoveHolderClickListener(OnVideoHolderListener listener) {
        this.clickListener = listener;
    }

    public interface OnVideoHolderListener {
        void onMuteCameraClick();

        void onClick();
    }
}
