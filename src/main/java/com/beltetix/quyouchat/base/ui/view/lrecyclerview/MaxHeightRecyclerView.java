/*
 * Caps the list's height at a size read from a layout attribute. The attribute-taking constructors
 * read it once, and onMeasure then swaps the parent's height spec for an AT_MOST spec of that size
 * whenever it is positive, so the list can still shrink to fit its content.
 */
package com.beltetix.quyouchat.base.ui.view.lrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.StyleableIds;

public class MaxHeightRecyclerView extends RecyclerView {

  /**
   * Stays 0 for the context-only constructor. A match_parent or wrap_content value reads as
   * negative, so any value of 0 or less turns the cap off in onMeasure.
   */
  private int maxHeight;

  public MaxHeightRecyclerView(Context context) {
    super(context);
  }

  public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    parseAttributes(context, attrs);
  }

  public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    parseAttributes(context, attrs);
  }

  private void parseAttributes(Context context, AttributeSet attrs) {
    TypedArray attributes =
        context.obtainStyledAttributes(attrs, StyleableIds.MaxHeightRecyclerView);
    maxHeight =
        attributes.getLayoutDimension(StyleableIds.MaxHeightRecyclerView_maxHeight, maxHeight);
    attributes.recycle();
  }

  @Override protected void onMeasure(int widthSpec, int heightSpec) {
    if (maxHeight > 0) {
      // For example, with a cap of 300 px and 500 px of items, the list measures at 300 and
      // scrolls; with 100 px of items it measures at 100.
      heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
    }
    super.onMeasure(widthSpec, heightSpec);
  }
}
