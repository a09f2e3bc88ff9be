/*
 * Scrolls itself, not its children, by up to the header's height, and decides per gesture whether
 * a vertical drag belongs to it or to the current page. onInterceptTouchEvent claims a move once
 * it passes the touch slop and the header can still go that way. Going up needs the header not
 * fully hidden; going down needs the page's scrollable view at its top. onTouchEvent then scrolls
 * by each move's delta, and every scroll passes through scrollTo, which clamps and reports the
 * position.
 */
package com.beltetix.quyouchat.base.ui.view.viewpager.headerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header: dragging up first scrolls the header away, then
 * the page's list scrolls; dragging down brings the header back once the list is at its top.
 */
public class HeaderViewPager extends LinearLayout {
    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final int touchSlop;
    private ScrollableContainer.ViewProvider container;
    private OnScrollListener listener;
    private float lastY;
    private boolean dragging;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentScrollableContainer(ScrollableContainer.ViewProvider container) {
        this.container = container;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /**
     * This is zero without a header, which makes scrollTo pin the view at 0 and skip the listener.
     */
    private int maxY() {
        View header = getChildAt(0);
        return header == null ? 0 : header.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the pages fill the height left once the header is gone
        if (getChildCount() > 1 && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            for (int i = 1; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Only the last child is re-measured. With 1000px of height, a 200px header and a
                // 100px tab child, the last child gets 900px, so once the header scrolls off, the
                // tabs and page fill the view.
                if (i == getChildCount() - 1) {
                    measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                }
                height -= child.getMeasuredHeight();
            }
            setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // lastY is kept from ACTION_DOWN while intercepting, so the slop is measured against
            // the whole drag, not against each event.
            float dy = lastY - ev.getY();
            boolean up = dy > touchSlop && getScrollY() < maxY();
            boolean down = -dy > touchSlop && getScrollY() > 0 && ScrollableContainer.isAtTop(container);
            dragging = up || down;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollTo(0, getScrollY() + (int) (lastY - ev.getY()));
            lastY = ev.getY();
        }
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        int max = maxY();
        // For example, with a max of 200, a request for 250 becomes 200 and one for -30 becomes 0.
        int clamped = Math.max(0, Math.min(y, max));
        super.scrollTo(0, clamped);
        if (listener != null && max > 0) {
            listener.onScroll(clamped, max);
        }
    }
}
