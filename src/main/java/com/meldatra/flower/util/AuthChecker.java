package com.meldatra.flower.util;

import android.app.Activity;

import com.meldatra.flower.http.model.UserAccount;
import com.meldatra.flower.http.model.UserSettingInfo;
import com.meldatra.flower.utils.RouterUtils;

/**
 * The signed-in user's certifications, from the user's settings (status 1 = passed): the live
 * (real person) check, the goddess check, and the real-name check of the account.
 */
public final class AuthChecker {
    private AuthChecker() {
    }

    public static boolean isRealPersonCertified() {
        UserSettingInfo setting = AccountManager.getUserSettingInfo();
        return setting != null && setting.getLiveCertificationStatus() == 1;
    }

    public static boolean isVerified() {
        return isRealPersonCertified();
    }

    public static boolean isGoddessCertified() {
        UserSettingInfo setting = AccountManager.getUserSettingInfo();
        return setting != null && setting.getGooddessCertificationStatus() == 1;
    }

    public static boolean isRealCertified() {
        UserAccount account = AccountManager.getUserAccount();
        return account != null && account.isIdentityCheck();
    }

    /** The date book (a woman's appointments) is open to certified goddesses. */
    public static boolean canShowDateBook() {
        return AccountManager.getGender() == 2 && isGoddessCertified();
    }

    /** Opens the certification screen. */
    public static void showRealCertification(Activity activity) {
        RouterUtils.openIdentityCertification(activity);
    }

    public static void requestVerify(Activity activity) {
        RouterUtils.openRealPersonCertification(activity);
    }

    public static void showVerifyDialog(Activity activity) {
        requestVerify(activity);
    }

    /** Answering a call takes the live (real person) certification. */
    public static boolean isCertified() {
        return isRealPersonCertified();
    }

    /** A woman chats once she has passed the live certification; a man always may. */
    public static boolean isAuthorized() {
        return AccountManager.getGender() != 2 || isRealPersonCertified();
    }

    public static void requestAuthorization(Activity activity) {
        requestVerify(activity);
    }

    /** The live (real person) check passed. */
    public static boolean isAuthenticated() {
        return isRealPersonCertified();
    }

    public static boolean isLiveCertified() {
        return isRealPersonCertified();
    }

    public static void requestAuthentication(Activity activity) {
        requestVerify(activity);
    }

    /** Asks the user to pass the live certification first. */
    public static void showAuthDialog(Activity activity) {
        com.meldatra.flower.widget.dialog.ConfirmDialog.create(activity, "", "请先完成真人认证", "去认证", "取消",
                dialog -> requestVerify(activity), null).show();
    }
}
