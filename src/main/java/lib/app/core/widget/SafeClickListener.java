package lib.app.core.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second tap within half a second.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500;
    private long lastClick;

    public abstract void onSafeClick(View view);

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick == 0 || now - lastClick >= MIN_INTERVAL_MS) {
            lastClick = now;
            onSafeClick(view);
        }
    }
}
