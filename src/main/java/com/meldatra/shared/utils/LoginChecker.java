package com.meldatra.shared.utils;

import android.app.Activity;

import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.utils.RouterUtils;

/**
 * Runs a task for a signed-in user; without one, opens the login and answers NOT_SIGNED_IN.
 */
public final class LoginChecker {
    public static final int NOT_SIGNED_IN = 11111;
    private static final LoginChecker INSTANCE = new LoginChecker();

    private LoginChecker() {
    }

    public static LoginChecker getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, LoginCallback callback) {
        if (AccountManager.isLoggedIn()) {
            callback.onSuccess();
        } else {
            RouterUtils.toLogin(activity, false);
            callback.onResult(NOT_SIGNED_IN);
        }
    }
}
