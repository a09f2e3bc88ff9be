/*
 * Drives every registered countdown listener and counter from one repeating one-second runnable on
 * a main-looper Handler. Adding a callback schedules the runnable if it isn't already pending.
 * Each run calls all callbacks and then reposts itself while any remain, and removing the last one
 * cancels the pending run.
 */
package com.meldatra.flower.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * One clock for the screens' countdowns: while any listener or counter is added, each ticks once
 * a second on the main thread.
 */
public final class CountManager {
    private static final CountManager INSTANCE = new CountManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<CountdownListener> listeners = new ArrayList<>();
    private final List<Counter> counters = new ArrayList<>();

    public interface CountdownListener {
        void onCountdownTick();
    }

    public interface Counter {
        void onCount();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Iterates over copies so that a callback can add or remove itself during the tick
            // without a ConcurrentModificationException.
            for (CountdownListener l : new ArrayList<>(listeners)) {
                l.onCountdownTick();
            }
            for (Counter c : new ArrayList<>(counters)) {
                c.onCount();
            }
            if ((!listeners.isEmpty() || !counters.isEmpty()) && !main.hasCallbacks(this)) {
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
        // Adding the same listener twice keeps one entry, so it still ticks only once a second.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        start();
    }

    public void removeListener(CountdownListener listener) {
        listeners.remove(listener);
        stopWhenIdle();
    }

    public void addCounter(Counter counter) {
        if (!counters.contains(counter)) {
            counters.add(counter);
        }
        start();
    }

    public void removeCounter(Counter counter) {
        counters.remove(counter);
        stopWhenIdle();
    }

    private void start() {
        // The pending check stops extra adds from queueing a second runnable, and the first tick
        // comes one second after the clock starts.
        if (!main.hasCallbacks(tick)) {
            main.postDelayed(tick, 1000);
        }
    }

    private void stopWhenIdle() {
        if (listeners.isEmpty() && counters.isEmpty()) {
            main.removeCallbacks(tick);
        }
    }
}
