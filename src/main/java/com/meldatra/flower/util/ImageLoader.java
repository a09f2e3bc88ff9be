/*
 * Wraps Glide loads for image views; most public methods are aliases of loadImage that differ only
 * in argument order. Locked covers and private pictures load normally and then get a dark colour
 * filter. loadCover clears any filter first, so a view used for both kinds of cover does not keep
 * the veil.
 */
package com.meldatra.flower.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads images (web addresses or files) into image views through Glide.
 */
public final class ImageLoader {
    /**
     * ARGB colour passed to setColorFilter, which applies it over the drawn picture.
     */
    private static final int LOCKED_VEIL = 0xcc000000;

    private ImageLoader() {
    }

    public static void loadImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadAvatar(Context context, String url, ImageView view) {
        loadImage(context, view, url);
    }

    public static void loadLocalImage(Context context, ImageView view, String path) {
        // Wrapping the path in a File selects the File overload, so the load goes through
        // loadFileImage.
        loadImage(context, view, new File(path));
    }

    public static void load(Context context, ImageView view, String url) {
        loadImage(context, view, url);
    }

    public static void load(Context context, String url, ImageView view) {
        loadImage(context, view, url);
    }

    public static void loadAvatar(Context context, ImageView view, String url) {
        loadImage(context, view, url);
    }

    /** A video's cover. */
    public static void loadCover(Context context, ImageView view, String url) {
        // A view that earlier showed a locked cover keeps its colour filter, so the filter is
        // cleared before an ordinary cover loads.
        view.clearColorFilter();
        loadImage(context, view, url);
    }

    /** The cover of a video only VIPs may watch: veiled. */
    public static void loadLockedWideCover(Context context, ImageView view, String url) {
        loadLocked(context, view, url);
    }

    public static void loadLockedTallCover(Context context, ImageView view, String url) {
        loadLocked(context, view, url);
    }

    /** size: the video's "width,height". */
    public static void loadLockedSquareCover(Context context, ImageView view, String size, String url) {
        loadLocked(context, view, url);
    }

    private static void loadLocked(Context context, ImageView view, String url) {
        loadImage(context, view, url);
        // The filter is kept on the ImageView, not on the image, so it still applies after Glide
        // sets the loaded drawable.
        view.setColorFilter(LOCKED_VEIL);
    }

    /** A picture of a post only VIPs may see: veiled. */
    public static void loadPrivateImage(Context context, ImageView view, String url) {
        loadLocked(context, view, url);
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
        // RenderEffect exists from API 31 on; the blur, with radius 25 in both directions, covers
        // the whole view.
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            view.setRenderEffect(android.graphics.RenderEffect.createBlurEffect(25f, 25f, android.graphics.Shader.TileMode.CLAMP));
        }
    }
}
