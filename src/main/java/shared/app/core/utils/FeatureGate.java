package shared.app.core.utils;

import com.meldatra.flower.util.AccountManager;

/**
 * Features kept for some users, by number: 6 = the VIP gifts, open to VIP members.
 */
public final class FeatureGate {
    public static final int VIP_GIFTS = 6;

    private FeatureGate() {
    }

    public static boolean isUnlocked(int feature, Object extra) {
        return feature != VIP_GIFTS || AccountManager.getVipType() >= 0;
    }
}
