package app.core.common.utils;

import android.app.Activity;

import com.meldatra.flower.helper.PayManager;

/**
 * Opens the preferential (discounted) recharge offer, which the recharge page shows to whom it
 * applies.
 */
public final class PreferentialManager {
    private static final PreferentialManager INSTANCE = new PreferentialManager();

    private PreferentialManager() {
    }

    public static PreferentialManager getInstance() {
        return INSTANCE;
    }

    public void open(Activity activity, boolean willShowNotice) {
        PayManager.getInstance().showRechargeDialog(activity, willShowNotice);
    }
}
