package com.meldatra.flower.module.chat;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of a chat: a vertical holder of the message's own view.
 */
public class ChatDataItemViewHolder extends RecyclerView.ViewHolder {
    public ChatDataItemViewHolder(@NonNull LinearLayout itemView) {
        super(itemView);
    }
}
