package com.meldatra.flower.util.im;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher whose callbacks do nothing until overridden.
 */
public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s instanceof Editable) {
            onCursorChanged((Editable) s, start, count, count == 0);
        }
    }

    /**
     * Where the caret stands after a change: at start when align (text was only removed), else
     * after the offset characters put in at start.
     */
    public void onCursorChanged(Editable s, int start, int offset, boolean align) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
