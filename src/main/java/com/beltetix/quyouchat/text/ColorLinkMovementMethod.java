/*
 * Extends link touch handling: the link under a finger-down gets a background span in the given
 * colour until the finger lifts or the gesture is cancelled. Every event is then passed on to
 * LinkMovementMethod, which performs the click. The span in pressed is the only state shared
 * between the down and up events.
 */
package com.beltetix.quyouchat.text;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/** Link taps that tint the pressed link's background with a colour while the finger is down. */
public class ColorLinkMovementMethod extends LinkMovementMethod {
    private final int color;
    private BackgroundColorSpan pressed;

    public ColorLinkMovementMethod(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The touch point is moved into layout coordinates by removing padding and adding
            // scroll; e.g. y 120 with top padding 20 and scrollY 300 gives 400.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            if (widget.getLayout() != null) {
                int line = widget.getLayout().getLineForVertical(y);
                int offset = widget.getLayout().getOffsetForHorizontal(line, x);
                // Looks only for spans at that exact offset; when there are several, only the
                // first is tinted, over its whole range.
                ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
                if (links.length > 0) {
                    pressed = new BackgroundColorSpan(color);
                    buffer.setSpan(pressed, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pressed != null) {
            // Removes the tint and the selection the base class set on the link; an up or cancel
            // with no tint of ours skips this branch.
            buffer.removeSpan(pressed);
            pressed = null;
            Selection.removeSelection(buffer);
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
