// Stand-in for Glide (RequestBuilder). Only the backend stand-in (setting backend.url) is fetched from: the
// target gets the placeholder at once, then on the main looper the resource made from a local model (resource
// id, File, file path, asset or content/file Uri) or an image the backend stand-in serves or, for another
// remote URL, from the placeholder (a blank drawable when none is set); a missing model or unreadable local
// file ends in the failure path with the error drawable.
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestBuilder<T> extends BaseRequestOptions<RequestBuilder<T>> {
    static final int AS_DRAWABLE = 0;
    static final int AS_GIF = 1;
    static final int AS_BITMAP = 2;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // The latest request per view: an older one still queued for that view is dropped.
    private static final Map<ImageView, RequestBuilder<?>> SHOWING = new WeakHashMap<>();

    private final Context context;
    private final int as;
    private Object model;
    private final List<RequestListener<T>> listeners = new ArrayList<>();

    RequestBuilder(Context context, int as) {
        this.context = context;
        this.as = as;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> apply(BaseRequestOptions<?> options) {
        copyFrom(options);
        return this;
    }

    public RequestBuilder<T> transition(DrawableTransitionOptions options) {
        return this;
    }

    /**
     * This appends, so every listener given to one builder is told, in order; Glide's listener()
     * drops the earlier ones, and only its addListener() appends.
     */
    public RequestBuilder<T> listener(RequestListener<T> listener) {
        listeners.add(listener);
        return this;
    }

    public void into(ImageView view) {
        // Unlike Glide, no crop or fit is derived from the view's scale type, so the resource is
        // set as it was decoded.
        SHOWING.put(view, this);
        start(new Target<T>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                view.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                view.setImageDrawable(errorDrawable);
            }

            @Override
            public void onResourceReady(T resource, Transition<? super T> transition) {
                if (resource instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) resource);
                } else {
                    view.setImageDrawable((Drawable) resource);
                }
            }
        }, view);
    }

    public <Y extends Target<T>> Y into(Y target) {
        start(target, null);
        return target;
    }

    private void start(Target<T> target, ImageView view) {
        // The placeholder goes up at once even for a null model, and the failure follows on the
        // next main-looper turn; Glide fails a null model synchronously, without showing the
        // placeholder first.
        target.onLoadStarted(placeholderDrawable(context));
        MAIN.post(() -> {
            if (view == null || SHOWING.get(view) == this) {
                finish(target);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void finish(Target<T> target) {
        boolean handled = false;
        Drawable drawable = model == null || "".equals(model) ? null : decode();
        if (drawable == null) {
            GlideException e = new GlideException(model == null || "".equals(model)
                    ? "Received null model" : "Failed to load resource from " + model);
            for (RequestListener<T> l : listeners) {
                handled |= l.onLoadFailed(e, model, target, true);
            }
            if (!handled) {
                target.onLoadFailed(errorDrawable(context));
            }
            return;
        }
        // Any decoded drawable is wrapped as a GifDrawable, whereas Glide's asGif fails on a
        // source that is not a GIF.
        T resource = (T) (as == AS_BITMAP ? toBitmap(drawable) : as == AS_GIF ? new GifDrawable(drawable) : drawable);
        for (RequestListener<T> l : listeners) {
            // Every load reports DataSource LOCAL and isFirstResource true, backend images
            // included; Glide reports the actual source.
            handled |= l.onResourceReady(resource, model, target, DataSource.LOCAL, true);
        }
        if (!handled) {
            target.onResourceReady(resource, null);
        }
    }

    private Drawable decode() {
        if (model instanceof Integer) {
            try {
                return context.getDrawable((Integer) model);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        if (model instanceof File) {
            return decodeFile(((File) model).getPath());
        }
        Uri uri = Uri.parse(model.toString());
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            String backend = System.getProperty("backend.url");
            Drawable served = backend != null && model.toString().startsWith(backend) ? fetch(model.toString()) : null;
            if (served != null) {
                return served;
            }
            Drawable placeholder = placeholderDrawable(context);
            return placeholder != null ? placeholder : new ColorDrawable(Color.TRANSPARENT);
        }
        if ("file".equals(scheme) && uri.getPath() != null && uri.getPath().startsWith("/android_asset/")) {
            try (InputStream in = context.getAssets().open(uri.getPath().substring("/android_asset/".length()))) {
                return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                return null;
            }
        }
        if (scheme == null || "file".equals(scheme)) {
            return decodeFile(uri.getPath());
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** An image the backend stand-in serves; null when it serves none there. */
    private Drawable fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private Drawable decodeFile(String path) {
        Bitmap bitmap = path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
