// Stand-in for SimplifySpan's other.OnClickableSpanListener.
package cn.iwgang.simplifyspan.other;

import android.widget.TextView;

public interface OnClickableSpanListener {
    /** A clickable unit was tapped; tag is the one the unit was given (or null). */
    void onClick(TextView textView, Object tag);
}
