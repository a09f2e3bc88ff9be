package richtext.span.build;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import richtext.span.build.unit.ImageSpanUnit;

/** Builds a text of plain parts and picture parts. */
public class SpanBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public SpanBuilder appendText(CharSequence part) {
        text.append(part);
        return this;
    }

    public SpanBuilder append(CharSequence part) {
        return appendText(part);
    }

    /** A picture in the text, standing in for one character. */
    public SpanBuilder appendUnit(ImageSpanUnit unit) {
        int start = text.length();
        text.append("\uFFFC");
        text.setSpan(unit.toSpan(), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return text;
    }
}
