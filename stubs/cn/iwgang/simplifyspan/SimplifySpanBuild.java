// Stand-in for SimplifySpan's SimplifySpanBuild: appends units and builds the spanned text.
package cn.iwgang.simplifyspan;

import android.text.SpannableStringBuilder;

import cn.iwgang.simplifyspan.unit.BaseSpecialUnit;

public class SimplifySpanBuild {
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    /** Appends a unit. */
    public SimplifySpanBuild append(BaseSpecialUnit unit) {
        text.append(unit.toSpanned());
        return this;
    }

    /** The text built so far; later appends do not change it. */
    public SpannableStringBuilder build() {
        return new SpannableStringBuilder(text);
    }
}
