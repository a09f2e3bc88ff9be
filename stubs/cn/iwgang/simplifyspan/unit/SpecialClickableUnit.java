// Stand-in for SimplifySpan's unit.SpecialClickableUnit: a tap on the text it is set on reaches the listener.
package cn.iwgang.simplifyspan.unit;

import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.simplifyspan.other.OnClickableSpanListener;

public class SpecialClickableUnit extends ClickableSpan {
    private final TextView textView;
    private final OnClickableSpanListener listener;
    private Object tag;

    public SpecialClickableUnit(TextView textView, OnClickableSpanListener listener) {
        this.textView = textView;
        this.listener = listener;
        if (!(textView.getMovementMethod() instanceof LinkMovementMethod)) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** Sets the tag handed to the listener. */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(textView, tag);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The unit keeps its own colour and gets no underline.
    }
}
