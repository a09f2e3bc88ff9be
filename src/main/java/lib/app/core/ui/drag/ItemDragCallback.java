/*
 * ItemTouchHelper callback that allows dragging in all four directions, and allows horizontal
 * swipes only when enabled. Each move goes to the listener, and its boolean answer becomes
 * onMove's result. The start of a drag reports the position of the picked-up item. Both flags are
 * package-visible, start false, and are set only through ItemDragHelper.
 */
package lib.app.core.ui.drag;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drags grid items in any direction; the listener moves the data and says whether the move
 * happened.
 */
public class ItemDragCallback extends ItemTouchHelper.Callback {

    /** A dragged item over another one, and the item picked up. */
    public interface OnItemMoveListener {
        boolean onMove(int srcPosition, int targetPosition);

        void onItemSelected(int position);
    }

    private final OnItemMoveListener listener;
    boolean longPressDragEnabled;
    boolean itemSwipeEnabled;

    public ItemDragCallback(OnItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are 0 unless itemSwipeEnabled is true, so by default no swipe gesture
        // starts.
        return makeMovementFlags(drag, itemSwipeEnabled ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // A true answer makes ItemTouchHelper treat the item as moved, so the listener should have
        // moved its data before returning true.
        return listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag is reported; on release viewHolder is null, so the listener is
        // not called.
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            listener.onItemSelected(viewHolder.getAdapterPosition());
        }
    }
}
