package com.beltetix.quyouchat.common.callback;

/** Told a result: a radar scan finished its circle, or data came. */
public interface RadarCycleListener<T> {
    void onCallback(T result);

    default void onCycle(T result) {
        onCallback(result);
    }
}
