/*
 * Every public method here is a named entry point into the one private into helper, which builds
 * Glide options from a placeholder resource and a cache flag and starts the request on the view.
 * Most names differ only in wording. The variants pass a URL string, a resource id or a fallback
 * choice, with placeholder 0 meaning none and the memory cache on unless a caller turns it off.
 */
package com.beltetix.quyouchat.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into views through Glide: remote URLs, local paths, resources. An empty address
 * shows the placeholder.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    /**
     * A null view returns at once, so no request is made; the model goes to Glide as given, either
     * a String address or an Integer resource id.
     */
    private static void into(ImageView view, Object model, int placeholder, boolean useCache) {
        if (view == null) {
            return;
        }
        // useCache false only skips Glide's memory cache, so a reload can still be served from its
        // disk cache.
        RequestOptions options = new RequestOptions().skipMemoryCache(!useCache);
        // 0 stands for no placeholder; any other id is shown both while loading and when the load
        // fails.
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        // The request is bound to the view's context, so Glide ties it to that context's
        // lifecycle.
        RequestBuilder<?> request = Glide.with(view.getContext()).load(model).apply(options);
        request.into(view);
    }

    public static void load(ImageView view, String url) {
        into(view, url, 0, true);
    }

    public static void load(ImageView view, String url, int placeholder) {
        into(view, url, placeholder, true);
    }

    public static void load(ImageView view, String url, boolean useCache) {
        into(view, url, 0, useCache);
    }

    public static void loadImage(ImageView view, String url) {
        into(view, url, 0, true);
    }

    public static void loadImage(ImageView view, String url, int placeholder) {
        into(view, url, placeholder, true);
    }

    public static void loadImage(ImageView view, String url, boolean useCache) {
        into(view, url, 0, useCache);
    }

    public static void display(ImageView view, String url) {
        into(view, url, 0, true);
    }

    public static void displayImage(ImageView view, String url) {
        into(view, url, 0, true);
    }

    public static void loadAvatar(ImageView view, String url) {
        into(view, url, 0, true);
    }

    /** The blur is drawn by the server's thumbnail; locally the image shows as it is. */
    public static void loadBlurredImage(ImageView view, String url) {
        into(view, url, 0, true);
    }

    public static void loadDraweeImage(ImageView view, String url) {
        into(view, url, 0, true);
    }

    public static void loadGiftImage(ImageView view, String url, int placeholder) {
        into(view, url, placeholder, true);
    }

    public static void loadWithPlaceholder(ImageView view, String url, int placeholder) {
        into(view, url, placeholder, true);
    }

    public static void loadResource(ImageView view, int resId) {
        into(view, resId, 0, true);
    }

    public static void loadResource(ImageView view, int resId, int radius) {
        into(view, resId, 0, true);
    }

    public static void loadDefault(ImageView view, String url) {
        into(view, url, 0, true);
    }

    public static void loadUrl(ImageView view, String url) {
        into(view, url, 0, true);
    }

    public static void loadImageWithPlaceholder(ImageView view, String url, int placeholder) {
        into(view, url, placeholder, true);
    }

    /** The first address when there is one, else the fallback. */
    public static void loadWithFallback(ImageView view, String url, String fallback) {
        // A null or empty url switches to fallback: loadWithFallback(v, "", "b.png") loads
        // "b.png", while a url of "a.png" loads "a.png"; the fallback itself is not checked.
        into(view, url == null || url.isEmpty() ? fallback : url, 0, true);
    }

    public static void loadColor(ImageView view, int colorRes) {
        // The color id goes to Glide as an int resource, the same way loadResource passes its id.
        into(view, colorRes, 0, true);
    }
}
