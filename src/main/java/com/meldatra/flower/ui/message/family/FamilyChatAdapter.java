/*
 * Shows a caller-owned list of IMMessage, and addItem inserts or replaces messages by uuid. Every
 * row uses the same vertical LinearLayout holder. On each bind it is emptied and filled with a new
 * item view chosen by rowOf. typeOf parses the message content as ImMessageModel, and its
 * messageType indexes MessageType.values(). An index that fails to parse or is out of range falls
 * back to the unsupported row. Each item view also gets the time of the message before it.
 */
package com.meldatra.flower.ui.message.family;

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
import com.meldatra.flower.widget.im.ChatImageItemView;
import com.meldatra.flower.widget.im.ChatNoSupportItemView;
import com.meldatra.flower.widget.im.ChatVoiceItemView;
import com.meldatra.flower.widget.im.FamilyChatEnterItemView;
import com.meldatra.flower.widget.im.FamilyChatGiftItemView;
import com.meldatra.flower.widget.im.FamilyChatReceiveRedItemView;
import com.meldatra.flower.widget.im.FamilyChatTextItemView;
import com.meldatra.flower.widget.im.FamilyInfoRedEvenlopeItemView;
import com.meldatra.flower.widget.im.FamilyInfoUpdateItemView;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The messages of a family chat, each drawn by the family row of its kind (the messageType of its
 * ImMessageModel content); the time shows when a message comes more than five minutes after the one
 * before it.
 */
public class FamilyChatAdapter extends RecyclerView.Adapter<FamilyChatItemViewHolder> {
    /**
     * One Gson shared by all adapters to parse message contents.
     */
    private static final Gson GSON = new Gson();
    private final BaseActivity activity;
    private final List<IMMessage> messages;

    public FamilyChatAdapter(BaseActivity activity, List<IMMessage> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    /** The position of the message, -1 when it is not in the list. */
    public int indexOf(String uuid) {
        // A linear scan by uuid.
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    /** Puts the new state of a listed message in and redraws its row; a new one is appended. */
    public void addItem(IMMessage message) {
        // A message already in the list keeps its position, and only its row is redrawn. A message
        // with a new uuid goes to the end.
        int i = indexOf(message.getUuid());
        if (i >= 0) {
            messages.set(i, message);
            notifyItemChanged(i);
        } else {
            messages.add(message);
            // The newly added message is the last one, so its index is size minus 1.
            notifyItemInserted(messages.size() - 1);
        }
    }

    @NonNull
    @Override
    public FamilyChatItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There are no view types: the message's kind lives in the child that each bind builds.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FamilyChatItemViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyChatItemViewHolder holder, int position) {
        IMMessage message = messages.get(position);
        // The first message gets 0 and every other message gets its predecessor's time, for the
        // item view to compare against.
        long lastTime = position == 0 ? 0 : messages.get(position - 1).getTime();
        LinearLayout row = (LinearLayout) holder.itemView;
        // Reused holders still contain the old child, so it is removed before the new item view is
        // added.
        row.removeAllViews();
        row.addView(rowOf(message, lastTime, position), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View rowOf(IMMessage message, long lastTime, int position) {
        MessageType[] types = MessageType.values();
        int type = typeOf(message);
        // typeOf returns -1 for unparsed content, and any index outside the enum maps to TIPS.
        // TIPS has no case here, so it ends in the unsupported row; for example, non-JSON content
        // gives -1, then TIPS, then ChatNoSupportItemView.
        switch (type < 0 || type >= types.length ? MessageType.TIPS : types[type]) {
            case TXT:
                return new FamilyChatTextItemView(activity, message, lastTime, position);
            case IM_GIFT:
                return new FamilyChatGiftItemView(activity, message, lastTime, position);
            case IMAGE:
                // Image, voice and unsupported messages use the shared chat views with -1 and
                // true. The enter, received-red-envelope and info-update rows take neither a time
                // nor a position.
                return new ChatImageItemView(activity, message, lastTime, -1, true);
            case AUDIO:
                return new ChatVoiceItemView(activity, message, lastTime, -1, true);
            case RED_ENVELOPE:
                return new FamilyInfoRedEvenlopeItemView(activity, message, lastTime, position);
            case FAMILY_ENTER:
                return new FamilyChatEnterItemView(activity, message);
            case FAMILY_RECEIVE_RED:
                return new FamilyChatReceiveRedItemView(activity, message);
            case FAMILY_INFO_UPDATE:
                return new FamilyInfoUpdateItemView(activity, message);
            default:
                return new ChatNoSupportItemView(activity, message, lastTime, -1, true);
        }
    }

    /** The messageType of the message's content; -1 when the content is not a chat message. */
    private static int typeOf(IMMessage message) {
        try {
            // A parse that yields null also maps to -1.
            ImMessageModel model = GSON.fromJson(message.getContent(), ImMessageModel.class);
            return model == null ? -1 : model.getMessageType();
        } catch (JsonSyntaxException | IllegalStateException e) {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
