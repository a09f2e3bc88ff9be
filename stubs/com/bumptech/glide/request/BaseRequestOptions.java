// Stand-in for Glide (request.BaseRequestOptions): the options shared by
// RequestOptions and RequestBuilder. Only placeholder and error drawables change what is shown here;
// the other options concern caching, decoding and animation, none of which this stand-in does.
package com.bumptech.glide.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    int placeholderId;
    Drawable placeholder;
    int errorId;
    Drawable error;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        placeholder = null;
        return self();
    }

    public T placeholder(Drawable drawable) {
        placeholder = drawable;
        placeholderId = 0;
        return self();
    }

    public T error(int resourceId) {
        errorId = resourceId;
        error = null;
        return self();
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        return self();
    }

    public T priority(Priority priority) {
        return self();
    }

    public T skipMemoryCache(boolean skip) {
        return self();
    }

    public T transform(Transformation<Bitmap> transformation) {
        return self();
    }

    public T dontAnimate() {
        return self();
    }

    protected void copyFrom(BaseRequestOptions<?> other) {
        // Only a non-zero id or a non-null drawable counts as set here; Glide tracks set options
        // by flags, so an explicit placeholder(0) in the applied options overrides there but not
        // here.
        if (other.placeholderId != 0 || other.placeholder != null) {
            placeholderId = other.placeholderId;
            placeholder = other.placeholder;
        }
        if (other.errorId != 0 || other.error != null) {
            errorId = other.errorId;
            error = other.error;
        }
    }

    protected Drawable placeholderDrawable(Context context) {
        return placeholder != null ? placeholder : placeholderId != 0 ? context.getDrawable(placeholderId) : null;
    }

    protected Drawable errorDrawable(Context context) {
        return error != null ? error : errorId != 0 ? context.getDrawable(errorId) : placeholderDrawable(context);
    }
}
