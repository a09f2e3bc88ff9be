/*
 * Measures an image view so its width is the width from the parent's measure spec and its height
 * follows the drawable's intrinsic aspect ratio, rounded up; without a drawable, normal image-view
 * measuring applies.
 */
package com.beltetix.quyouchat.base.ui.view.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 宽度取测量宽度，高度按图片宽高比缩放
 */
public class ResizableImageView extends AppCompatImageView {
    public ResizableImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // For example, a width of 301 with a 200 by 100 drawable gives 150.5, which rounds up
            // to 151.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
