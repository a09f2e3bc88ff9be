package com.beltetix.quyouchat.nim.prefs.account;

import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.common.utils.SharedPrefs;

/** The IM account and token of the signed-in user, kept so the next start signs in to IM again. */
public final class AccountCache {
    private static final String FILE = "nim_account";

    private AccountCache() {
    }

    public static String getAccountId() {
        return (String) prefs().get("account", "");
    }

    public static String getToken() {
        return (String) prefs().get("token", "");
    }

    public static void save(String account, String token) {
        prefs().put("account", account);
        prefs().put("token", token);
    }

    public static void clear() {
        prefs().clear();
    }

    private static SharedPrefs prefs() {
        return SharedPrefs.of(AppContextHolder.getContext(), FILE);
    }
}
