package shared.app.core.utils;

import com.meldatra.flower.util.AccountManager;

/**
 * VIP features by the VIP offer's scene: "who saw me" (12) and the other VIP scenes are open to
 * any VIP (vipType 0 silver or 1 gold).
 */
public final class FeatureGate {
    private FeatureGate() {
    }

    public static boolean isGranted(int scene, Object arg) {
        return AccountManager.getVipType() >= 0;
    }

    /** The VIP gifts (6) are unlocked for any VIP; other features for everyone. */
    public static boolean isUnlocked(int feature, Object arg) {
        return feature != 6 || AccountManager.getVipType() >= 0;
    }

    /** The VIP level (0 silver, 1 gold) a scene's offer is set for; -1 for a user without VIP. */
    public static int getConfig(int scene, Object arg) {
        return isGranted(scene, arg) ? AccountManager.getVipType() : -1;
    }
}
