/*
 * Binds each queued user to a row showing name with level, an avatar and an accept button, and
 * reports taps on that button to the listener by row position. The list is held as given, so
 * changes the caller makes to it show once the adapter is notified of them.
 */
package com.beltetix.quyouchat.room.view.lianmai;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.http.LianMaiListResponse;
import com.beltetix.quyouchat.image.ImageLoader;

import java.util.List;

/** The link-mic queue: each user with a button that takes them on the mic. */
public class LianMaiAdapter extends RecyclerView.Adapter<LianMaiAdapter.Holder> {
    private final Context context;
    private final List<LianMaiListResponse.LianMaiInfo> list;
    private final OnItemClickListener listener;

    public LianMaiAdapter(Context context, List<LianMaiListResponse.LianMaiInfo> list, OnItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_room_lianmai, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LianMaiListResponse.LianMaiInfo info = list.get(position);
        holder.name.setText(context.getString(R.string.room_lianmai_user, info.getNickname(), info.getLevel()));
        // An empty face url loads nothing into the avatar view.
        if (!TextUtils.isEmpty(info.getAppface())) {
            ImageLoader.loadAvatar(holder.avatar, info.getAppface());
        }
        // The position is read when the button is tapped, not when bound, so it stays right after
        // rows above are added or removed. A row already removed but not yet laid out gives
        // RecyclerView.NO_POSITION (-1).
        holder.accept.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks its three views up once per inflated row so binding does not search the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final View accept;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.item_room_lianmai_avatar);
            name = view.findViewById(R.id.item_room_lianmai_name);
            accept = view.findViewById(R.id.item_room_lianmai_accept);
        }
    }
}
