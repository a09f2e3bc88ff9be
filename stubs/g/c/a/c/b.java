// Stand-in for SimplifySpan's clickable unit (obfuscated g.c.a.c.b): a tap on the text it is set on reaches the listener.
package g.c.a.c;

import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import g.c.a.b.c;

public class b extends ClickableSpan {
    private final TextView textView;
    private final c listener;
    private Object tag;

    public b(TextView textView, c listener) {
        this.textView = textView;
        this.listener = listener;
        if (!(textView.getMovementMethod() instanceof LinkMovementMethod)) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** Sets the tag handed to the listener. */
    public void q(Object tag) {
        this.tag = tag;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.a(textView, tag);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The unit keeps its own colour and gets no underline.
    }
}
