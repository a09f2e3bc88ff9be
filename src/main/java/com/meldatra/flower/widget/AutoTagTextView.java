/*
 * Shows a string in a TextView and breaks it once, at the last space that fits the width. The
 * width is recorded in onSizeChanged, and the text is reapplied whenever the width changes.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoTagTextView extends AppCompatTextView {
    public String tagText;

    public int lastWidth;

    public AutoTagTextView(Context context) {
        super(context);
    }

    public AutoTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTxt(String tagText) {
        this.tagText = tagText;

        applyWrappedText();
    }

    private void applyWrappedText() {
        if (tagText == null) {
            return;
        }
        float txtSize = getPaint().measureText(tagText);
        // Before the first size change lastWidth is 0, so the text is set unbroken.
        if (lastWidth > 0 && txtSize > lastWidth) {
            int numbers = getPaint().breakText(tagText.toCharArray(), 0, tagText.length(),
                    lastWidth - getCompoundPaddingLeft() - getCompoundPaddingRight(), null);
            String substr = tagText.substring(0, numbers);
            // For "red blue green" where "red blue gr" fits, idx is 8 and the text becomes "red
            // blue\n green". With no space, the break goes before the first character.
            int idx = substr.lastIndexOf(" ");
            if (idx < 0) {
                idx = 0;
            }

            StringBuilder ssb = new StringBuilder(tagText);
            ssb.insert(idx, "\n");
            super.setText(ssb.toString());
        } else {
            super.setText(tagText);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (lastWidth != getWidth() ) {
            lastWidth = getWidth();
            applyWrappedText();
        }
    }




}
