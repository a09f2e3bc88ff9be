package com.meldatra.flower.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second click within half a second; the click goes to onClicked
 * and onViewClick, whichever is overridden.
 */
public abstract class ClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL) {
            return;
        }
        lastClick = now;
        onClicked(v);
        onViewClick(v);
    }

    public void onClicked(View v) {
    }

    public void onViewClick(View v) {
    }
}
