/*
 * Grid view whose measured height is capped by a maxHeight dimension read from XML.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.meldatra.flower.R;

public class MaxHeightGridView extends GridView {

    public int maxHeight;

    public MaxHeightGridView(Context context) {
        this(context, null);
    }

    public MaxHeightGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightGridView);
        // Read from index 0 of the styleable array; without the attribute the cap is 0 px.
        maxHeight = array.getDimensionPixelSize(0, 0);
        array.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced rather than combined, so the grid measures as tall
        // as its content up to maxHeight. With the default of 0 it measures 0 px tall, and the
        // parent's own limit is ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
