package com.beltetix.quyouchat.event;

/** Receives the values a service publishes. */
public interface EventListener<T> {
    void onEvent(T event);
}
