/*
 * Scrolls a RecyclerView forward by one item every three seconds without user input. startPolling
 * posts a PollRunnable, which scrolls to the item after the first attached child and then posts
 * itself again. Scrolling happens only while both running and canRun are true. canRun starts
 * false, so setCanRun(true) is needed as well.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {
    public static final long POLL_DELAY_MS = 3000;

    public boolean running;
    public boolean canRun;


    public PollRunnable pollTask = new PollRunnable(this);


    public AutoPollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public AutoPollRecyclerView(@NonNull Context context,
                                @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(@NonNull Context context,
                                @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false declines every touch, so the list cannot be dragged by hand.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        e.getAction();
        return false;
    }

    public void setCanRun(boolean canRun) {
        this.canRun = canRun;
    }

    /**
     * Removing the pending task first keeps a single chain posted, and each call restarts the
     * three-second delay.
     */
    public void startPolling() {
        if (running) {
            stopPolling();
        }
        running = true;
        postDelayed(pollTask, POLL_DELAY_MS);
    }

    public void stopPolling() {
        running = false;
        removeCallbacks(pollTask);
    }

    /**
     * Holds the view weakly, so the queued task does not keep it alive; once the view is
     * collected, the chain stops.
     */
    public static class PollRunnable implements Runnable {
        public final WeakReference<AutoPollRecyclerView> viewRef;

        public PollRunnable(AutoPollRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {

            AutoPollRecyclerView target = viewRef.get();
            if (target != null) {
                // Returning without reposting ends the chain; turning canRun back on does not
                // resume it until startPolling is called again.
                if(!isRunning(target) || !isCanRun(target)) {
                    return;
                }
                int childCount = target.getChildCount();
                if (childCount > 0) {
                    try {
                        View child = target.getChildAt(0);
                        // Takes the first attached child's layout position plus one, so if item 4
                        // is at the top, the list scrolls to 5. With no children, or after an
                        // exception, nothing is reposted.
                        int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition() + 1;
                        target.smoothScrollToPosition(position);
                        target.postDelayed(target.pollTask, POLL_DELAY_MS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static boolean isRunning(AutoPollRecyclerView target) {
        return target.running;
    }

    public static boolean isCanRun(AutoPollRecyclerView target) {
        return target.canRun;
    }
}
