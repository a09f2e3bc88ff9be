package com.meldatra.flower.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * One clock for the screens' countdowns: while any listener is added, each ticks once a second
 * on the main thread.
 */
public final class CountManager {
    private static final CountManager INSTANCE = new CountManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<CountdownListener> listeners = new ArrayList<>();

    public interface CountdownListener {
        void onCountdownTick();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (CountdownListener l : new ArrayList<>(listeners)) {
                l.onCountdownTick();
            }
            if (!listeners.isEmpty()) {
                main.postDelayed(this, 1000);
            }
        }
    };

    private CountManager() {
    }

    public static CountManager getInstance() {
        return INSTANCE;
    }

    public void addListener(CountdownListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!main.hasCallbacks(tick)) {
            main.postDelayed(tick, 1000);
        }
    }

    public void removeListener(CountdownListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            main.removeCallbacks(tick);
        }
    }
}
