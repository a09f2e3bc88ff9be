/*
 * A LinearLayoutManager whose smooth scrolling runs at an adjustable pace and always brings the
 * target item's start edge to the start of the list. The speed field is read each time the smooth
 * scroller asks for its per-pixel time, so calling updateSpeed() or setSlowSpeed() changes later
 * scrolls. Exceptions thrown during child layout are printed rather than passed on.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 动态设置滚动速度的线性布局
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**
     * Both constructors overwrite this starting value through updateSpeed(). It is scaled by
     * density and divided by density again later, so the effective value is density-independent.
     */
    public float speed = 0.03f;
    public Context context;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.context = context;
        updateSpeed();
    }

    public ScrollSpeedLinearLayoutManger(Context context, int orientation,
                                         boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
        updateSpeed();
    }

    public void updateSpeed() {
        // On a density-2 screen this stores 2, which calculateSpeedPerPixel turns into 2 / 2 = 1
        // ms per pixel.
        speed = 1 * context.getResources().getDisplayMetrics().density;
    }

    public void setSlowSpeed() {
        // On a density-2 screen this stores 0.6, which calculateSpeedPerPixel turns into 0.3 ms
        // per pixel.
        speed = 0.3f * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An exception thrown by the parent layout is printed and swallowed, so that layout pass
        // may leave children unplaced instead of crashing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // A new scroller is built for each call, and it reads the speed at scroll time rather than
        // copying it in.
        RecyclerView.SmoothScroller linearTopSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel: a larger speed value makes the scroll
                // slower.
                return ScrollSpeedLinearLayoutManger.this.speed / displayMetrics.density;
            }

            // Aligns the target item's start with the start of the parent
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                           int snapPreference) {
                return boxStart - viewStart;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The manager's own vector is used, so scroll direction follows this manager's
                // orientation and reverseLayout setting.
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(
                        targetPosition);
            }
        };
        linearTopSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearTopSmoothScroller);
    }

}
