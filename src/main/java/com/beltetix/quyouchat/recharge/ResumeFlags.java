package com.beltetix.quyouchat.recharge;

/**
 * Recharge state kept across screens: a recharge the user went to pay and whose result is still
 * owed (pendingRecharge), and whether the last WeChat payment came back paid (resumed).
 */
public final class ResumeFlags {
    public static volatile boolean pendingRecharge;
    public static volatile boolean resumed;

    private ResumeFlags() {
    }
}
