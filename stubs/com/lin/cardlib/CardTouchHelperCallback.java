// Stand-in for cardlib's CardTouchHelperCallback: takes a swiped card's item off the list.
package com.lin.cardlib;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardTouchHelperCallback<T> {
    final RecyclerView recyclerView;
    private final List<T> items;
    final CardSetting setting;

    public CardTouchHelperCallback(RecyclerView recyclerView, List<T> items, CardSetting setting) {
        this.recyclerView = recyclerView;
        this.items = items;
        this.setting = setting;
    }

    /** The top card is being dragged. */
    @SuppressWarnings("unchecked")
    public void swiping(RecyclerView.ViewHolder holder, float dx, float dy, int direction) {
        if (setting.listener != null) {
            setting.listener.onSwiping(holder, dx, dy, direction);
        }
    }

    /** The top card went out: its item leaves the list and the stack moves up. */
    @SuppressWarnings("unchecked")
    public void swiped(RecyclerView.ViewHolder holder, int direction) {
        int position = holder.getLayoutPosition();
        T item = position >= 0 && position < items.size() ? items.remove(position) : null;
        holder.itemView.setTranslationX(0);
        holder.itemView.setTranslationY(0);
        holder.itemView.setRotation(0);
        recyclerView.getAdapter().notifyDataSetChanged();
        if (setting.listener != null) {
            setting.listener.onSwipedOut(holder, item, direction);
            if (items.isEmpty()) {
                setting.listener.onSwipedClear();
            }
        }
    }

    public float swipeThreshold() {
        return setting.getSwipeThreshold();
    }
}
