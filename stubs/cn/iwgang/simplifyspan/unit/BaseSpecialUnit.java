// Stand-in for SimplifySpan's unit.BaseSpecialUnit: a piece of text with its spans.
package cn.iwgang.simplifyspan.unit;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

public abstract class BaseSpecialUnit {
    /** Gravity 2 centres the unit on the line; any other value sits it on the baseline. */
    protected int gravity;
    protected int left;
    protected int right;

    public abstract CharSequence toSpanned();

    /** One image character: the drawable w x h with the left and right spacing around it. */
    protected CharSequence image(Drawable drawable, int w, int h) {
        InsetDrawable spaced = new InsetDrawable(drawable, left, 0, right, 0);
        spaced.setBounds(0, 0, left + w + right, h);
        SpannableString s = new SpannableString("\uFFFC");
        s.setSpan(new ImageSpan(spaced, gravity == 2 ? DynamicDrawableSpan.ALIGN_CENTER : DynamicDrawableSpan.ALIGN_BASELINE),
                0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
