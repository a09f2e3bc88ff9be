/*
 * init reads the installed package's version code, version name, flags and channel meta-data into
 * AppConfig; execute restores the stored init config.
 */
package com.beltetix.quyouchat.image.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.common.utils.Logger;

/** Fills AppConfig: the app's version and channel at launch, the last init config at the start screen. */
public class AppConfigHelper {
    public void init() {
        Context context = AppContextHolder.getContext();
        try {
            // GET_META_DATA is needed for applicationInfo.metaData to be filled; without it the
            // channel would always fall back.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            ApplicationInfo app = info.applicationInfo;
            Bundle meta = app.metaData;
            // With no meta-data bundle or no channel key, the channel becomes official.
            String channel = meta == null ? null : meta.getString("channel");
            AppConfig.getInstance().setAppInfo(info.versionCode, info.versionName,
                    channel == null ? "official" : channel, app.flags);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is only logged, and AppConfig keeps its previous values.
            Logger.getInstance().logException(e);
        }
    }

    public void execute() {
        AppConfig.getInstance().restoreInitCfg();
    }
}
