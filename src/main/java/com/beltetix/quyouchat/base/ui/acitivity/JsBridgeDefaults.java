/*
 * Provides the web bridge's default answers, each taking the activity that shows the page. Work
 * that touches the UI or starts screens is posted to the activity's UI thread, because WebView
 * bridge calls arrive on their own thread. The picture download runs on a new thread and reports
 * back on the UI thread. Device and user answers read CommonUtils' base params, AppSession and
 * AppConfig.
 */
package com.beltetix.quyouchat.base.ui.acitivity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** The answers a web page gets from any screen showing it: sharing, clipboard, pictures, device and user. */
public final class JsBridgeDefaults {
    private static final Gson GSON = new Gson();

    private JsBridgeDefaults() {
    }

    /** Shares the link through the apps that take text. */
    public static void toShare(Activity activity, String url) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        // The chooser, titled "分享", lets the user pick the receiving app.
        activity.runOnUiThread(() -> activity.startActivity(Intent.createChooser(send, "分享")));
    }

    public static void copyToClipboard(Activity activity, String info) {
        activity.runOnUiThread(() -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("text", info));
            // The toast is shown in the same UI-thread run, after the clip is set.
            CommonUtils.showToast("已复制");
        });
    }

    /** Downloads the picture into the device's pictures. */
    public static void savePictureToStorage(Activity activity, String imgUrl) {
        // A null or empty URL does nothing and shows no toast.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        new Thread(() -> {
            ContentValues values = new ContentValues();
            // The name comes from the current time in milliseconds, so separate saves get distinct
            // names.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "img_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri saved = null;
            try (InputStream in = new URL(imgUrl).openStream()) {
                // The row is inserted only after the stream has opened, so a URL that cannot be
                // reached inserts nothing.
                saved = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try (OutputStream out = activity.getContentResolver().openOutputStream(saved)) {
                    byte[] buf = new byte[8192];
                    // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            } catch (Exception e) {
                Logger.getInstance().logError(e);
                // Any failure in opening, inserting or copying is logged and reported as "保存失败".
                saved = null;
            }
            boolean ok = saved != null;
            activity.runOnUiThread(() -> CommonUtils.showToast(ok ? "已保存到相册" : "保存失败"));
        }).start();
    }

    public static String getDevicePlatform(Activity activity) {
        return "android";
    }

    /** The parameters every request of the app carries, as JSON. */
    public static String getDeviceParams(Activity activity) {
        return GSON.toJson(CommonUtils.getBaseParams());
    }

    public static String getSelfUid(Activity activity) {
        return String.valueOf(AppSession.getInstance().getUid());
    }

    /** A field of the signed-in user (uid, nickname, sex, ...), empty when it has none. */
    public static String getData(Activity activity, String key) {
        // The user info is turned into a Gson JSON tree and the key is looked up by field name;
        // numbers come back as text, e.g. sex 1 gives "1".
        JsonElement value = GSON.toJsonTree(AppSession.getUserInfo()).getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static int getVersionCode(Activity activity) {
        return AppConfig.getInstance().getVersionCode();
    }
}
