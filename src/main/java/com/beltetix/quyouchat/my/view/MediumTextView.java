package com.beltetix.quyouchat.my.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text in medium weight (between regular and bold). */
public class MediumTextView extends AppCompatTextView {
    public MediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }
}
