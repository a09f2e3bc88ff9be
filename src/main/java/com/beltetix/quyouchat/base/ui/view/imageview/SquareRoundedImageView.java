/*
 * Measures the rounded image view as a square whose side is the width it is given, then lets the
 * rounded-corner base class measure at that size and rebuild its mask.
 */
package com.beltetix.quyouchat.base.ui.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SquareRoundedImageView extends RoundedImageView{
    /**
     * @param context context
     */
    public SquareRoundedImageView(Context context) {
        super(context);
    }

    /**
     * @param context context
     * @param attrs   AttributeSet
     */
    public SquareRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context      context
     * @param attrs        AttributeSet
     * @param defStyleAttr 默认样式属性
     */
    public SquareRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 以测量宽度作为边长，测量成正方形
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec size under AT_MOST or EXACTLY, and 0 when the width
        // is unspecified, so an unconstrained width gives a 0 by 0 view.
        setMeasuredDimension(ImageView.getDefaultSize(0, widthMeasureSpec), ImageView.getDefaultSize(0, heightMeasureSpec));
        final int WIDTH = getMeasuredWidth();
        final int HEIGHT = getMeasuredHeight();

        final int CHILD_WIDTH_MEASURE_SPEC = View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY);
        // Both specs carry the width, so a parent giving width exactly 240 and height at most 500
        // gets a 240 by 240 view.
        final int CHILD_HEIGHT_MEASURE_SPEC = View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY);
        super.onMeasure(CHILD_WIDTH_MEASURE_SPEC, CHILD_HEIGHT_MEASURE_SPEC);
    }
}
