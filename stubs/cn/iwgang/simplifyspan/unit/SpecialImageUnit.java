// Stand-in for SimplifySpan's unit.SpecialImageUnit: a bitmap shown w x h in the text.
package cn.iwgang.simplifyspan.unit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class SpecialImageUnit extends BaseSpecialUnit {
    private final Drawable drawable;
    private final int width;
    private final int height;

    public SpecialImageUnit(Context context, Bitmap bitmap, int width, int height) {
        drawable = new BitmapDrawable(context.getResources(), bitmap);
        this.width = width;
        this.height = height;
    }

    public void setGravity(int gravity) {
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
