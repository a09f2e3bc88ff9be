// Stand-in for Glide (load.resource.gif.GifDrawable): a GIF shown as one still frame.
package com.bumptech.glide.load.resource.gif;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class GifDrawable extends DrawableWrapper {
    public GifDrawable(Drawable frame) {
        super(frame);
    }
}
