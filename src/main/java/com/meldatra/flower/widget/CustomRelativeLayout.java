/*
 * A RelativeLayout that keeps only the bottom system window inset and zeroes left, top and right.
 * It does this in both fitSystemWindows and onApplyWindowInsets, so content can extend under the
 * top and side system bars while still fitting above the bottom one.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

/**
 * 只保留底部的系统窗口边距，左、上、右边距置为0
 */
public class CustomRelativeLayout extends RelativeLayout {

    /**
     * No extra setup is done here. Inset handling lives only in the two overrides below.
     */
    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The rect is changed in place before super applies it. For example, insets of 0, 72,
            // 0, 126 become 0, 0, 0, 126.
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @RequiresApi(api = 20)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // replaceSystemWindowInsets returns a new WindowInsets and leaves the original
            // unchanged, so the result must be reassigned before it is passed to super.
            insets = insets.replaceSystemWindowInsets(
                0,
                0,
                0,
                insets.getSystemWindowInsetBottom()
            );

            return super.onApplyWindowInsets(insets);
        } else {
            return insets;
        }
    }

}
