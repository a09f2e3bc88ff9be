/*
 * Recycler view whose measured height is capped by a maxHeight dimension read from XML.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.R;

public class MaxHeightRecyclerView extends RecyclerView {

    public int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Read from index 0 of the styleable array; a missing attribute gives a cap of 0 px.
        maxHeight = array.getDimensionPixelSize(0, 0);
        array.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is discarded and replaced by AT_MOST maxHeight, so the list
        // measures no taller than maxHeight whatever its parent allows, and measures 0 px tall
        // when the attribute is absent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
