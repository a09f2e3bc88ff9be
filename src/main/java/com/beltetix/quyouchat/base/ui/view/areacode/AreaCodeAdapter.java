/*
 * Backs a RecyclerView with a list of AreaCode, inflating item_area_code rows and filling their
 * name and code text. A row click passes that row's AreaCode to the listener given at
 * construction. getItem exposes the same list by position, which AreaHeaderDecoration uses to find
 * the rows that start an index. The list is held as passed, so a caller who changes it must notify
 * the adapter.
 */
package com.beltetix.quyouchat.base.ui.view.areacode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;

import java.util.List;

/** One row per area: its name and calling code; a tap hands the area to the listener. */
public class AreaCodeAdapter extends RecyclerView.Adapter<AreaCodeAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(AreaCode data);
    }

    private final List<AreaCode> areas;
    private final OnItemClickListener listener;

    public AreaCodeAdapter(List<AreaCode> areas, OnItemClickListener listener) {
        this.areas = areas;
        this.listener = listener;
    }

    public AreaCode getItem(int position) {
        return areas.get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_code, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AreaCode area = areas.get(position);
        holder.name.setText(area.getName());
        holder.code.setText(area.getCode());
        // The lambda captures the area bound now and is replaced on each rebind, so a recycled row
        // always reports its current area.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(area));
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView code;

        Holder(View itemView) {
            super(itemView);
            // The text views are looked up once per holder, not on every bind.
            name = itemView.findViewById(R.id.item_area_code_name);
            code = itemView.findViewById(R.id.item_area_code_code);
        }
    }
}
