/*
 * Takes a numeric code of at most four digits, masked and spread out by letter spacing, and
 * reports it through a two-method listener. One TextWatcher added in the constructor drives both
 * callbacks. Every edit first sends the old text to beforeTextChanged. After an edit, the full
 * text goes to onTextChanged only when its length is exactly four. The listener can be set or
 * replaced at any time; with none set, edits go unreported.
 */
package com.beltetix.quyouchat.base.ui.view.codeview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * A 4-digit code entry with the digits spaced apart. The listener hears every change before it
 * happens and gets the code once all 4 digits are in.
 */
public class SeparatedEditText extends EditText {
    private static final int LENGTH = 4;

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence text);

        void beforeTextChanged(CharSequence text);
    }

    private OnTextChangedListener listener;

    public SeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter caps input at LENGTH, so afterTextChanged never sees more than four
        // characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(1.5f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (listener != null) {
                    listener.beforeTextChanged(s);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting from four digits to three reports nothing, so the listener only learns
                // of complete codes.
                if (listener != null && s.length() == LENGTH) {
                    listener.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }
}
