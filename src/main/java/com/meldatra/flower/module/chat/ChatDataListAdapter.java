/*
 * Turns a list of IM messages into chat rows. Every position uses the same holder, a vertical
 * LinearLayout, and each bind replaces its child with a new item view picked by the message's
 * content type. The time of the message before it is passed to the item view; 0 is passed instead
 * at the top and at the selected position. The list belongs to the caller and is changed in place
 * by updateMessage and clearMessages, and setting the VIP type redraws every row.
 */
package com.meldatra.flower.module.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.util.im.MessageType;
import com.meldatra.flower.widget.im.ChatDynamicItemView;
import com.meldatra.flower.widget.im.ChatExpressionItemView;
import com.meldatra.flower.widget.im.ChatFamilyInviteItemView;
import com.meldatra.flower.widget.im.ChatGiftItemView;
import com.meldatra.flower.widget.im.ChatImageItemView;
import com.meldatra.flower.widget.im.ChatNoSupportItemView;
import com.meldatra.flower.widget.im.ChatPriviteImageItemView;
import com.meldatra.flower.widget.im.ChatRedEvenlopeMessageItemView;
import com.meldatra.flower.widget.im.ChatSayHiItemView;
import com.meldatra.flower.widget.im.ChatSystemImgTextView;
import com.meldatra.flower.widget.im.ChatSystemTextItemView;
import com.meldatra.flower.widget.im.ChatTextItemView;
import com.meldatra.flower.widget.im.ChatTipsTextView;
import com.meldatra.flower.widget.im.ChatVideoItemView;
import com.meldatra.flower.widget.im.ChatVoiceItemView;
import com.meldatra.flower.widget.im.ChatVoiceOrVideoCallItemView;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The messages of a one-to-one chat, each drawn by the row of its kind (the messageType of its
 * ImMessageModel content). A row shows the time when the message comes more than five minutes
 * after the one before it, and always on the first unread one (the selected position).
 */
public class ChatDataListAdapter extends RecyclerView.Adapter<ChatDataItemViewHolder> {
    private static final Gson GSON = new Gson();
    private final BaseActivity activity;
    private final List<IMMessage> messages;
    /**
     * -1 matches no position, so until setSelectedPosition is called only the first row gets 0 as
     * the previous time.
     */
    private int selectedPosition = -1;
    /**
     * Passed to every item view except the tips, system and post rows; it stays -1 until
     * setVipType is called.
     */
    private int vipType = -1;

    public ChatDataListAdapter(BaseActivity activity, List<IMMessage> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    /**
     * Changing it alone does not rebind rows; it takes effect on the next bind.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /** The VIP level of the other user, framing their avatar. */
    public void setVipType(int vipType) {
        this.vipType = vipType;
        notifyDataSetChanged();
    }

    /** The position of the message, -1 when it is not in the list. */
    public int indexOfMessage(String uuid) {
        // Linear scan in which the first message with an equal uuid wins, so duplicates resolve to
        // the earliest.
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    public int getPositionByUuid(String uuid) {
        return indexOfMessage(uuid);
    }

    /** Puts the new state of a message in the list and redraws its row. */
    public void updateMessage(IMMessage message) {
        int i = indexOfMessage(message.getUuid());
        // A message not in the list is ignored rather than added.
        if (i >= 0) {
            messages.set(i, message);
            notifyItemChanged(i);
        }
    }

    public void refreshItem(IMMessage message) {
        updateMessage(message);
    }

    public void clearMessages() {
        // Empties the caller's list itself, then redraws everything.
        messages.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChatDataItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // One generic row shape serves every message type, so a recycled holder can host any kind
        // of item.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ChatDataItemViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatDataItemViewHolder holder, int position) {
        IMMessage message = messages.get(position);
        // Example: at position 12 with selectedPosition 12, lastTime is 0 instead of message 11's
        // time, so the row is treated as having no message before it.
        long lastTime = position == 0 || position == selectedPosition ? 0 : messages.get(position - 1).getTime();
        LinearLayout row = (LinearLayout) holder.itemView;
        // Holders are recycled across types, so the previous item view must be removed before the
        // new one is added.
        row.removeAllViews();
        row.addView(rowOf(message, lastTime), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View rowOf(IMMessage message, long lastTime) {
        MessageType[] types = MessageType.values();
        int type = typeOf(message);
        // Both -1 from typeOf and a number past the last MessageType constant fall back to the
        // unsupported row instead of an index error.
        if (type < 0 || type >= types.length) {
            return new ChatNoSupportItemView(activity, message, lastTime, vipType, false);
        }
        // The number is taken as a MessageType ordinal, where 0 is the first constant, so
        // reordering the enum changes which row each stored message gets.
        switch (types[type]) {
            case TXT:
                return new ChatTextItemView(activity, message, lastTime, vipType);
            case IM_GIFT:
                return new ChatGiftItemView(activity, message, lastTime, vipType);
            case TIPS:
                return new ChatTipsTextView(activity, message, lastTime);
            case CALL:
                return new ChatVoiceOrVideoCallItemView(activity, message, lastTime, vipType);
            case IMAGE:
                return new ChatImageItemView(activity, message, lastTime, vipType, false);
            case VIDEO:
                return new ChatVideoItemView(activity, message, lastTime, vipType);
            case AUDIO:
                return new ChatVoiceItemView(activity, message, lastTime, vipType, false);
            case EXPRESSION:
                return new ChatExpressionItemView(activity, message, lastTime, vipType, false);
            case PRIVATE_IMAGE:
                return new ChatPriviteImageItemView(activity, message, lastTime, vipType);
            case SYSTEM_TEXT:
                return new ChatSystemTextItemView(activity, message, lastTime);
            case SYSTEM_IMG_TEXT:
                return new ChatSystemImgTextView(activity, message, lastTime);
            case FAMILY_INVITE:
                return new ChatFamilyInviteItemView(activity, message, lastTime, vipType);
            case DYNAMIC:
                return new ChatDynamicItemView(activity, message, lastTime);
            case RED_ENVELOPE:
                return new ChatRedEvenlopeMessageItemView(activity, message, lastTime, vipType);
            case SAY_HI:
                return new ChatSayHiItemView(activity, message, lastTime, vipType);
            default:
                return new ChatNoSupportItemView(activity, message, lastTime, vipType, false);
        }
    }

    /** The messageType of the message's content; -1 when the content is not a chat message. */
    private static int typeOf(IMMessage message) {
        try {
            ImMessageModel model = GSON.fromJson(message.getContent(), ImMessageModel.class);
            // A null model from Gson also yields -1.
            return model == null ? -1 : model.getMessageType();
        } catch (JsonSyntaxException | IllegalStateException e) {
            // Content that fails to parse into the model gives -1 rather than breaking the bind.
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
