package app.flower.common.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the face-shape cells of a horizontal row: 20dp between cells, 16dp at both ends.
 */
public class MeiXingItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        int position = parent.getChildAdapterPosition(view);
        outRect.left = Math.round((position == 0 ? 16 : 0) * density);
        outRect.right = Math.round((position == state.getItemCount() - 1 ? 16 : 20) * density);
    }
}
