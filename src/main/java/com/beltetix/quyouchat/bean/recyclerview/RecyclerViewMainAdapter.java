/*
 * Renders a mixed list through a ListTypeFactory: each item asks the factory for its view type,
 * that type is inflated, and the factory wraps the view in a holder that binds the item.
 */
package com.beltetix.quyouchat.bean.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewMainAdapter extends RecyclerView.Adapter<BetterViewHolder>{

    private ListTypeFactory mTypeFactory;

    /**
     * Held by reference, not copied, so changes to the caller's list show up only after the
     * adapter's notify calls.
     */
    private List<Visitable> mVisitables;

    public RecyclerViewMainAdapter(ListTypeFactory typeFactory, List<Visitable> visitables) {
        mTypeFactory = typeFactory;
        mVisitables = visitables;
    }

    @Override
    public int getItemCount() {
        return mVisitables.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mVisitables.get(position).type(mTypeFactory);
    }

    @Override
    public void onBindViewHolder(BetterViewHolder holder, int position) {
        // The raw holder accepts any Visitable, so a holder whose item type does not match throws
        // ClassCastException here.
        holder.bindItem(mVisitables.get(position),position);
    }

    // the view type is used as the layout resource id
    @Override
    public BetterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        return mTypeFactory.onCreateViewHolder(itemView, viewType);
    }
}
