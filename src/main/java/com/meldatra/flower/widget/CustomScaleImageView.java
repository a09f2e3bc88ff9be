/*
 * An ImageView whose height follows from its measured width and a width:height ratio read from XML
 * attributes. The default ratio of 1:1 gives a square. onMeasure takes the default size from the
 * incoming specs, derives the height, and hands exact specs to super.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.meldatra.flower.R;

public
/**
 * 自定义宽高比的ImageView
 */
class CustomScaleImageView extends AppCompatImageView {

    public int widthRatio  = 1;
    public int heightRatio = 1;

    public CustomScaleImageView(Context context) {
        super(context);
    }

    public CustomScaleImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.readAttributes(attrs);
    }

    public CustomScaleImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.readAttributes(attrs);
    }

    private void readAttributes(final AttributeSet attrs) {
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.CustomScaleImageView);

        // Styled attribute index 1 is read as the width ratio and index 0 as the height ratio.
        // Each defaults to 1 when unset.
        this.widthRatio = typedArray.getInteger(1, 1);
        this.heightRatio = typedArray.getInteger(0, 1);

        typedArray.recycle();
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        this.setMeasuredDimension(ImageView.getDefaultSize(0, widthMeasureSpec), ImageView.getDefaultSize(0, heightMeasureSpec));

        int measureWidth = getMeasuredWidth();
        int measureHeight = getMeasuredHeight();

        // The incoming height is replaced. For example, width 300 with ratio 4:3 gives 300 * 3 / 4
        // = 225. Integer division truncates, and widthRatio must be non-zero or this throws
        // ArithmeticException.
        measureHeight = measureWidth * this.heightRatio / this.widthRatio;

        final int finalWidth = View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.EXACTLY);
        final int finalHeight = View.MeasureSpec.makeMeasureSpec(measureHeight, View.MeasureSpec.EXACTLY);
        // Both specs are EXACTLY, so the superclass measure keeps these dimensions.
        super.onMeasure(finalWidth, finalHeight);
    }
}
