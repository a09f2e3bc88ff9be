// Stand-in for Glide's GifDrawable under its obfuscated name e.g.a.p.r.h.c_2: shows one still frame.
package e.g.a.p.r.h;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class c_2 extends DrawableWrapper {
    public c_2(Drawable frame) {
        super(frame);
    }
}
