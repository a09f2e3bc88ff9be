/*
 * RecyclerView that never consumes or intercepts touch input, so touches never scroll it and its
 * parent receives every gesture.
 */
package com.beltetix.quyouchat.base.ui.view.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NoTouchRecyclerView extends RecyclerView {
    public NoTouchRecyclerView(Context context) {
        this(context, null, 0);
    }

    public NoTouchRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoTouchRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    // Ignores all touches and leaves them to the parent
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Undoes any earlier disallow request from a child, so the parent may intercept the rest
        // of the gesture.
        getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }
}
