package com.meldatra.flower.helper;

/**
 * The answer to a request whose result carries no data.
 */
public interface ResultCallback {
    void onSuccess();

    void onError();
}
