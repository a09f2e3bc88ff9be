/*
 * Holds the signed-in user's account and settings in static fields, and stores both as JSON in
 * SpUtils so they survive a restart. account() loads them lazily on first use, login and
 * setUserAccount replace the account, and logout or reset clears both. refreshUserAccount and
 * refreshUserSetting reload from the backend and post RxBus events. The many getters are aliases
 * that read the same account or settings, so each returns the same value.
 */
package com.meldatra.flower.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.UserAccount;
import com.meldatra.flower.http.model.UserSettingInfo;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.UserAccountUpdatedEvent;
import com.meldatra.flower.rxbus.event.UserSettingUpdatedEvent;
import com.meldatra.flower.util.im.ImManager;

import app.common.core.socket.SocketManager;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.HttpClient;

/**
 * The signed-in user: the account the login answered (kept across starts) and the user's
 * settings. The gender doubles as the user's type and role: 1 man, 2 woman (goddess).
 */
public final class AccountManager {
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_SETTING = "user_setting";
    private static final AccountManager INSTANCE = new AccountManager();
    private static final Gson GSON = new Gson();

    /**
     * False until the stored values have been read; account() reads them on first use, so callers
     * need not call init first.
     */
    private static boolean loaded;
    private static UserAccount account;
    private static UserSettingInfo setting;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** Reads the stored account and settings. */
    public static void init() {
        // With nothing stored the string is null and Gson returns null, so account and setting
        // stay null and the user counts as logged out.
        account = GSON.fromJson(SpUtils.getInstance().getString(KEY_ACCOUNT, null), UserAccount.class);
        setting = GSON.fromJson(SpUtils.getInstance().getString(KEY_SETTING, null), UserSettingInfo.class);
        loaded = true;
    }

    private static UserAccount account() {
        if (!loaded) {
            init();
        }
        return account;
    }

    /** Keeps the account a login answered; the push connection is the signed-in user's and opens anew. */
    public static void login(UserAccount userAccount) {
        setUserAccount(userAccount);
        // The account is stored first and the socket connects afterwards; logout disconnects it
        // again.
        SocketManager.getInstance().connect("login");
    }

    /** Keeps the account the backend answered; a refreshed account keeps the login's token. */
    public static void setUserAccount(UserAccount userAccount) {
        UserAccount old = account();
        // A backend answer without a token keeps the stored one, so refreshing the account does
        // not log the user out, and the passed object itself gets the old token. With no stored
        // account the null token stays, and isLoggedIn returns false.
        if (userAccount.token == null && old != null) {
            userAccount.token = old.token;
        }
        account = userAccount;
        SpUtils.getInstance().putString(KEY_ACCOUNT, GSON.toJson(userAccount));
    }

    private static void saveSetting(UserSettingInfo info) {
        setting = info;
        SpUtils.getInstance().putString(KEY_SETTING, GSON.toJson(info));
    }

    public static boolean isLoggedIn() {
        UserAccount a = account();
        return a != null && !TextUtils.isEmpty(a.getToken());
    }

    /** Signs out of the backend account and the IM. */
    public static void logout() {
        ImManager.logout();
        SocketManager.getInstance().disconnect();
        reset();
    }

    public static void reset() {
        account = null;
        setting = null;
        // loaded stays true so the next read does not reload from storage; both keys are written
        // as null, so a later init also finds nothing.
        loaded = true;
        SpUtils.getInstance().putString(KEY_ACCOUNT, null);
        SpUtils.getInstance().putString(KEY_SETTING, null);
    }

    public static UserAccount getUserAccount() {
        return account();
    }

    public static UserAccount getUserInfo() {
        return account();
    }

    public static UserAccount getUser() {
        return account();
    }

    public static UserAccount getCurrentUser() {
        return account();
    }

    public static UserAccount getLoginUser() {
        return account();
    }

    public static UserAccount getLoginInfo() {
        return account();
    }

    public static UserSettingInfo getUserSettingInfo() {
        // Called for its side effect: it triggers the lazy load, which reads the settings along
        // with the account.
        account();
        return setting;
    }

    public static UserSettingInfo getUserSetting() {
        return getUserSettingInfo();
    }

    public static UserSettingInfo getAccountInfo() {
        return getUserSettingInfo();
    }

    public static UserSettingInfo getCards() {
        return getUserSettingInfo();
    }

    public static String getUserId() {
        UserAccount a = account();
        return a == null ? null : a.getUserId();
    }

    public static String getCurrentUserId() {
        return getUserId();
    }

    /** The IM account is the user id. */
    public static String getAccount() {
        return getUserId();
    }

    public static String getImAccount() {
        return getUserId();
    }

    public static String getNickname() {
        UserAccount a = account();
        return a == null ? null : a.getNickname();
    }

    /**
     * Returns 0 when no account is stored, a value getGenderText maps to 男.
     */
    public static int getGender() {
        UserAccount a = account();
        return a == null ? 0 : a.getGender();
    }

    public static int getUserGender() {
        return getGender();
    }

    public static int getUserSex() {
        return getGender();
    }

    public static int getUserType() {
        return getGender();
    }

    public static int getUserRole() {
        return getGender();
    }

    public static int getRoleType() {
        return getGender();
    }

    public static String getGenderText() {
        return getGenderText(getGender());
    }

    public static String getGenderText(int gender) {
        // Only 2 maps to 女; 1, 0 (no account) and any other value give 男.
        return gender == 2 ? "女" : "男";
    }

    public static int getVipType() {
        UserAccount a = account();
        return a == null ? -1 : a.getVipType();
    }

    public static boolean isSelf(String userId) {
        // The null check matters: with no one signed in getUserId() is null, and
        // TextUtils.equals(null, null) would otherwise report a null id as the current user.
        return userId != null && TextUtils.equals(userId, getUserId());
    }

    public static boolean isCurrentUser(String userId) {
        return isSelf(userId);
    }

    /** Reloads the account from the backend and announces it with UserAccountUpdatedEvent. */
    public static void refreshUserAccount() {
        ApiTransformer.apply(HttpClient.getService().getUserAccount())
                .subscribe(new ApiObserver<HttpBaseModel<UserAccount>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<UserAccount> result) {
                        // An answer that arrives after logout is dropped, so it cannot write an
                        // account back after reset.
                        if (result.getData() != null && isLoggedIn()) {
                            setUserAccount(result.getData());
                            RxBus.getInstance().post(new UserAccountUpdatedEvent());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Failures are only logged; the stored account is left as it was.
                        LogUtils.e("AccountManager", "account refresh failed: " + e.getMessage());
                    }
                });
    }

    public static void refreshUserInfo() {
        refreshUserAccount();
    }

    public static void refreshAccountInfo() {
        refreshUserAccount();
    }

    /** Reloads the settings from the backend and announces a change with UserSettingUpdatedEvent. */
    public static void refreshUserSetting() {
        ApiTransformer.apply(HttpClient.getService().getUserSetting())
                .subscribe(new ApiObserver<HttpBaseModel<UserSettingInfo>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<UserSettingInfo> result) {
                        if (result.getData() != null && isLoggedIn()) {
                            // Compares the JSON forms. With no stored setting, toJson(null) gives
                            // the text null, so the first load counts as a change and posts the
                            // event. The new settings are saved whether they changed or not.
                            boolean changed = !GSON.toJson(result.getData()).equals(GSON.toJson(setting));
                            saveSetting(result.getData());
                            if (changed) {
                                RxBus.getInstance().post(new UserSettingUpdatedEvent());
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        LogUtils.e("AccountManager", "setting refresh failed: " + e.getMessage());
                    }
                });
    }

    public static void loadUserSettingInfo() {
        refreshUserSetting();
    }

    public static void requestUserSetting() {
        refreshUserSetting();
    }
}
