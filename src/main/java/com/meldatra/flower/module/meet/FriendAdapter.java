/*
 * Binds each waiting user to an inflated row showing the avatar, the nickname, and an age-and-city
 * line formatted from a string resource. Tapping the greeting button hands that user to the
 * listener. The list belongs to the caller and is read at bind time.
 */
package com.meldatra.flower.module.meet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.FriendModel;
import com.meldatra.flower.widget.UserIconView;

import java.util.List;

/**
 * The users waiting in the date book, each with a button to greet them.
 */
public class FriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface FriendAdapterListener {
        void openSendDialog(FriendModel friend);
    }

    private final Context context;
    private final List<FriendModel> friends;
    private final FriendAdapterListener listener;

    public FriendAdapter(Context context, List<FriendModel> friends, FriendAdapterListener listener) {
        this.context = context;
        this.friends = friends;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_meet_friend, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FriendModel friend = friends.get(position);
        ((UserIconView) holder.itemView.findViewById(R.id.iv_avatar)).setUserIcon(friend.getAvatar());
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(friend.getNickname());
        ((TextView) holder.itemView.findViewById(R.id.tv_signature)).setText(context.getString(R.string.meet_friend_info, friend.getAge(), friend.getCity()));
        // The listener is set again on every bind, so a recycled row reports the user it now
        // shows, not the one it held before.
        holder.itemView.findViewById(R.id.tv_say_hi).setOnClickListener(v -> listener.openSendDialog(friend));
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so the caller must notify the adapter after changing
        // it.
        return friends.size();
    }
}
