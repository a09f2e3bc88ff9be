// Stand-in for Glide (load.resource.gif.GifDrawable): a GIF shown as one still frame.
package com.bumptech.glide.load.resource.gif;

import android.graphics.drawable.Drawable;

public class GifDrawable extends e.g.a.p.r.h.c_2 {
    public GifDrawable(Drawable frame) {
        super(frame);
    }
}
