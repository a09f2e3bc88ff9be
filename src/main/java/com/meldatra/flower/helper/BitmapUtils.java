package com.meldatra.flower.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.graphics.Matrix;
import android.net.Uri;

import com.meldatra.flower.App;
import com.meldatra.flower.http.model.MediaInfo;
import com.yalantis.ucrop.UCrop;

import app.common.core.util.ThumbStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Image file helpers.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** What a picked video keeps in its media's folder name: its cover picture's path (null when none). */
    public static String getFolderName(String path) {
        return getVideoCover(path);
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

    public static Uri pathToUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /** The picture a picker answered (cropped or picked), null when none was. */
    public static String getResultImagePath(Activity activity, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        Uri cropped = UCrop.getOutput(data);
        if (cropped != null) {
            return cropped.getPath();
        }
        ArrayList<MediaInfo> picked = data.getParcelableArrayListExtra("selectedlist");
        return picked == null || picked.isEmpty() ? null : picked.get(0).getPath();
    }

    /** Crops the picture (square: to a square) into a new file; the result comes back as UCrop's. */
    public static void startCrop(Activity activity, Uri source, boolean square) {
        File target = new File(ThumbStore.getDir("crop"), "crop_" + System.currentTimeMillis() + ".jpg");
        UCrop crop = UCrop.of(source, Uri.fromFile(target));
        if (square) {
            crop.withAspectRatio(1, 1);
        }
        crop.start(activity);
    }

    /** The picture turned by degrees, mirrored left to right if mirror; filter smooths the result. */
    public static Bitmap transformBitmap(Bitmap bitmap, int degrees, boolean mirror, boolean filter) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        if (mirror) {
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, filter);
    }

    public static Bitmap fitBitmap(Bitmap bitmap, int degrees, boolean mirror, boolean filter) {
        return transformBitmap(bitmap, degrees, mirror, filter);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        return transformBitmap(bitmap, degrees, false, true);
    }

    public static File saveBitmap(Bitmap bitmap) {
        return saveToFile(bitmap);
    }

    public static File saveBitmapToFile(Bitmap bitmap) {
        return saveToFile(bitmap);
    }
}
