package com.meldatra.flower.helper;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the recharge page (the quick-recharge screen over the current one).
 */
public final class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    private PayManager() {
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public static PayManager get() {
        return INSTANCE;
    }

    /** willShowNotice: the page tells why a recharge is needed. */
    public void showRechargeDialog(Activity activity, boolean willShowNotice) {
        activity.startActivity(new Intent().setClassName(activity, "com.meldatra.flower.widget.dialog.QuickRechargeDialog")
                .putExtra("willShowNotice", willShowNotice));
    }

    public void showRecharge(Activity activity, boolean willShowNotice) {
        showRechargeDialog(activity, willShowNotice);
    }

    public void showPayDialog(Activity activity, boolean willShowNotice) {
        showRechargeDialog(activity, willShowNotice);
    }
}
