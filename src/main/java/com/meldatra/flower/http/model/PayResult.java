/*
 * Wraps one flag, read through isPaySucceed, that tells whether payment succeeded.
 */
package com.meldatra.flower.http.model;

public class PayResult {

    public boolean result;//true：支付成功

    public boolean isPaySucceed() {
        return result;
    }
}
