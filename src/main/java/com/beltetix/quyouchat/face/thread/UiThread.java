package com.beltetix.quyouchat.face.thread;

import android.os.Handler;
import android.os.HandlerThread;

/** A named worker thread for the live check's frame work. */
public class UiThread extends HandlerThread {
    private final Handler handler;

    public UiThread(String name) {
        super(name);
        start();
        handler = new Handler(getLooper());
    }

    public Handler getHandler() {
        return handler;
    }
}
