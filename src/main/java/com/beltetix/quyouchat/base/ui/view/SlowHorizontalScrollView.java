package com.beltetix.quyouchat.base.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** A HorizontalScrollView that can also glide to a position over a given time. */
public class SlowHorizontalScrollView extends HorizontalScrollView {

    public SlowHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scrolls to x over durationMs (y is kept: the view scrolls sideways only). */
    public void slowScrollTo(int x, int y, int durationMs) {
        ObjectAnimator.ofInt(this, "scrollX", getScrollX(), x).setDuration(durationMs).start();
    }
}
