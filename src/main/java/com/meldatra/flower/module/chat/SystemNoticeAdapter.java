/*
 * Loops a list of notice lines: with more than one notice it reports Integer.MAX_VALUE items and
 * maps each position back onto the list with a modulo.
 */
package com.meldatra.flower.module.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.R;

import java.util.List;

/**
 * The chat's system notices, one line each, scrolled through in turn: several go round without
 * end.
 */
public class SystemNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> notices;

    public SystemNoticeAdapter(Context context, List<String> notices) {
        this.context = context;
        this.notices = notices;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_system_notice, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_notice)).setText(notices.get(position % notices.size()));
    }

    @Override
    public int getItemCount() {
        // Example: 3 notices give MAX_VALUE positions, and position 7 shows notice 7 % 3 = 1. One
        // notice gives one item, and a null or empty list gives 0, so the modulo never divides by
        // zero.
        return notices == null ? 0 : notices.size() > 1 ? Integer.MAX_VALUE : notices.size();
    }
}
