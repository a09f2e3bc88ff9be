// Stand-in for SimplifySpan's unit.SpecialTextUnit: coloured text, clickable when given a clickable unit.
package cn.iwgang.simplifyspan.unit;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class SpecialTextUnit extends BaseSpecialUnit {
    private final String text;
    private final int color;
    private SpecialClickableUnit clickable;

    public SpecialTextUnit(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public void setClickableUnit(SpecialClickableUnit clickable) {
        this.clickable = clickable;
    }

    /** Text always sits on the line's baseline, which centred images share, so this changes nothing. */
    public void setGravity(TextView textView, int gravity) {
    }

    @Override
    public CharSequence toSpanned() {
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (clickable != null) {
            s.setSpan(clickable, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
