package com.beltetix.quyouchat.v.d;

import android.os.Handler;
import android.os.Looper;

import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.common.utils.SharedPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Chat backgrounds: the picture chosen for a chat with one user or for all chats (kept on the
 * device, "chat_bg"), and the downloaded pictures (files named after their address).
 */
public final class ChatBgManager {
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Hears the end of a download. */
    public interface DownloadListener2 {
        void onDownloadEnd(boolean success);
    }

    private ChatBgManager() {
    }

    private static SharedPrefs prefs() {
        return SharedPrefs.of(AppContextHolder.getContext(), "chat_bg");
    }

    /** The background of the chat with toUid. */
    public static void saveChatBg(String toUid, String url) {
        prefs().put("bg_" + toUid, url);
    }

    /** The background of every chat without one of its own. */
    public static void saveDefaultChatBg(String url) {
        prefs().put("bg_default", url);
    }

    private static File fileOf(String url) {
        File dir = new File(AppContextHolder.getContext().getFilesDir(), "chat_bg");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(url.hashCode()));
    }

    /** The local file of the picture at url, "" when it is not downloaded. */
    public static String isDownloaded(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        File file = fileOf(url);
        return file.length() > 0 ? file.getPath() : "";
    }

    /**
     * Downloads the picture; with use set it becomes the background of the chat with toUid once
     * it is there. The listener hears the end on the main thread.
     */
    public static void download(String url, DownloadListener2 listener, String toUid, boolean use) {
        IO.execute(() -> {
            boolean ok = false;
            File file = fileOf(url);
            File part = new File(file.getPath() + ".part");
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                ok = part.renameTo(file);
            } catch (Exception e) {
                Logger.getInstance().logException(e);
                part.delete();
            }
            if (ok && use) {
                saveChatBg(toUid, file.getPath());
            }
            boolean success = ok;
            MAIN.post(() -> listener.onDownloadEnd(success));
        });
    }
}
