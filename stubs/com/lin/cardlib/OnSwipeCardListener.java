// Stand-in for cardlib's OnSwipeCardListener.
package com.lin.cardlib;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnSwipeCardListener<T> {

    /** The top card is being dragged by (dx, dy) towards direction (ItemTouchHelper.LEFT or RIGHT). */
    public abstract void onSwiping(RecyclerView.ViewHolder holder, float dx, float dy, int direction);

    /** The top card, holding item, was swiped out towards direction and its item taken off the list. */
    public abstract void onSwipedOut(RecyclerView.ViewHolder holder, T item, int direction);

    /** The last card was swiped out. */
    public abstract void onSwipedClear();
}
