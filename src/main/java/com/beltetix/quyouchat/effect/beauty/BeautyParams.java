package com.beltetix.quyouchat.effect.beauty;

/** The camera a beauty panel works on: its mirror and which camera is used. */
public interface BeautyParams {
    boolean isMirror();

    void toggleMirror();

    void switchCamera();
}
