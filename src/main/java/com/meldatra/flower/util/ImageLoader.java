package com.meldatra.flower.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads images (web addresses or files) into image views through Glide.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void loadImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public static void load(Context context, ImageView view, String url) {
        loadImage(context, view, url);
    }

    public static void load(Context context, String url, ImageView view) {
        loadImage(context, view, url);
    }

    public static void loadImage(Context context, ImageView view, File file) {
        loadFileImage(context, view, file);
    }

    public static void loadFileImage(Context context, ImageView view, File file) {
        Glide.with(context).load(file).into(view);
    }

    /** The image, blurred (on Android 12 and later; plain before). */
    public static void loadBlurImage(Context context, ImageView view, String url) {
        loadImage(context, view, url);
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            view.setRenderEffect(android.graphics.RenderEffect.createBlurEffect(25f, 25f, android.graphics.Shader.TileMode.CLAMP));
        }
    }
}
