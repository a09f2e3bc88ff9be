/*
 * Wraps an ItemDragCallback in an ItemTouchHelper and keeps a reference to it, so that the setters
 * can switch its long-press drag and swipe flags after construction. Both stay off until set.
 */
package lib.app.core.ui.drag;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Reorders a list's items by long-press drag.
 */
public class ItemDragHelper extends ItemTouchHelper {
    private final ItemDragCallback callback;

    public ItemDragHelper(ItemDragCallback.OnItemMoveListener listener) {
        this(new ItemDragCallback(listener));
    }

    private ItemDragHelper(ItemDragCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        callback.longPressDragEnabled = enabled;
    }

    public void setItemSwipeEnabled(boolean enabled) {
        callback.itemSwipeEnabled = enabled;
    }
}
