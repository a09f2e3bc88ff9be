package com.meldatra.flower.util.im;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An emoji drawn in text, at the size of the text around it.
 */
public class EmojiSpan extends ImageSpan {
    public EmojiSpan(Drawable drawable) {
        super(drawable, ALIGN_BOTTOM);
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = super.getDrawable();
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, 54, 54);
        }
        return drawable;
    }
}
