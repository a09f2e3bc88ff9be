package com.beltetix.quyouchat.support.callback;

/** Receives data loaded in the background. */
public interface RadarCycleListener<T> {
    void onData(T data);
}
