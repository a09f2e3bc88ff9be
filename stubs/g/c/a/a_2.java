// Stand-in for SimplifySpan's span builder (obfuscated g.c.a.a_2): appends units and builds the spanned text.
package g.c.a;

import android.text.SpannableStringBuilder;

import g.c.a.c.a;

public class a_2 {
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    /** Appends a unit. */
    public a_2 b(a unit) {
        text.append(unit.toSpanned());
        return this;
    }

    /** The text built so far; later appends do not change it. */
    public SpannableStringBuilder d() {
        return new SpannableStringBuilder(text);
    }
}
