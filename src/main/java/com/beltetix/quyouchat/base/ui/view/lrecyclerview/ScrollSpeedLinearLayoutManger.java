/*
 * A layout manager whose smooth scrolls run at an adjustable pace. Both smooth-scroll methods
 * build a LinearSmoothScroller whose time per pixel is scrollSpeed divided by the screen's density
 * dpi. The factor variant then divides that time again.
 */
package com.beltetix.quyouchat.base.ui.view.lrecyclerview;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

	/**
	 * Works as milliseconds per inch, because dividing by dpi gives milliseconds per pixel, so a
	 * larger value scrolls more slowly. For example, 60 at 480 dpi gives 0.125 ms per pixel. It is
	 * read when each scroller runs.
	 */
	private float scrollSpeed = 60f;

	public ScrollSpeedLinearLayoutManger(Context context, int orientation,
			boolean reverseLayout) {

		super(context, orientation, reverseLayout);
	}

	public void setFastScrollSpeed() {
		scrollSpeed = 100f;
	}

	public void smoothScrollToPositionWithFactor(RecyclerView recyclerView, final int position, final int factor) {
		RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
			@Override
			protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
				// A factor of 2 halves the time per pixel, doubling the speed; a factor of 0 gives
				// an infinite float time per pixel.
				return scrollSpeed / displayMetrics.densityDpi / factor;
			}
		};
		smoothScroller.setTargetPosition(position);
		startSmoothScroll(smoothScroller);
	}

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return scrollSpeed / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

}
