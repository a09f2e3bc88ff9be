package com.beltetix.quyouchat.state.pay;

/**
 * Whether a payment was handed to a pay app and its answer is still awaited: set when a payment
 * starts, cleared by the screen that sees it paid (the recharge screens read inProgress, the web
 * and WeChat pay screens paying); and whether the user agreed to go live on mobile data (asked
 * once per run).
 */
public final class PayState {
    public static volatile boolean inProgress;
    public static volatile boolean paying;
    public static volatile boolean allowMobileData;

    private PayState() {
    }
}
