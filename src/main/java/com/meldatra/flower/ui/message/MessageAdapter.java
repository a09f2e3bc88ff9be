/*
 * Binds a caller-owned list of RecentContact to chat rows. The name comes from ImManager's user
 * info, with the contact id as a fallback, and ImManager also fills in the last message. A tap
 * sends system accounts to the service chat and other P2P contacts to the normal chat; other
 * sessions ignore it. A touch listener records the point of each press, and the long-click
 * listener passes that point on with the row and contact.
 */
package com.meldatra.flower.ui.message;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.R;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.im.ImManager;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.utils.TimeUtils;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * The rows of the chat list: the contact, the last message, its time and the unread count. A tap
 * opens the chat, a long press the row's menu at the pressed point.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** A row was long-pressed at the point (in window coordinates). */
    public interface ItemLongClickListener {
        void onItemLongClick(View anchorView, Point point, RecentContact contact);
    }

    private final Context context;
    /**
     * Kept as the caller passed it, so the caller's changes show once the adapter is notified.
     */
    private final List<RecentContact> contacts;
    private final ItemLongClickListener longClickListener;

    public MessageAdapter(Context context, List<RecentContact> contacts, ItemLongClickListener longClickListener) {
        this.context = context;
        this.contacts = contacts;
        this.longClickListener = longClickListener;
    }

    /** The row position of the account's chat, null when it has none. */
    public Integer getPositionByAccount(String account) {
        // A linear scan that returns the first row whose contact id equals the account.
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getContactId().equals(account)) {
                return i;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecentContact contact = contacts.get(position);
        View row = holder.itemView;
        UserInfo info = ImManager.getUserInfo(contact.getContactId());
        // Without user info, the raw contact id is shown as the name and passed on to the chat
        // screens.
        String name = info != null ? info.getName() : contact.getContactId();
        ((TextView) row.findViewById(R.id.tv_name)).setText(name);
        ImManager.showLastMessage(contact, row.findViewById(R.id.tv_content));
        ((TextView) row.findViewById(R.id.tv_time)).setText(contact.getTime() > 0 ? TimeUtils.format("MM-dd HH:mm", contact.getTime()) : "");
        TextView unread = row.findViewById(R.id.tv_unread_num);
        // The unread count is hidden at 0 and capped in text above 99. For example, 150 shows
        // "99+" and 99 shows "99".
        unread.setVisibility(contact.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        unread.setText(contact.getUnreadCount() > 99 ? "99+" : String.valueOf(contact.getUnreadCount()));
        row.setOnClickListener(v -> {
            // The system-account check comes first, so such a contact opens the service chat
            // whatever its session type.
            if (CommonUtils.isSystemAccount(contact.getContactId())) {
                RouterUtils.openServiceChat(context, contact.getContactId(), name, false);
            } else if (contact.getSessionType() == SessionTypeEnum.P2P) {
                RouterUtils.openChat(context, contact.getContactId(), name);
            }
        });
        // A new Point for each bind, shared only by this row's touch and long-click listeners.
        Point pressed = new Point();
        // Stores the raw pointer position on each press. Returning false lets the event continue,
        // so click and long click still fire.
        row.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressed.set((int) event.getRawX(), (int) event.getRawY());
            }
            return false;
        });
        row.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so the tap's chat navigation does not also
            // run.
            longClickListener.onItemLongClick(v, pressed, contact);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
