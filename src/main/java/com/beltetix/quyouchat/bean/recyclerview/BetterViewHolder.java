/*
 * Base row holder that keeps the factory which created it and binds one typed item.
 */
package com.beltetix.quyouchat.bean.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BetterViewHolder<T extends Visitable> extends RecyclerView.ViewHolder {

    protected ListTypeFactory typeFactory;

    public BetterViewHolder(View itemView, ListTypeFactory typeFactory) {
        super(itemView);
        this.typeFactory = typeFactory;
    }

    /**
     * Called with the item and its adapter position each time this row is bound.
     */
    public abstract void bindItem(T item, int position);
}
