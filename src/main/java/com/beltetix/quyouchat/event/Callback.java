package com.beltetix.quyouchat.event;

import com.beltetix.quyouchat.service.PayCallback;

/**
 * A pending request's handle: its result goes to the listener once. The screen that started it
 * detaches (setListener(null)) or completes it early (complete) when it closes.
 */
public class Callback<T> {
    private PayCallback<T> listener;
    private boolean done;

    public Callback(PayCallback<T> listener) {
        this.listener = listener;
    }

    public synchronized void setListener(PayCallback<T> listener) {
        this.listener = listener;
    }

    /** Hands the result to the listener, if the request is still open and has one. */
    public void finish(int code, String msg, T data, Throwable error) {
        PayCallback<T> l;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            l = listener;
        }
        if (l != null) {
            l.onResult(code, msg, data, error);
        }
    }

    /** Closes the request without a result. */
    public synchronized void complete(T data) {
        done = true;
        listener = null;
    }
}
