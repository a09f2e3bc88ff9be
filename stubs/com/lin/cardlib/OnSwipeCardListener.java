// Stand-in for cardlib's OnSwipeCardListener (obfuscated com.lin.cardlib.c).
package com.lin.cardlib;

import androidx.recyclerview.widget.RecyclerView;

public abstract class c<T> {

    /** The top card is being dragged by (dx, dy) towards direction (ItemTouchHelper.LEFT or RIGHT). */
    public abstract void b(RecyclerView.ViewHolder holder, float dx, float dy, int direction);

    /** The top card, holding item, was swiped out towards direction and its item taken off the list. */
    public abstract void c(RecyclerView.ViewHolder holder, T item, int direction);

    /** The last card was swiped out. */
    public abstract void a();
}
