/*
 * Reports drags and swipes from ItemTouchHelper to an OnDragListener as adapter positions. Both
 * gestures stay off until dragEnabled or swipeEnabled is set, which DragItemHelper does.
 */
package lib.common.core.presenter.mine;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Hands a list's drags and swipes to a listener by adapter position. */
public class DragItemCallback extends ItemTouchHelper.Callback {

    public interface OnDragListener {
        /** An item dragged over another; true when the move was taken. */
        boolean onMove(int fromPosition, int toPosition);

        void onSwiped(int position);
    }

    private final OnDragListener listener;
    boolean dragEnabled;
    boolean swipeEnabled;

    public DragItemCallback(OnDragListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The flags are read when a gesture starts, so changing the two fields affects the next
        // gesture. Drags go in all four directions, swipes only sideways.
        int drag = dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        int swipe = swipeEnabled ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(drag, swipe);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is updating,
        // so the listener may receive -1.
        return listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwiped(viewHolder.getAdapterPosition());
    }
}
