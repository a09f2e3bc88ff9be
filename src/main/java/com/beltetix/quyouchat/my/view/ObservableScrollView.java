/*
 * Watches a ScrollView and reports to a single ScrollListener: every scroll offset change, changes
 * in whether the view sits at the bottom, and touch-down and touch-up/cancel as drag start and
 * end. With no listener set, nothing is reported or tracked.
 */
package com.beltetix.quyouchat.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** A ScrollView that tells its listener where it is scrolled to and when a drag starts and ends. */
public class ObservableScrollView extends ScrollView {
    private ScrollListener listener;
    /**
     * The bottom state last reported; it starts false, so the first time the bottom is reached the
     * listener hears true.
     */
    private boolean atBottom;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        listener.onScrollChanged(t, oldt);
        // At the bottom when offset plus viewport reaches the child's height, e.g. child 2000,
        // view 800, t = 1200 gives 2000 ≥ 2000; with no child the state is always false.
        boolean bottom = getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight();
        // Reports only changes, not every scroll step at the bottom.
        if (bottom != atBottom) {
            atBottom = bottom;
            listener.onBottomStateChanged(bottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (listener != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                listener.onScrollStart();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                listener.onScrollEnd();
            }
        }
        // The event is always passed on, so reporting never stops the scrolling itself.
        return super.onTouchEvent(ev);
    }
}
