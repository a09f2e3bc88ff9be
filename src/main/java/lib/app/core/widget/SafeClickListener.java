package lib.app.core.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second tap within half a second.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500;
    private final long minInterval;
    private long lastClick;

    public SafeClickListener() {
        this(MIN_INTERVAL_MS);
    }

    /** Taps closer than minInterval milliseconds after the last one are ignored. */
    public SafeClickListener(long minInterval) {
        this.minInterval = minInterval;
    }

    public abstract void onSafeClick(View view);

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick == 0 || now - lastClick >= minInterval) {
            lastClick = now;
            onSafeClick(view);
        }
    }
}
