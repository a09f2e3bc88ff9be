/*
 * Lists one session's chat messages during a video chat. addMessage filters incoming NIM messages,
 * appends accepted ones to a lazily created list and notifies the adapter. onBindViewHolder parses
 * each message's JSON content again to choose the style that MessageTextHelper applies. release
 * drops the activity, list view and session id references.
 */
package com.meldatra.flower.widget.videochat_message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.ImMessageModel;

import com.meldatra.flower.util.im.MessageType;
import app.main.core.util.chat.MessageTextHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoChatMessageAdapter extends RecyclerView.Adapter {

    public BaseActivity activity;
    public RecyclerView recyclerView;
    public String sessionId;
    public SessionTypeEnum sessionType;
    public List<IMMessage> messages = null;

    public VideoChatMessageAdapter(BaseActivity activity, RecyclerView recyclerView, String sessionId, SessionTypeEnum sessionType) {
        this.activity = activity;
        this.recyclerView = recyclerView;

        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }


    /**
     * The list is created on the first call even if that message is then rejected. A message is
     * accepted only if it belongs to this session, has the NIM text type, and has a JSON
     * messageType equal to the ordinal of TXT or IM_GIFT.
     */
    public void addMessage(IMMessage message, boolean isLocal) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        if (!message.getSessionId().equals(sessionId)) {
            return;
        }
        if (message.getMsgType() != MsgTypeEnum.text) {
            return;
        }
        String jsonString = message.getContent();
        // The content is parsed on every call; malformed JSON makes Gson throw here.
        ImMessageModel rootModelBean = new Gson().fromJson(jsonString, ImMessageModel.class);
        // The comparison uses enum ordinals, so reordering the MessageType constants changes which
        // messages pass.
        if (MessageType.TXT.ordinal() != rootModelBean.getMessageType() && MessageType.IM_GIFT.ordinal() != rootModelBean.getMessageType()) {
            return;
        }
        messages.add(message);
        // An accepted message always lands at the last index, so a single insert notification is
        // enough.
        notifyItemInserted(messages.size() - 1);
        // Only local messages scroll the list to the bottom; received ones are appended without
        // moving the view.
        if (isLocal) {
            if (this.messages != null && this.messages.size() > 0) {
                recyclerView.scrollToPosition(this.messages.size() - 1);
            }
        }
        // Only accepted messages reach this point; rejected ones return earlier and leave the
        // unread count as it is.
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_chat_message, parent, false);
        return new VideoChatMessageListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof VideoChatMessageListViewHolder) {
            VideoChatMessageListViewHolder holder = (VideoChatMessageListViewHolder) viewHolder;
            IMMessage message = messages.get(position);
            // Repeats the session and type checks from addMessage, then passes style 1 for TXT and
            // 2 for IM_GIFT to MessageTextHelper.
            if (message.getSessionId().equals(sessionId) && message.getMsgType() == MsgTypeEnum.text) {
                String jsonString = message.getContent();
                ImMessageModel rootModelBean = new Gson().fromJson(jsonString, ImMessageModel.class);
                if (MessageType.TXT.ordinal() == rootModelBean.getMessageType()) {
                    MessageTextHelper.setMessageText(activity, 1, holder.tvVideoChatMessage, null, message);
                } else if (MessageType.IM_GIFT.ordinal() == rootModelBean.getMessageType()) {
                    MessageTextHelper.setMessageText(activity, 2, holder.tvVideoChatMessage, null, message);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (messages == null) {
            return 0;
        } else {
            return messages.size();
        }
    }

    public class VideoChatMessageListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_video_chat_message)
        public TextView tvVideoChatMessage;

        @BindView(R.id.rl_video_chat_message)
        public RelativeLayout rlVideoChatMessage;

        public VideoChatMessageListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void release() {
        // The messages list and sessionType are kept; only these three references are dropped.
        activity = null;
        recyclerView = null;
        sessionId = null;
    }
}
