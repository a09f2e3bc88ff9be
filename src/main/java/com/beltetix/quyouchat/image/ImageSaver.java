package com.beltetix.quyouchat.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.beltetix.quyouchat.common.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes bitmaps to files and joins two bitmaps into one. */
public class ImageSaver {
    private final Context context;

    public ImageSaver(Context context) {
        this.context = context;
    }

    /** Saves the bitmap as a JPEG at the path (its folder made if missing); false if it could not. */
    public boolean saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            dir = context.getCacheDir();
            file = new File(dir, file.getName());
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logger.getInstance().logException(e);
            return false;
        }
    }

    /** A new bitmap with second after first: to its right (horizontal) or below it. */
    public static Bitmap convertBitmap(Bitmap first, Bitmap second, boolean horizontal) {
        int width = horizontal ? first.getWidth() + second.getWidth() : Math.max(first.getWidth(), second.getWidth());
        int height = horizontal ? Math.max(first.getHeight(), second.getHeight()) : first.getHeight() + second.getHeight();
        Bitmap joined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(joined);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, horizontal ? first.getWidth() : 0, horizontal ? 0 : first.getHeight(), null);
        return joined;
    }
}
