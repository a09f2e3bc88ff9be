// Stand-in for Glide (RequestManager): starts requests for drawables, GIFs or bitmaps.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<Drawable>(context, RequestBuilder.AS_DRAWABLE).load(model);
    }

    public RequestBuilder<GifDrawable> asGif() {
        return new RequestBuilder<>(context, RequestBuilder.AS_GIF);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context, RequestBuilder.AS_BITMAP);
    }
}
