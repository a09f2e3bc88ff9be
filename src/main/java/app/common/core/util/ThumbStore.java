package app.common.core.util;

import android.content.Context;

import com.meldatra.flower.App;

import java.io.File;
import java.io.IOException;

/**
 * The app's working folders, by name under its files: photos taken, video frames, cut videos.
 */
public final class ThumbStore {
    private ThumbStore() {
    }

    /** The folder (made if missing) of this name. */
    public static File getDir(String name) {
        Context context = App.getAppContext();
        File root = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }

    public static String getDirPath(String name) {
        return getDir(name).getAbsolutePath();
    }

    /** Deletes the folder of this name and everything in it. */
    public static void deleteDir(String name) {
        delete(getDir(name));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** A new, empty file for a photo about to be taken; null when none can be made. */
    public static File createImageFile(Context context) throws IOException {
        File file = new File(getDir("camera"), "IMG_" + System.currentTimeMillis() + ".jpg");
        return file.createNewFile() ? file : null;
    }
}
