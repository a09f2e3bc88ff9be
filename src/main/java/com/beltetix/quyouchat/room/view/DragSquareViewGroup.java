/*
 * Lets the single child be dragged with a finger inside this layout, and turns short presses into
 * clicks. onMeasure forces a square as wide as the layout, checks that there is exactly one child,
 * caches the bounds and attaches itself as that child's touch listener. onTouch then moves the
 * child by rewriting its left and top margins on each move. While a drag is underway,
 * dispatchTouchEvent asks the parent not to intercept, and the DragListener is told each time a
 * finger lifts.
 */
package com.beltetix.quyouchat.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class DragSquareViewGroup extends RelativeLayout implements View.OnTouchListener {

    private DragListener dragListener;

    /** 上次触摸位置横坐标 **/
    private int lastTouchX;
    /** 上次触摸位置纵坐标 **/
    private int lastTouchY;
    /** 父布局高度 */
    private int parentHeight;
    /** 父布局宽度 */
    private int parentWidth;
    /** 是否正在被拖动 */
    private boolean dragging = false;
    /** 为true时才允许拖动 */
    private boolean prohibitDrag = false;
    /** 按下时间 */
    private long pressTime;

    public DragSquareViewGroup(Context context) {
        this(context, null);
    }

    public DragSquareViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragSquareViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When this is false, onTouch returns false and the child handles its own touches normally.
     */
    public void setProhibit(boolean prohibitDrag) {
        this.prohibitDrag = prohibitDrag;
    }

    /**
     * 判断是否被移出父布局
     *
     */
    private boolean isOutOfBounds(View v) {
        // Uses the bounds cached by onMeasure. An edge sitting exactly on the right or bottom
        // bound still counts as inside.
        int l = v.getLeft();
        int t = v.getTop();
        int r = v.getRight();
        int b = v.getBottom();
        if (l < 0 || t < 0 || r > parentWidth || b > parentHeight) {
            return true;
        }
        return false;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // dragging is set by onTouch during the super call below, so on ACTION_DOWN this check is
        // still false. The request takes effect from the first move onward.
        if (dragging) {
            getParent().requestDisallowInterceptTouchEvent(true);// 如果正在拖拽，则让父布局不要拦截事件
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 此自定义布局只能包含一个View，于是通过构造一个边长为自定义布局的宽度的正方形来将其作为子View的大小
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Both specs come from the measured width, so a 1080-wide spec lays the group out as 1080
        // by 1080 whatever height was offered. With exact specs the cached bounds below are both
        // that width.
        int squareSize = width;
        int sqareSpec = MeasureSpec.makeMeasureSpec(squareSize, MeasureSpec.EXACTLY);
        super.onMeasure(sqareSpec, sqareSpec);
        int childCount = getChildCount();
        if (childCount == 0 || childCount > 1) {// 此自定义布局有且仅有一个子View
            throw new RuntimeException("the child count must is one");
        }
        parentWidth = getMeasuredWidth();
        parentHeight = getMeasuredHeight();
        View draggableView = getChildAt(0);// 可被拖动的View
        // This runs on every measure pass; each time it re-sets the same listener object on the
        // child.
        draggableView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!prohibitDrag) {
            return false;
        }
        boolean onTouch = true;// 是否需要继续响应Touch事件
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            dragging = true;
            pressTime = System.currentTimeMillis();
            lastTouchX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
            lastTouchY = (int) event.getRawY();
            break;
        case MotionEvent.ACTION_MOVE: {
            // Raw coordinates are screen based, so moving the child does not shift them. The delta
            // is taken from the previous event, for example a finger moving from 300 to 320 gives
            // dx 20.
            int dx = (int) event.getRawX() - lastTouchX;
            int dy = (int) event.getRawY() - lastTouchY;

            // While the child is already outside, moves are consumed without effect and the last
            // touch point is kept. The next delta is then measured from that older point.
            if (isOutOfBounds(v)) {
                return true;
            }

            int left = v.getLeft() + dx;
            int top = v.getTop() + dy;
            int right = v.getRight() + dx;
            int bottom = v.getBottom() + dy;
            // A step that would put the right or bottom edge on or past a bound is dropped whole.
            // For example, with a bound of 1080 and a right edge at 1070, dx 15 gives 1085 and the
            // move is skipped.
            if (right >= parentWidth || bottom >= parentHeight) {
                return true;
            }
            // Left and top are clamped to zero instead, and the opposite edge moves with them so
            // the size is kept.
            if (left < 0) {
                left = 0;
                right = left + v.getWidth();
            }
            if (top < 0) {
                top = 0;
                bottom = top + v.getHeight();
            }

            // This tests the current edges, not the proposed ones. A child resting on the bound is
            // pulled 10 pixels inside: width 200 with bound 1080 gives right 1070 and left 870.
            if (v.getRight() >= parentWidth) {
                right = parentWidth - 10;
                left = right - v.getWidth();
            }

            if (v.getBottom() >= parentHeight) {
                bottom = parentHeight - 10;
                top = bottom - v.getHeight();
            }

            // Position is applied through margins. Removing ALIGN_PARENT_RIGHT is needed, or that
            // rule would keep the child pinned right and leftMargin would not place it.
            LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            v.setLayoutParams(layoutParams);

            lastTouchX = (int) event.getRawX();
            lastTouchY = (int) event.getRawY();
        }
            break;
        case MotionEvent.ACTION_UP:
            dragging = false;
            if (dragListener != null) {
                dragListener.onDragFinished();
            }
            // A press of at most 100 ms counts as a click. ACTION_CANCEL only clears the dragging
            // state; other actions change no state.
            if (System.currentTimeMillis() - pressTime <= 100) {
                v.performClick();
                return false;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            break;
        default:
            break;
        }
        invalidate();
        return onTouch;
    }

    public interface DragListener {
        void onDragFinished();
    }
}
