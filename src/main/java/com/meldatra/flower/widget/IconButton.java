/*
 * Draws a plain View whose background swaps between a normal and an optional pressed resource as
 * touches begin and end, both read from XML attributes. The constructor reads the two resources
 * and applies the normal one. onTouchEvent swaps backgrounds and then defers to View for click
 * handling.
 */
package com.meldatra.flower.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.meldatra.flower.R;

public class IconButton extends View {
    public int normalBgResId;
    public int pressedBgResId;

    public IconButton(Context context) {
        this(context, null);
    }

    public IconButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public IconButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconButton);
        normalBgResId = typedArray.getResourceId(0, R.mipmap.ic_launcher);
        // Styleable index 1; it stays -1 when absent, so onTouchEvent skips all swapping.
        pressedBgResId = typedArray.getResourceId(1, -1);
        typedArray.recycle();

        applyNormalBackground();
    }

    private void applyNormalBackground() {
        setBackgroundResource(normalBgResId);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button keeps its current background and only gets the default View handling.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        // -1 means no pressed background was configured
        if (pressedBgResId != -1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setBackgroundResource(pressedBgResId);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    setBackgroundResource(normalBgResId);
                    break;
            }
        }
        // super runs for every event, so click listeners and the pressed state behave as for any
        // View.
        return super.onTouchEvent(event);
    }
}
