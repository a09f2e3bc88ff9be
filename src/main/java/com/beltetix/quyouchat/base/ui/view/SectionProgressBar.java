/*
 * Fills a bar by currentTime/totalTime and draws a 2 px white mark at each section end.
 * setCurrentState(START) posts a tick every 50 ms; each tick adds the real elapsed uptime to
 * currentTime, capped at totalTime, then reports it and redraws. PAUSE, or reaching totalTime,
 * stops the ticks. The caller adds sections with their end times, and removing the last one
 * rewinds currentTime to the previous end. Both the fill and the marks divide by totalTime, so
 * setTotalTime should come before recording.
 */
package com.beltetix.quyouchat.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording's length against the longest allowed: it fills while started, stops when paused,
 * and marks where each recorded section ends.
 */
public class SectionProgressBar extends View {
    public enum State {
        START, PAUSE
    }

    public interface ProgressListener {
        void onProgress(float currentTime);
    }

    private static final long TICK_MS = 50;

    private final Paint paint = new Paint();
    private final List<Long> sections = new ArrayList<>();
    /**
     * The field starts at 1 and setTotalTime keeps it at least 1, so the divisions in onDraw never
     * divide by zero.
     */
    private long totalTime = 1;
    private float currentTime;
    private long lastTick;
    private State state = State.PAUSE;
    private ProgressListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Elapsed time is measured from lastTick rather than assumed to be 50 ms, so a late
            // tick does not make the bar lag: a tick that runs 70 ms after the last one adds 70.
            currentTime = Math.min(totalTime, currentTime + (now - lastTick));
            lastTick = now;
            if (listener != null) {
                listener.onProgress(currentTime);
            }
            invalidate();
            // The tick re-posts itself only while started and below the limit; at the cap it
            // reports totalTime once and stops.
            if (state == State.START && currentTime < totalTime) {
                postDelayed(this, TICK_MS);
            }
        }
    };

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalTime(Context context, long totalTime) {
        this.totalTime = Math.max(1, totalTime);
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setCurrentState(State state) {
        this.state = state;
        // Pending ticks are removed first, so repeated START calls never run two tick chains at
        // once.
        removeCallbacks(tick);
        if (state == State.START) {
            // lastTick is reset so the first tick does not count the time spent paused.
            lastTick = SystemClock.uptimeMillis();
            postDelayed(tick, TICK_MS);
        }
    }

    /** The time recorded so far, in ms. */
    public float getCurrentTime() {
        return currentTime;
    }

    /** A section ends at this time (ms from the start). */
    public void addSection(long endTime) {
        sections.add(endTime);
        invalidate();
    }

    /** The last section is gone: the time goes back to where the one before it ended. */
    public void removeLastSection() {
        if (!sections.isEmpty()) {
            sections.remove(sections.size() - 1);
        }
        // With no sections left, time goes to 0. Otherwise it goes to the last entry in the list,
        // which is the latest end only if sections were added in order.
        currentTime = sections.isEmpty() ? 0 : sections.get(sections.size() - 1);
        if (listener != null) {
            listener.onProgress(currentTime);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor("#ff346f"));
        canvas.drawRect(0, 0, getWidth() * currentTime / totalTime, getHeight(), paint);
        paint.setColor(Color.WHITE);
        for (long end : sections) {
            // The cast to float keeps end/totalTime from being integer division, which would put
            // every mark short of totalTime at x 0.
            float x = getWidth() * (float) end / totalTime;
            // Each mark is 2 px wide and ends at x, so it sits just left of the section's end.
            canvas.drawRect(x - 2, 0, x, getHeight(), paint);
        }
    }
}
