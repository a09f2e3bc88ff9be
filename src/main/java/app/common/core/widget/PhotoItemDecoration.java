/*
 * Gives every grid cell the same 3dp inset on all four sides, so two neighbours end up 6dp apart.
 */
package app.common.core.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces a grid of photos: 6dp around each.
 */
public class PhotoItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, a density of 3.0 gives 9 px.
        int space = Math.round(3 * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
