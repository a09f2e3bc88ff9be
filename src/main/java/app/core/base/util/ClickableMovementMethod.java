/*
 * One shared, stateless instance that handles only down and up touches on a text: it finds the
 * character under the finger and, when a clickable span covers it, claims the touch and runs the
 * first such span's click on up.
 */
package app.core.base.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the links of a text be tapped while a tap beside them still reaches the text's own
 * click listener.
 */
public final class ClickableMovementMethod extends LinkMovementMethod {
    private static final ClickableMovementMethod INSTANCE = new ClickableMovementMethod();

    private ClickableMovementMethod() {
    }

    public static ClickableMovementMethod getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            // Returning false for other actions and for touches off a link lets the TextView
            // handle them itself, so its click listener still fires.
            return false;
        }
        // Converts from view to layout coordinates: padding is removed and scroll added.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        }
        return true;
    }
}
