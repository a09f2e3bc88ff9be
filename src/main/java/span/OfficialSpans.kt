package span

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import com.beltetix.quyouchat.bean.OfficialTextChild

/** The run as styled text: its size (sp), its colour (#RRGGBB) and underline. */
fun OfficialTextChild.toSpan(): CharSequence {
    val span = SpannableString(text ?: "")
    val end = span.length
    span.setSpan(AbsoluteSizeSpan(textSize.toInt(), true), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    textColor?.takeIf { it.isNotEmpty() }?.let { color ->
        try {
            span.setSpan(ForegroundColorSpan(Color.parseColor(color)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: IllegalArgumentException) {
            // not a colour: the text keeps the view's
        }
    }
    if (isShowUnderLine == 1) {
        span.setSpan(UnderlineSpan(), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return span
}
