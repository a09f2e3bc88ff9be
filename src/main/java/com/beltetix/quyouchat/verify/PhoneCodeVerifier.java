package com.beltetix.quyouchat.verify;

import com.beltetix.quyouchat.core.session.AppSession;

/** Checks that the signed-in user has bound a phone (by SMS code) and asks for one if not. */
public class PhoneCodeVerifier {
    private final boolean always;

    /** always: ask even when a phone is bound. */
    public PhoneCodeVerifier(boolean always) {
        this.always = always;
    }

    public void verify(PhoneVerifyCallback callback) {
        if (always || AppSession.getUserInfo().getBind_phone() != 1) {
            callback.showLoginDialog();
        }
    }
}
