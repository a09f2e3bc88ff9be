/*
 * Binds a caller-owned list of recent contacts into RecyclerView rows, looking up each peer's
 * profile through the IM kit by contact id. One id, set from outside, marks the row whose account
 * matches it. A click hands the row's current position to the single listener the caller
 * registers.
 */
package com.beltetix.quyouchat.msg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.EasyChatRecentContact;
import com.beltetix.quyouchat.image.ImageLoader;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/** The chats strip: each peer's avatar, name and unread count; the open chat is marked. */
public class RecentContactAdapter extends RecyclerView.Adapter<RecentContactAdapter.Holder> {
    private final Context context;
    private final List<EasyChatRecentContact> contacts;
    private OnItemClickListener listener;
    /**
     * Contact id of the marked row; null marks none. Setting it redraws nothing by itself, so the
     * mark moves only when rows are bound again.
     */
    private String selectedId;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The list is kept by reference, not copied; the caller changes it and then notifies this
     * adapter.
     */
    public RecentContactAdapter(Context context, List<EasyChatRecentContact> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_easy_chat_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        EasyChatRecentContact item = contacts.get(position);
        String account = item.getRecentContact().getContactId();
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        // With no profile from the provider, the loader receives null for the avatar.
        ImageLoader.loadAvatar(holder.avatar, info == null ? null : info.getAvatar());
        holder.name.setText(UserInfoHelper.getUserDisplayName(account));
        holder.unread.setVisibility(item.getUnReadCount() > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 read "99+", so 150 shows "99+"; at 0 the line above hides the badge.
        holder.unread.setText(item.getUnReadCount() > 99 ? "99+" : String.valueOf(item.getUnReadCount()));
        holder.itemView.setSelected(account.equals(selectedId));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, not captured at bind, so a row moved since
                // binding reports its present index.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView unread;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.item_easy_chat_avatar);
            name = view.findViewById(R.id.item_easy_chat_name);
            unread = view.findViewById(R.id.item_easy_chat_unread);
        }
    }
}
