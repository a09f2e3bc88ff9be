package com.beltetix.quyouchat.core.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltetix.quyouchat.ActivityHelper;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.bean.Banner;
import com.beltetix.quyouchat.bean.HallMasterData;
import com.beltetix.quyouchat.bean.VideoShowInfo;
import com.beltetix.quyouchat.bean.http.MsgSystemOfficiResponse;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.session.AppSession;
import com.google.gson.Gson;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.image.CommonUtils;
import com.common.diff.activity.UserInfoActivity;
import com.beltetix.quyouchat.rtc.agora.avchat.AVChatManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Opens the app's screens: by intent, by a jump key and value (from H5 pages, pushes and ads), and by
 * name for the screens that have their own entry points.
 */
public final class Navigator {
    private Navigator() {
    }

    public static void startIntent(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithIntent(Context context, Intent intent) {
        startIntent(context, intent);
    }

    public static Intent getMainIntent(Context context) {
        return new Intent(context, QycMainActivity.class);
    }

    /** Back to the main screen once the minor lock is on. */
    public static void openMinorLockEnabled(Activity activity) {
        CommonUtils.showToast("未成年人锁已开启");
        Intent intent = getMainIntent(activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /** The pay screen, where the first-charge package is offered. */
    public static void openFirstCharge(Context context) {
        startIntent(context, screen(context, "pay.activity.QycPayActivity").putExtra("sourceFrom", "first_charge"));
    }

    /** A web address in the app's web screen, loaded as it is. */
    public static void openUrl(Context context, String url) {
        startIntent(context, screen(context, "live.activity.QycH5WebViewActivity")
                .putExtra("hall_master_data", url).putExtra("get", true));
    }

    /** The customer-service page. */
    public static void startCustomerService(Context context) {
        openCustomerService(context);
    }

    public static void openCustomerService(Context context) {
        startIntent(context, screen(context, "live.activity.QycKeFuActivity")
                .putExtra("hall_master_data", ApiUrls.getUrl("/h5/kefu")).putExtra("title", "在线客服"));
    }

    /** A user's profile page; the avatar shows first while the page loads, from says where it was opened. */
    public static void openUserPage(Context context, String uid, String appface, String from) {
        startIntent(context, new Intent(context, UserInfoActivity.class)
                .putExtra("touid", uid).putExtra("webappface", appface).putExtra("from", from));
    }

    public static void openUserSpace(Context context, String uid, String appface, String from) {
        openUserPage(context, uid, appface, from);
    }

    public static void openUserInfo(Context context, String uid, String appface, String from) {
        openUserPage(context, uid, appface, from);
    }

    public static void openUserProfile(Context context, String uid, String appface, String from) {
        openUserPage(context, uid, appface, from);
    }

    /** The live room of a hall entry; fromWindow reopens the room the floating player shows. */
    public static void openLiveRoom(WeakReference<? extends Context> ref, HallMasterData room, boolean fromWindow,
                                    String sourceFrom, String from) {
        Context context = ref == null ? null : ref.get();
        if (context == null || room == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("hall_master_data", room);
        startIntent(context, screen(context, "room.activity.QycRoomPlayerActivity")
                .putExtra("hall_master_bundle", bundle).putExtra("fromWindow", fromWindow)
                .putExtra("sourceFrom", sourceFrom).putExtra("from", from));
    }

    /** A push's target names a jump key. */
    public static void openPushTarget(WeakReference<? extends Context> ref, String target, String from) {
        Logger.getInstance().info("Navigator", "push target " + target + " from " + from);
        jump(ref, target, null);
    }

    /**
     * Opens what a jump key names with its value: "download_file" opens the file's address in the
     * browser, "h5" the web page at the address, "local_web" the app's own network page titled with
     * the value; keys of screens not in the app yet are logged.
     */
    public static void jump(WeakReference<? extends Context> ref, String key, String value) {
        Context context = ref == null ? null : ref.get();
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        switch (key) {
            case "download_file":
                if (!TextUtils.isEmpty(value)) {
                    startIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
                }
                break;
            case "h5":
                startIntent(context, screen(context, "live.activity.QycNewH5WebViewActivity").putExtra("hall_master_data", value));
                break;
            case "local_web":
                startIntent(context, screen(context, "live.activity.LocalH5WebViewActivity").putExtra("type", 1).putExtra("title", value));
                break;
            case "topic":
                startIntent(context, screen(context, "topic.activity.QycTopicDetailActivity").putExtra("topic_id", value));
                break;
            default:
                Logger.getInstance().warn("Navigator", "no screen for jump " + key);
        }
    }

    /** A web page on the app's web screen, with its title. */
    public static void openWebPage(Context context, String title, String url) {
        startIntent(context, screen(context, "live.activity.QycH5WebViewActivity").putExtra("title", title)
                .putExtra("hall_master_data", url));
    }

    /** Where a tapped system message leads. */
    public static void openSystemMessage(WeakReference<? extends Context> ref, MsgSystemOfficiResponse.MsgSystem message) {
        jump(ref, message.getUri_type(), message.getUri_params());
    }

    public static void openPage(WeakReference<? extends Context> ref, String key, String value) {
        jump(ref, key, value);
    }

    /** A banner opens what its type names, at its link. */
    public static void openBanner(WeakReference<? extends Context> ref, Banner banner, String type) {
        jump(ref, type, banner.getUrl());
    }

    public static void jumpByKey(WeakReference<? extends Context> ref, String key, String value) {
        jump(ref, key, value);
    }

    public static void navigate(WeakReference<? extends Context> ref, String key, String value) {
        jump(ref, key, value);
    }

    /**
     * Hands a downloaded APK to the system installer. A forced update closes the app's screens, so
     * it can't be used until the new version is installed.
     */
    public static void installApk(String path, boolean force) {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                        new File(path)), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startIntent(context, intent);
        if (force) {
            ActivityHelper.clearActivityStack(null);
        }
    }

    /**
     * The video show player on the given videos from the position; in topic mode it goes on with
     * the topic's other videos. The videos reach the player through the preferences.
     */
    public static void openVideoShow(Activity activity, List<VideoShowInfo> videos, int position, boolean topic, String topicId) {
        AppSession.getInstance().getPreferences().put("home_video_show_data_refresh", new Gson().toJson(videos));
        Intent intent = screen(activity, "videoshow.activity.QycVideoShowActivity")
                .putExtra("userDataPosition", Math.max(position, 0))
                .putExtra("isTopic", topic)
                .putExtra("topic_id", topicId);
        activity.startActivity(intent);
    }

    /**
     * A user's video shows in the viewer from position; when the user has more than these
     * (more 1) the viewer is told whose they are, to load the rest.
     */
    public static void startVideoShowPreview(Activity activity, List<VideoShowInfo> videos, int position, String uid, int more) {
        AppSession.getInstance().getPreferences().put("home_video_show_data_refresh", new Gson().toJson(videos));
        Intent intent = screen(activity, "videoshow.activity.QycVideoShowActivity")
                .putExtra("userDataPosition", Math.max(position, 0));
        if (more == 1) {
            intent.putExtra("toUid", uid);
        }
        activity.startActivity(intent);
    }

    /**
     * Whether the camera and microphone may be taken for a scene (1 call, 5 mission, 6 recording or
     * picking media): not while a call is in progress.
     */
    public static boolean checkAccess(int scene) {
        if (AVChatManager.getInstance().getCurrentCall() != null) {
            CommonUtils.showToast("正在通话中，请稍后再试");
            return false;
        }
        return true;
    }

    public static boolean hasPermission(int scene) {
        return checkAccess(scene);
    }

    public static boolean checkPermission(int scene) {
        return checkAccess(scene);
    }

    public static boolean canProceed(int scene) {
        return checkAccess(scene);
    }

    /** A local picture or video in the system viewer. */
    public static void openImage(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri uri = path.contains("://") ? Uri.parse(path) : androidx.core.content.FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider", new File(path));
        String type = path.endsWith(".mp4") ? "video/*" : "image/*";
        startIntent(context, new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    public static void showPreview(Context context, String path) {
        openImage(context, path);
    }

    /** A live room by its anchor's uid; the room screen loads the rest. */
    public static void openLiveRoom(WeakReference<? extends Context> ref, String uid, String from) {
        if (TextUtils.isEmpty(uid) || !TextUtils.isDigitsOnly(uid)) {
            return;
        }
        HallMasterData room = new HallMasterData();
        room.setRoomid(Integer.parseInt(uid));
        enterRoom(ref, room, false, from);
    }

    /** A room entered from elsewhere in the app: the floating player or a notice. */
    public static void enterRoom(WeakReference<? extends Context> ref, HallMasterData room, boolean fromWindow, String from) {
        Context context = ref == null ? null : ref.get();
        openLiveRoom(new WeakReference<>(context == null ? AppContextHolder.getContext() : context), room, fromWindow,
                null, from);
    }

    /** Coins ran out: the pay screen. */
    public static void toRecharge(Activity activity) {
        openRechargePage(activity);
    }

    /** The server refused the action because the account is banned from it. */
    public static void handleBanned(String type) {
        Logger.getInstance().warn("Navigator", "banned from " + type);
        CommonUtils.showToast(AppContextHolder.getContext().getString(com.beltetix.quyouchat.R.string.room_banned));
    }

    /** The pay sheet; from says which screen sent the user (1 calls, 2 chat, 3 missions). */
    public static void toRecharge(String from) {
        Context context = AppContextHolder.getContext();
        startIntent(context, screen(context, "pay.activity.QycPayDialogActivity").putExtra("from", from));
    }

    public static void toRechargePage(String from) {
        toRecharge(from);
    }

    /** A server refusal the user can mend: "5" (too few coins) opens the recharge page. */
    public static void handleResultCode(String code) {
        if ("5".equals(code)) {
            openRecharge(code);
        }
    }

    public static void openRecharge(String from) {
        toRecharge(from);
    }

    public static void openRecharge(Context context) {
        toRecharge("1");
    }

    public static void openRechargePage(Context context) {
        toRecharge("1");
    }

    /** The coins ran out while chatting: the pay sheet. */
    public static void onSessionExpired(String from) {
        toRecharge(from);
    }

    /** Buying or renewing nobility. */
    public static void openNoblePage(Context context) {
        startIntent(context, screen(context, "noble.activity.QycNoblePayActivity"));
    }

    public static void toOpenVip(Context context) {
        openNoblePage(context);
    }

    /** A web page with its title in the app's web screen. */
    public static void openWebView(Context context, String title, String url) {
        startIntent(context, screen(context, "live.activity.QycH5WebViewActivity")
                .putExtra("hall_master_data", url).putExtra("title", title));
    }

    /** The nobility page: the noble levels and what each gives. */
    public static void openNobleCenter(Context context) {
        openWebView(context, "贵族", ApiUrls.buildUrl("/event/royal"));
    }

    public static void openNobleUpgrade(Context context) {
        openNobleCenter(context);
    }

    /** A feature needs the membership: where to open it. */
    public static void toLogin(Context context) {
        toOpenVip(context);
    }

    public static void openHelp(Context context) {
        startIntent(context, screen(context, "settings.activity.QycHelpActivity"));
    }

    /** Screens with their own package (pay, customer service) are opened by name. */
    private static Intent screen(Context context, String name) {
        return new Intent().setClassName(context, "com.beltetix.quyouchat." + name);
    }
}
