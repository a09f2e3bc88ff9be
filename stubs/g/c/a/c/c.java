// Stand-in for SimplifySpan's image unit (obfuscated g.c.a.c.c): a bitmap shown w x h in the text.
package g.c.a.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class c extends a {
    private final Drawable drawable;
    private final int width;
    private final int height;

    public c(Context context, Bitmap bitmap, int width, int height) {
        drawable = new BitmapDrawable(context.getResources(), bitmap);
        this.width = width;
        this.height = height;
    }

    /** Sets the gravity. */
    public void o(int gravity) {
        this.gravity = gravity;
    }

    /** Sets the spacing before the image, in px. */
    public void p(int px) {
        left = px;
    }

    /** Sets the spacing after the image, in px. */
    public void q(int px) {
        right = px;
    }

    @Override
    public CharSequence toSpanned() {
        return image(drawable, width, height);
    }
}
