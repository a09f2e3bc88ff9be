/*
 * A GridLayoutManager that refuses vertical scrolling; its three constructors pass their arguments
 * straight to the parent class.
 */
package com.meldatra.flower.ui.mine;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class PhotosGridLayoutManager extends GridLayoutManager {

  public PhotosGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public PhotosGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }

  public PhotosGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
    super(context, spanCount, orientation, reverseLayout);
  }

  /**
   * Returning false makes RecyclerView ignore vertical drags and flings for this grid.
   */
  @Override
  public boolean canScrollVertically() {
    return false;
  }
}
