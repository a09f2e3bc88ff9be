/*
 * Keeps a map of named boolean switches from the backend and answers the feature checks from it;
 * the map is stored as JSON in SpUtils so that init can restore it at start. Many public methods
 * are aliases that forward to one check, such as the review-mode test or the system-account test.
 * The rest wrap platform services (clipboard, vibrator, notifications) and make fire-and-forget
 * backend calls for hang-up, follow, praise and visits. Callers learn the outcome of those calls
 * only through callbacks, RxBus events or toasts. setConfig replaces the whole map, so a switch
 * missing from the backend's answer reads as off.
 */
package com.meldatra.flower.util;

import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.FollowUserEvent;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import com.aliyun.player.nativeclass.CacheConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldatra.flower.App;
import com.meldatra.flower.helper.ResultCallback;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.Nodes;
import com.meldatra.flower.rxbus.event.PraiseDynamicEvent;
import com.meldatra.flower.util.im.ChatUserInfoCache;
import com.meldatra.flower.utils.ToastUtils;

import app.common.core.util.LogRecorder;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerCallApi;
import lib.app.core.http.FlowerDestinyApi;
import lib.app.core.util.CallStatusCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Small app-wide helpers: the backend's app switches (quick match, review mode), clipboard,
 * vibration, notifications and event tracking.
 */
public final class CommonUtils {
    /**
     * SpUtils key under which setConfig stores the switches as JSON and from which init reads them
     * back.
     */
    private static final String KEY_CONFIG = "app_config";
    /**
     * Starts empty, so every switch reads off until init or setConfig runs; both of them replace
     * the map rather than merge into it.
     */
    private static Map<String, Boolean> config = new HashMap<>();

    private CommonUtils() {
    }

    /** Reads the app switches kept from the last start. */
    public static void init() {
        String json = SpUtils.getInstance().getString(KEY_CONFIG, null);
        // Gson returns null for a null or empty string, which is what a first start with nothing
        // stored gives; the null check below turns that into an empty map.
        Map<String, Boolean> stored = new Gson().fromJson(json, new TypeToken<Map<String, Boolean>>() {
        }.getType());
        config = stored == null ? new HashMap<>() : stored;
    }

    /** Keeps the app switches the backend answered. */
    public static void setConfig(Map<String, Boolean> switches) {
        // A null answer clears all switches rather than keeping the old ones, and the empty map is
        // then stored as "{}".
        config = switches == null ? new HashMap<>() : switches;
        SpUtils.getInstance().putString(KEY_CONFIG, new Gson().toJson(config));
    }

    private static boolean on(String key) {
        // A switch that is absent or stored as null counts as off; for example, {"review": true}
        // turns review mode on and leaves quickMatch off.
        Boolean value = config.get(key);
        return value != null && value;
    }

    public static boolean isQuickMatchEnabled() {
        return on("quickMatch");
    }

    public static boolean isLiteMode() {
        return on("lite");
    }

    public static boolean isActHidden() {
        return on("actHidden");
    }

    /** Review mode (the app under a store's review) hides prices and paid features. */
    public static boolean isReviewMode() {
        return on("review");
    }

    public static boolean isAuditMode() {
        return isReviewMode();
    }

    public static boolean isAuditChannel() {
        return isReviewMode();
    }

    public static boolean isChannelRestricted() {
        return isReviewMode();
    }

    public static boolean isRestrictedMode() {
        return isReviewMode();
    }

    public static boolean isChatRestricted() {
        return isReviewMode();
    }

    public static boolean shouldHidePrice() {
        return isReviewMode();
    }

    public static boolean isCostHidden() {
        return isReviewMode();
    }

    public static boolean skipUserChecks() {
        return isReviewMode();
    }

    public static boolean isCheckSkipped() {
        return isReviewMode();
    }

    /** The customer-service accounts are the system's own accounts. */
    public static boolean isSystemAccount(String userId) {
        // Returns false for a null user id or a null customer-service list; otherwise it is an
        // exact string match against that list.
        List<String> ids = ChatUserInfoCache.getCustomerServiceIds();
        return userId != null && ids != null && ids.contains(userId);
    }

    public static boolean isSystemUser(String userId) {
        return isSystemAccount(userId);
    }

    public static boolean isOfficialUser(String userId) {
        return isSystemAccount(userId);
    }

    public static boolean isReportBlocked(String userId) {
        return isSystemAccount(userId);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static String getLoginUserId() {
        return AccountManager.getUserId();
    }

    public static String getBrand() {
        // Never returns null, so callers can compare or concatenate the result without a check.
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getPhoneBrand() {
        return getBrand();
    }

    /** Back from the background: the account is reloaded. */
    public static void onAppForeground() {
        // Only a signed-in user has an account to reload; for anyone else, coming to the
        // foreground does nothing.
        if (AccountManager.isLoggedIn()) {
            AccountManager.refreshUserAccount();
        }
    }

    /** The cached settings are reloaded from the backend. */
    public static void clearSettingsCache() {
        AccountManager.refreshUserSetting();
    }

    public static void clearNotifications() {
        // cancelAll removes every notification this app has posted; nothing happens if the service
        // is unavailable.
        NotificationManager manager = (NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The "已复制" toast shows only when the clipboard service was found and the text was set.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            ToastUtils.getInstance().show("已复制");
        }
    }

    public static void vibrate(Context context) {
        // Default pulse of 50 milliseconds, which both long-click helpers also use.
        vibrate(context, 50);
    }

    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without vibration hardware are skipped without any message.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }

    public static void longClickFeedback(Context context) {
        vibrate(context);
    }

    public static void handleLongClick(Context context) {
        vibrate(context);
    }

    /** Tracks a user action as a node of the event log (page, action). */
    public static void trackEvent(String page, String action) {
        // Each node carries the wall-clock time of the call together with the page and the action;
        // nothing is sent from here, and the node only goes into LogRecorder.
        LogRecorder.INSTANCE.addNode(new Nodes(System.currentTimeMillis(), page, action));
    }

    public static void reportEvent(String page, String action) {
        trackEvent(page, action);
    }

    public static void onEvent(String page, String action) {
        trackEvent(page, action);
    }
    // ---- calls

    /** Tells the backend a call is hung up (role: the call's flow); the callback hears how it went. */
    public static void endChannel(int role, String channelId, ResultCallback callback) {
        // The callback may be null; when one is given, it hears onSuccess when the backend accepts
        // the hang-up and onError on an ApiException.
        ApiTransformer.apply(FlowerCallApi.hangUp(role, channelId)).subscribe(new ApiObserver<HttpBaseModel<Object>>() {
            @Override
            public void onSuccess(HttpBaseModel<Object> result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(ApiException e) {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    public static void reportChannelEnd(int role, String channelId, CallStatusCallback callback) {
        // Adapts a CallStatusCallback to a ResultCallback, mapping onError to onFailure. A null
        // callback stays null, so endChannel's own null checks skip it instead of calling through
        // a wrapper that would dereference null.
        endChannel(role, channelId, callback == null ? null : new ResultCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError() {
                callback.onFailure();
            }
        });
    }

    /** Gives up a call that no one answered or a match that found no one. */
    public static void releaseChannel(String channelId) {
        // The observer overrides nothing, so success is ignored and a failure goes to whatever
        // ApiObserver does by default.
        ApiTransformer.apply(FlowerCallApi.releaseChannel(channelId)).subscribe(new ApiObserver<HttpBaseModel<Object>>() {
        });
    }

    public static void cancelMatch(String channelId) {
        releaseChannel(channelId);
    }

    /** type 0 follows the user, 1 unfollows. */
    public static void follow(String userId, int type) {
        ApiTransformer.apply(FlowerCallApi.follow(userId, type)).subscribe(new ApiObserver<HttpBaseModel<Object>>() {
            @Override
            public void onFailure(ApiException e) {
                ToastUtils.getInstance().show(e.getErrorMessage());
            }
        });
    }

    public static void setFollow(String userId, int type) {
        follow(userId, type);
    }

    public static void updateFollow(String userId, int type) {
        follow(userId, type);
    }

    public static void changeFollow(String userId, int type) {
        // setFollow and updateFollow go through follow, but this method goes through toggleFollow
        // and so also posts a FollowUserEvent on success.
        toggleFollow(userId, type);
    }

    /** type 1 praises the post, 0 takes it back; notify tells the lists showing it. */
    public static void praise(String contentId, int type, boolean notify) {
        // The PraiseDynamicEvent is posted only after the backend succeeds and only when notify is
        // true; a failure shows the backend's message whatever notify is.
        ApiTransformer.apply(FlowerDestinyApi.praise(contentId, type)).subscribe(new ApiObserver<HttpBaseModel<Object>>() {
            @Override
            public void onSuccess(HttpBaseModel<Object> result) {
                if (notify) {
                    RxBus.getInstance().post(new PraiseDynamicEvent(contentId, type));
                }
            }

            @Override
            public void onFailure(ApiException e) {
                ToastUtils.getInstance().show(e.getErrorMessage());
            }
        });
    }

    /** The player's cache: nothing is kept between plays. */
    public static CacheConfig getCacheConfig() {
        return new CacheConfig();
    }

    /** type 0 follows the user, 1 unfollows; the chat hears of it by FollowUserEvent. */
    public static void toggleFollow(String userId, int type) {
        // Sends the same request as follow but broadcasts success: type 0 posts a FollowUserEvent
        // with true, and type 1 posts one with false.
        ApiTransformer.apply(FlowerCallApi.follow(userId, type)).subscribe(new ApiObserver<HttpBaseModel<Object>>() {
            @Override
            public void onSuccess(HttpBaseModel<Object> result) {
                RxBus.getInstance().post(new FollowUserEvent(userId, type == 0));
            }

            @Override
            public void onFailure(ApiException e) {
                ToastUtils.getInstance().show(e.getErrorMessage());
            }
        });
    }

    /** The signed-in user looked at the user's profile: the owner sees the visit in "who saw me". */
    public static void recordVisit(String userId) {
        // Fire and forget: the observer has no overrides, so the caller learns nothing of the
        // result.
        ApiTransformer.apply(FlowerDestinyApi.recordVisit(userId)).subscribe(new ApiObserver<HttpBaseModel<Object>>() {
        });
    }

    public static void reportVisit(String userId) {
        recordVisit(userId);
    }

    /** Copies the signed-in user's id, for a report to customer service. */
    public static void copyReportInfo(Context context) {
        // The copied text is "我的ID：" followed by the user id, and copyToClipboard also shows the
        // copied toast.
        copyToClipboard(context, "我的ID：" + AccountManager.getUserId());
    }
}
