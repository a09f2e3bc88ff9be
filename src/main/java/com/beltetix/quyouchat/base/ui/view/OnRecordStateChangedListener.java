package com.beltetix.quyouchat.base.ui.view;

/** The record button turned on (1) or off (0). */
public interface OnRecordStateChangedListener {
    void onStateChanged(int state);
}
