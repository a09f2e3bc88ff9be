package com.beltetix.quyouchat.core.config;

import android.content.Context;
import android.os.Environment;

import com.beltetix.quyouchat.app.AppContextHolder;

import java.io.File;

/** Where recordings are cut and joined, and where the update APK is downloaded. */
public final class VideoPaths {
    private static final Context CONTEXT = AppContextHolder.getContext();

    /** Recorder sections, for the video show and the avatar check alike. */
    public static final String cacheDir = new File(CONTEXT.getCacheDir(), "video").getPath();
    public static final String VIDEO_CACHE_DIR = cacheDir;
    /** The joined video show recording. */
    public static final String filePath = new File(cacheDir, "video_show.mp4").getPath();
    /** The joined avatar-check recording. */
    public static final String VIDEO_FILE_PATH = new File(cacheDir, "appface_auth.mp4").getPath();
    /** The download manager's folder for app updates. */
    public static final String downloadDir = downloads().getPath();

    private VideoPaths() {
    }

    private static File downloads() {
        File dir = CONTEXT.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : new File(CONTEXT.getFilesDir(), "download");
    }
}
