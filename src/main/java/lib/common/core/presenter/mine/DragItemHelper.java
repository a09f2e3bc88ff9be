/*
 * Attaches an ItemTouchHelper built on a DragItemCallback and toggles that callback's gesture
 * flags.
 */
package lib.common.core.presenter.mine;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Long-press drag (and swipe) of a list's items, reported to a DragItemCallback listener. */
public class DragItemHelper extends ItemTouchHelper {
    private final DragItemCallback callback;

    public DragItemHelper(DragItemCallback.OnDragListener listener) {
        this(new DragItemCallback(listener));
    }

    /**
     * The callback is passed in so it can be both given to super and kept here. The setters below
     * change its fields, and each change takes effect from the next gesture.
     */
    private DragItemHelper(DragItemCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void attach(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }

    public void setDragEnabled(boolean enabled) {
        callback.dragEnabled = enabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        callback.swipeEnabled = enabled;
    }
}
