/*
 * Wraps an inflated EditText and a clear icon for entering a tag, with the hint taken from an XML
 * attribute. A text watcher shows the clear icon whenever the field holds text and hides it when
 * the field is empty. Tapping the icon empties the field, which fires the watcher and hides the
 * icon.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.meldatra.flower.R;

import com.meldatra.flower.util.im.SimpleTextWatcher;
import com.meldatra.flower.util.ResourceUtils;

public class InputTagEditText extends FrameLayout {
    public EditText inputEditText;

    public InputTagEditText(@NonNull Context context) {
        this(context, null);
    }

    public InputTagEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public InputTagEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.widget_input_tag_edittext, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputTagEditText);
        // Styleable index 0; without it the please-input-tag string becomes the hint.
        int hintResId = typedArray.getResourceId(0, R.string.please_input_tag);
        typedArray.recycle();

        inputEditText = findViewById(com.funnychat.mask.R.id.et_input);
        inputEditText.setHint(hintResId);
        // The text colour is fixed in code, so any colour set in the layout is replaced.
        inputEditText.setTextColor(ResourceUtils.getColor(R.color.c7666ff));

        ImageView clearView = findViewById(R.id.iv_clear);

        // The watcher runs only on changes, so until the first edit the icon's visibility is
        // whatever the layout gives it.
        inputEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean canClear = !TextUtils.isEmpty(s.toString());
                if (canClear) {
                    clearView.setVisibility(VISIBLE);
                } else {
                    clearView.setVisibility(GONE);
                }
            }
        });

        clearView.setOnClickListener(v -> inputEditText.setText(""));
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    /**
     * Replaces the hint that was read from attributes at construction.
     */
    public void setHint(@StringRes int hintResId) {
        inputEditText.setHint(hintResId);
    }
}
