// Stand-in for SimplifySpan's text unit (obfuscated g.c.a.c.g_2): coloured text, clickable when given a clickable unit.
package g.c.a.c;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class g_2 extends a {
    private final String text;
    private final int color;
    private b clickable;

    public g_2(String text, int color) {
        this.text = text;
        this.color = color;
    }

    /** Makes the text clickable. */
    public void p(b clickable) {
        this.clickable = clickable;
    }

    /** Sets the gravity. Text always sits on the line's baseline, which centred images share, so this changes nothing. */
    public void q(TextView textView, int gravity) {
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
