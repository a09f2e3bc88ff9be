package com.beltetix.quyouchat.verify;

import android.app.Activity;

/** The screen a phone check runs for. */
public interface PhoneVerifyCallback {
    /** The user has no verified phone: ask for one. */
    void showLoginDialog();

    Activity getHostActivity();
}
