package com.beltetix.quyouchat.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images (URLs, file paths, resources) into views through Glide. The placeholder variants
 * show the given resource until the image is there; the avatar and default variants show none.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    public static void load(ImageView view, String url, int placeholderRes) {
        Glide.with(view.getContext()).load(url).apply(new RequestOptions().placeholder(placeholderRes)).into(view);
    }

    /** skipCache: load the file again even if it is in the memory cache (a changed local file). */
    public static void load(ImageView view, String url, boolean skipCache) {
        Glide.with(view.getContext()).load(url).apply(new RequestOptions().skipMemoryCache(skipCache)).into(view);
    }

    public static void loadImage(ImageView view, String url) {
        load(view, url);
    }

    public static void loadImage(ImageView view, String url, int placeholderRes) {
        load(view, url, placeholderRes);
    }

    public static void loadImage(ImageView view, String url, boolean skipCache) {
        load(view, url, skipCache);
    }

    public static void loadWithPlaceholder(ImageView view, String url, int placeholderRes) {
        load(view, url, placeholderRes);
    }

    public static void loadImageWithPlaceholder(ImageView view, String url, int placeholderRes) {
        load(view, url, placeholderRes);
    }

    public static void loadGiftImage(ImageView view, String url, int placeholderRes) {
        load(view, url, placeholderRes);
    }

    public static void display(ImageView view, String url) {
        load(view, url);
    }

    public static void displayImage(ImageView view, String url) {
        load(view, url);
    }

    public static void loadUrl(ImageView view, String url) {
        load(view, url);
    }

    public static void loadAvatar(ImageView view, String url) {
        load(view, url);
    }

    public static void loadDefault(ImageView view, String url) {
        load(view, url);
    }

    public static void loadDraweeImage(ImageView view, String url) {
        load(view, url);
    }

    /** The first URL, or the second when the first is empty. */
    public static void loadWithFallback(ImageView view, String url, String fallback) {
        load(view, url == null || url.isEmpty() ? fallback : url);
    }

    public static void loadResource(ImageView view, int resId) {
        Glide.with(view.getContext()).load(resId).into(view);
    }

    /** Fills the view with the colour resource. */
    public static void loadColor(ImageView view, int colorRes) {
        view.setImageResource(colorRes);
    }
}
