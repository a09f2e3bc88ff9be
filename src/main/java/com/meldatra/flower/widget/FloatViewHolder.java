/*
 * A draggable container for a view added through the WindowManager. DragTouchListener moves the
 * window by the raw finger delta on each move and saves the final x and y to SpUtils when the
 * finger lifts. Separately, dispatchTouchEvent compares the down and up positions and turns a
 * near-stationary touch into a call on moveClickListener. Both paths see the same gesture, so a
 * drag moves the window while a tap fires the click.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatra.flower.App;

import com.meldatra.flower.util.SpUtils;

public class FloatViewHolder extends FrameLayout {
    public WindowManager windowManager;
    public float touchDownX;
    public float touchDownY;
    public OnMoveHolderClickListener moveClickListener;


    public FloatViewHolder(@NonNull Context context) {
        this(context, null);
    }

    public FloatViewHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void init() {
        // Taken from the application instance, not from the context passed to the constructor.
        windowManager = (WindowManager)App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        setOnTouchListener(new DragTouchListener());
    }


    public FloatViewHolder(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

    }


    /**
     * The tap check lives here, so it sees every event before any child can consume it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN :
                touchDownX = ev.getRawX();
                touchDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP :
                float upX = ev.getRawX();
                float upY = ev.getRawY();
                // A move of more than 5 raw pixels on either axis counts as a drag: down at
                // (100,200) and up at (103,204) is a click, while up at (110,200) is not.
                if(Math.abs(upX - touchDownX) > 5 || Math.abs(upY -touchDownY) >5) {
                    break;
                } else {
                    if (this.moveClickListener != null) {
                        moveClickListener.onClick();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnMoveHolderClickListener(OnMoveHolderClickListener moveClickListener) {
        this.moveClickListener = moveClickListener;
    }

    public interface OnMoveHolderClickListener {
        void onClick();
    }

    public class DragTouchListener implements OnTouchListener {
        public int lastX;
        public int lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Requires the view to have been added through WindowManager; other parent params
            // would fail this cast.
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveX = (int) event.getRawX();
                    int moveY = (int) event.getRawY();
                    // Offsets are measured from the previous move, not from the down point, and
                    // lastX/lastY advance each step, so the window follows the finger step by
                    // step.
                    int offX = moveX-lastX;
                    int offY = moveY -lastY;
                    lastX = moveX;
                    lastY = moveY;
                    layoutParams.x += offX;
                    layoutParams.y += offY;
                    if (windowManager != null) {
                        windowManager.updateViewLayout(v, layoutParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:

                    // 存储位置
                    SpUtils.getInstance().putInt("FLOAT_VIEW_X", layoutParams.x);
                    SpUtils.getInstance().putInt("FLOAT_VIEW_Y", layoutParams.y);

                    break;
            }
            // Returning false leaves the event unconsumed, so the view's normal touch handling
            // still runs.
            return false;
        }
    }
}
