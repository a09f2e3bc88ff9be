package com.meldatra.flower.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.meldatra.flower.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image file helpers.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The name of the folder holding the file, "" when it has none. */
    public static String getFolderName(String path) {
        File parent = path == null ? null : new File(path).getParentFile();
        return parent == null ? "" : parent.getName();
    }

    /** The image at most 720 pixels on its longer side. */
    public static Bitmap compress(Bitmap bitmap) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= 720) {
            return bitmap;
        }
        float scale = 720f / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /** The image as a JPEG file in the app's cache, null when it cannot be written. */
    public static File saveToFile(Bitmap bitmap) {
        File file = new File(App.getAppContext().getCacheDir(), "img_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** The picture's "width,height" in pixels, "" when it is not a picture. */
    public static String getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 ? options.outWidth + "," + options.outHeight : "";
    }

    /** The video's first frame saved as a picture; its path, null when there is none. */
    public static String getVideoCover(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime();
            File file = frame == null ? null : saveToFile(frame);
            return file == null ? null : file.getPath();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
                // nothing held
            }
        }
    }
}
