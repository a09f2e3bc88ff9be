package com.meldatra.flower.ui.message.family;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the family chat: a vertical LinearLayout holding the message's view.
 */
public class FamilyChatItemViewHolder extends RecyclerView.ViewHolder {
    public FamilyChatItemViewHolder(View itemView) {
        super(itemView);
    }
}
