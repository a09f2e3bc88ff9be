package com.meldatra.shared.utils;

/**
 * The outcome of LoginChecker: signed in, or the code of why not.
 */
public interface LoginCallback {
    void onSuccess();

    void onResult(int code);
}
