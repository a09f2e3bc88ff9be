/*
 * Listens for the system download-complete broadcast and starts installing the app's APK when the
 * finished download is the one whose id was saved under "download_id" in the "version_sp"
 * preferences. onReceive filters by action and id. installDownloadedApk then checks that
 * DownloadManager reports a file for that id and that the fixed-name APK exists in the download
 * directory. Only then does it pass the path to Navigator.installApk. If either check fails, it
 * logs an error instead.
 */
package com.beltetix.quyouchat.update.receivers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.common.utils.SharedPrefs;
import com.beltetix.quyouchat.core.config.VideoPaths;
import com.beltetix.quyouchat.core.router.Navigator;

import java.io.File;

public class ApkInstallReceiver extends BroadcastReceiver {
    private static void installDownloadedApk(Context context, long extraDownloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The URI is only tested for presence; the file installed is the fixed path built below,
        // not the one the URI points to.
        if (downloadManager != null && downloadManager.getUriForDownloadedFile(extraDownloadId) != null) {
            File downloadFileUri = new File(VideoPaths.downloadDir, "app_quyouchat.apk");
            if (downloadFileUri.exists()) {
                Logger.getInstance().debug("DownloadManager", "downloadFileUri.getPath():" + downloadFileUri.getAbsolutePath());
                Navigator.installApk(downloadFileUri.getAbsolutePath(), false);
                return;
            }
        }
        Logger.getInstance().error("DownloadManager", "下载失败");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // -1 stands in when the broadcast carries no id; the saved value also defaults to -1.
            long extraDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            // Broadcasts for downloads with any other id are ignored here.
            if (extraDownloadId == (long) (((Long) SharedPrefs.getInstance(context, "version_sp").get("download_id", -1L)))) {
                installDownloadedApk(context,extraDownloadId);
            }
        }
    }
}
