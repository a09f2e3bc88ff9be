/*
 * The fragment outlives single chats: openSession points it at a peer and reset clears it, with
 * sessionId as the key that the history and chat-state callbacks recheck, so late answers for an
 * earlier peer are dropped. Messages live in one list fed by the history query, the receive
 * observer and local sends, and the adapter renders straight from it. As ModuleProxy it serves the
 * NIM input panel: sendMessage runs the server check, deliver sends and charges, and coin updates
 * flow into energyQMDBean. ChatStateRegistry records whether a chat is open and which voice
 * messages were played.
 */
package com.beltetix.quyouchat.chat.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.avchat.agora.core.CallType2;
import com.beltetix.quyouchat.base.ui.view.loading.DialogFactory;
import com.beltetix.quyouchat.bean.http.ImCheckResponse;
import com.beltetix.quyouchat.bean.http.RechargeSuccessResponse;
import com.beltetix.quyouchat.chat.ChatStateRegistry;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.im.dialog.ClearRecordDialog;
import com.beltetix.quyouchat.live.activity.QycH5WebViewActivity;
import com.beltetix.quyouchat.core.text.MessageTextParser;
import com.beltetix.quyouchat.im.chat.ChatHelper;
import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.im.session.attachment.LikeAttachment;
import com.beltetix.quyouchat.im.session.attachment.WarnTipsAttachment;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.nim.extension.attachment.GiftAttachment;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.bean.EnergyQMDBean;
import com.netease.nim.uikit.bean.EnergyQMDResponse;
import com.netease.nim.uikit.bean.IMSendGiftNewResponse;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.session.helper.MessageContentHelper;
import com.netease.nim.uikit.business.session.helper.RechargeHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.popuwindow.MessageItemLongClickPopuwindow;
import com.netease.nim.uikit.popuwindow.MoreActivePopuWindow;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One 1:1 chat: its messages (text, emoji, pictures, voice, gifts and the tips written into it)
 * and the input panel. A message is checked and charged by the server (RechargeHelper) around its
 * sending; a gift is sent by the server, which then delivers it as a message from this user.
 */
public class ChatFragment extends Fragment implements ModuleProxy {
    /**
     * Number of older messages fetched when a chat opens.
     */
    static final int HISTORY = 100;

    /**
     * Oldest first: history is inserted at index 0 and later messages are appended, and both the
     * adapter and indexOf read this list directly.
     */
    private final List<IMMessage> messages = new ArrayList<>();
    /**
     * One helper serves the whole fragment; its single result listener is swapped between the
     * check step in sendMessage and the charge step in deliver, so an answer from one step can
     * arrive at the other step's listener.
     */
    private final RechargeHelper rechargeHelper = new RechargeHelper();
    private View root;
    private RecyclerView messageList;
    private MessageAdapter adapter;
    private InputPanel inputPanel;
    private String sessionId;
    /**
     * Chat state from the server; null until loadChatState succeeds and again after reset, and
     * updateEnergyQMDBeanCoin does nothing while it is null.
     */
    private EnergyQMDBean energyQMDBean;
    /**
     * At most one voice plays at a time, because playVoice releases the previous player before
     * creating a new one.
     */
    private MediaPlayer player;

    /**
     * Receives every incoming batch; only P2P messages of the open peer that are not already
     * listed by isTheSame are appended, and the list redraws once per batch. While no chat is
     * open, sessionId is null and equals rejects every message.
     */
    private final Observer<List<IMMessage>> incoming = list -> {
        boolean added = false;
        for (IMMessage message : list) {
            if (message.getSessionId().equals(sessionId) && message.getSessionType() == SessionTypeEnum.P2P && indexOf(message) < 0) {
                messages.add(message);
                added = true;
            }
        }
        if (added) {
            showMessages();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_chat, container, false);
        messageList = root.findViewById(R.id.chat_message_list);
        messageList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MessageAdapter();
        messageList.setAdapter(adapter);
        // Registered here and removed in onDestroyView, so the observer lives exactly as long as
        // the view.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        return root;
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        // reset runs before the panel is dropped so it can still collapse the panel and clear its
        // text.
        reset();
        inputPanel = null;
        super.onDestroyView();
    }

    public String getSessionId() {
        return sessionId;
    }

    /** Shows the chat with the user: history, the panel, the chat's state from the server. */
    public void openSession(String account) {
        // sessionId is set first so the history and state callbacks started below can compare
        // against it.
        sessionId = account;
        ChatStateRegistry.setActive(true);
        Container container = new Container(getActivity(), account, SessionTypeEnum.P2P, this);
        // The panel is built once per view and reloaded for later peers; onDestroyView sets it to
        // null, so a new view gets a new panel.
        if (inputPanel == null) {
            inputPanel = new InputPanel(container, root, ChatHelper.getP2pCustomization().actions, this);
        } else {
            inputPanel.reload(container, null);
        }
        inputPanel.showSendLayout();
        // Clearing before the query means a new peer never shows the previous peer's rows, even
        // briefly.
        messages.clear();
        adapter.notifyDataSetChanged();
        // Marks this peer as the open chat in NIM; reset undoes it with MSG_CHATTING_ACCOUNT_NONE.
        NIMClient.getService(MsgService.class).setChattingAccount(account, SessionTypeEnum.P2P);
        // An empty anchor message stamped one millisecond after now makes the QUERY_OLD search
        // start from the newest message and go back up to HISTORY messages.
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, System.currentTimeMillis() + 1), QueryDirectionEnum.QUERY_OLD, HISTORY, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> history, Throwable exception) {
                        // Dropped unless the code is 200 and the user is still on this peer;
                        // history goes in front because live messages may already have been
                        // appended.
                        if (code == 200 && history != null && account.equals(sessionId)) {
                            messages.addAll(0, history);
                            showMessages();
                        }
                    }
                });
        loadChatState();
    }

    /** No chat is open. */
    public void reset() {
        // NIM's chatting account is cleared only if a chat was open.
        if (sessionId != null) {
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        }
        sessionId = null;
        ChatStateRegistry.setActive(false);
        energyQMDBean = null;
        messages.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (inputPanel != null) {
            inputPanel.collapse(true);
            inputPanel.resetInputText();
        }
        // Also ends any voice still playing from the closed chat.
        stopVoice();
    }

    private void loadChatState() {
        // Captured so the reply can be matched against whichever peer is open when it arrives.
        String account = sessionId;
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("tuid", account);
        HttpClient.request(ApiUrls.getUrl("/social/im/chat_room"), params, new HttpCallback<EnergyQMDResponse>(EnergyQMDResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response.getResult() == 1 && account.equals(sessionId)) {
                    energyQMDBean = ((EnergyQMDResponse) response).getData();
                    // Once the state is loaded the panel refreshes its coin display from it.
                    inputPanel.updateGiftCoin();
                }
            }
        });
    }

    /**
     * Linear search by isTheSame, so a message received twice is kept once; the cost grows with
     * the list, which starts at up to HISTORY entries.
     */
    private int indexOf(IMMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).isTheSame(message)) {
                return i;
            }
        }
        return -1;
    }

    private void showMessages() {
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // Keeps the newest message in view after each change.
            messageList.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * The server checks the message (balance, permission) first; a sent message is then charged.
     * Result -5: coins ran out, to the pay sheet.
     */
    @Override
    public boolean sendMessage(IMMessage message, File attachment) {
        // With no open chat it returns false to the panel and nothing is checked.
        if (sessionId == null) {
            return false;
        }
        // Installed before imCheck so the check's answer reaches this listener; a null response
        // means the request failed.
        rechargeHelper.setRechargeResultListener(response -> {
            if (response == null) {
                CommonUtils.showNetworkError();
            } else if (!(response instanceof ImCheckResponse)) {
                // the previous message's charge answering late; the check's answer is still to come
            } else if (response.getResult() == 1) {
                ImCheckResponse.ImCheck data = ((ImCheckResponse) response).getData();
                // A negative coin value carries no balance and is skipped.
                if (data != null && data.get_mycoin() >= 0) {
                    updateEnergyQMDBeanCoin(data.get_mycoin());
                }
                // Only a passing check leads to sending, so a refused message is never shown in
                // the list.
                deliver(message);
            } else if (response.getResult() == -5) {
                Navigator.onSessionExpired("2");
            } else {
                CommonUtils.showToast(response.getMsg());
            }
        });
        rechargeHelper.imCheck(DialogFactory.createLoadingDialog(getActivity(), "", false), sessionId, null, message, null);
        // Returns true at once: the panel treats the message as accepted, although sending waits
        // for the check.
        return true;
    }

    private void deliver(IMMessage message) {
        if (inputPanel != null) {
            inputPanel.resetInputText();
        }
        // Attaches the chat state to the message's extension before sending; energyQMDBean is
        // still null if the state has not loaded yet.
        MessageContentHelper.addMessageExt(energyQMDBean, message);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        // Appended locally straight after sending, without waiting for the send to complete.
        messages.add(message);
        showMessages();
        // The listener is replaced before sendMessageKF so the charge's answer updates the
        // balance; a failed or missing charge answer changes nothing here.
        rechargeHelper.setRechargeResultListener(response -> {
            if (response != null && response.getResult() == 1) {
                RechargeSuccessResponse paid = (RechargeSuccessResponse) response;
                if (paid.getData() != null) {
                    updateEnergyQMDBeanCoin(paid.getData().get_mycoin());
                }
            }
        });
        // The category comes from the message's custom type, and the uuid ties the charge to this
        // message.
        rechargeHelper.sendMessageKF(sessionId, rechargeHelper.getCategory(CustomMessageType.typeOf(message).getValue()),
                message.getUuid(), message, null);
    }

    /** The server takes the coins (or the backpack item) and delivers the gift as a message. */
    @Override
    public void sendGiftMessage(String giftId, int giftNum, int giftPrice, String name, int fromType) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("touid", sessionId);
        params.put("giftId", giftId);
        params.put("giftNum", String.valueOf(giftNum));
        // fromType 1 sends from=nobility and 2 sends from=bag; any other value leaves from out of
        // the request.
        if (fromType == 1) {
            params.put("from", "nobility");
        } else if (fromType == 2) {
            params.put("from", "bag");
        }
        HttpClient.post(ApiUrls.getUrl("/social/gift/send"), params, new HttpCallback<IMSendGiftNewResponse>(IMSendGiftNewResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response.getResult() == 1) {
                    IMSendGiftNewResponse sent = (IMSendGiftNewResponse) response;
                    if (sent.getData() != null) {
                        updateEnergyQMDBeanCoin(sent.getData().get_mycoin());
                        // Only backpack gifts update the panel's stock, using the id and remaining
                        // count the server returns.
                        if (fromType == 2 && inputPanel != null) {
                            inputPanel.updateBackpack(sent.getData().getId(), sent.getData().get_num());
                        }
                    }
                } else if (response.getResult() == -5) {
                    Navigator.onSessionExpired("2");
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showNetworkError();
            }
        });
    }

    @Override
    public void updateEnergyQMDBeanCoin(int coin) {
        // Negative coin values are ignored, as is any update that arrives before the chat state
        // has loaded.
        if (energyQMDBean != null && coin >= 0) {
            energyQMDBean.setCoin(coin);
            inputPanel.updateGiftCoin();
        }
    }

    @Override
    public EnergyQMDBean getIMEnergyQMDBean() {
        return energyQMDBean;
    }

    @Override
    public void startAudioVideoCall(CallType2 callType) {
        ChatHelper.startCall(getActivity(), sessionId, null, null, callType, "");
    }

    @Override
    public void sendMsgSuccess(boolean showTip) {
    }

    /** Voice messages through the earpiece or the speaker, as the user chose. */
    @Override
    public void setAudioPlayMode() {
        // Flips the stored preference; playVoice reads it on the next play to choose the
        // voice-call stream or the music stream.
        UserPreferences.setEarPhoneModeEnable(!UserPreferences.isEarPhoneModeEnable());
    }

    @Override
    public boolean isSendMany() {
        return false;
    }

    @Override
    public void onInputPanelExpand() {
        showMessages();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long-press menus stay off while the panel is recording voice.
        return inputPanel == null || !inputPanel.isRecording();
    }

    @Override
    public void showQuweiLayout() {
        inputPanel.showQuweiLayout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results such as picked pictures to the panel that started the request.
        if (inputPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void playVoice(IMMessage message) {
        stopVoice();
        // Marked as played before playback starts, so the unread dot goes away even if playback
        // fails.
        ChatStateRegistry.states.put(message.getUuid(), Boolean.TRUE);
        player = new MediaPlayer();
        try {
            player.setAudioStreamType(UserPreferences.isEarPhoneModeEnable() ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
            player.setDataSource(((AudioAttachment) message.getAttachment()).getUrl());
            player.setOnCompletionListener(mp -> stopVoice());
            // Prepared asynchronously so loading the URL does not block; start runs from the
            // prepared callback, and completion releases the player.
            player.prepareAsync();
            player.setOnPreparedListener(MediaPlayer::start);
        } catch (Exception e) {
            // Any setup error shows a toast and releases the half-built player.
            CommonUtils.showToast("播放失败");
            stopVoice();
        }
    }

    private void stopVoice() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Copy (text), delete from this device, or the more sheet. */
    private void onLongClick(View anchor, IMMessage message) {
        if (!isLongClickEnabled()) {
            return;
        }
        MessageItemLongClickPopuwindow popup = new MessageItemLongClickPopuwindow(getContext());
        popup.setOnMessagePopuClickListener(type -> {
            popup.dismiss();
            // Copy works only on text messages; choosing it on any other type does nothing beyond
            // closing the menu.
            if (type == MessageItemLongClickPopuwindow.ITEM_COPY && message.getMsgType() == MsgTypeEnum.text) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", message.getContent()));
                CommonUtils.showToast("已复制");
            } else if (type == MessageItemLongClickPopuwindow.ITEM_DELETE) {
                // Deleted from the local history first, then dropped from the list and redrawn.
                NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                messages.remove(message);
                adapter.notifyDataSetChanged();
            } else if (type == MessageItemLongClickPopuwindow.ITEM_MORE) {
                MoreActivePopuWindow more = new MoreActivePopuWindow(getContext());
                more.setOnMoreItemClickListener(this::onMore);
                more.showAsDropDown(anchor);
            }
        });
        popup.showAsDropDown(anchor);
    }

    /** The more sheet: blacklist the peer, the charge rules, clear the chat, the peer's page. */
    private void onMore(int item) {
        if (item == MoreActivePopuWindow.PULL_BACK) {
            HashMap<String, String> params = CommonUtils.getBaseParams();
            params.put("touid", sessionId);
            HttpClient.request(ApiUrls.getUrl("/user/add_black"), params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
                @Override
                public void onSuccess(HttpBaseResponse response) {
                    CommonUtils.showToast(response.getResult() == 1 ? "已加入黑名单" : response.getMsg());
                }
            });
        } else if (item == MoreActivePopuWindow.RECHARGE_RULE) {
            // The charge rules page is opened with the current user's uid as a query parameter.
            startActivity(new Intent(getContext(), QycH5WebViewActivity.class).putExtra("title", "收费规则")
                    .putExtra("hall_master_data", ApiUrls.getUrl(ApiUrls.getRechargeAgreementPath()) + "?uid=" + AppSession.getInstance().getUid()));
        } else if (item == MoreActivePopuWindow.CLEAR_CHAT_HISTORY) {
            ClearRecordDialog dialog = new ClearRecordDialog(getActivity(), sessionId);
            // When the clear dialog closes, the session is reopened, which reloads history and the
            // chat state.
            dialog.setOnDismissListener(d -> openSession(sessionId));
            dialog.show();
        } else if (item == MoreActivePopuWindow.HOME_PAGE) {
            Navigator.openUserSpace(getContext(), sessionId, null, "聊天页");
        }
    }

    /** What a message shows as text: its words, or a label for the other kinds. */
    static String describe(IMMessage message) {
        // Checks run in order: plain text first, then gift, like and warning-tip attachments by
        // class; anything else gives its content or the default label.
        CustomMessageType type = CustomMessageType.typeOf(message);
        if (type == CustomMessageType.text) {
            return MessageTextParser.parse(message.getContent());
        } else if (message.getAttachment() instanceof GiftAttachment) {
            GiftAttachment gift = (GiftAttachment) message.getAttachment();
            // For example, an outgoing gift named X with count 3 reads 送出 X ×3, and the same gift
            // received reads 收到 X ×3.
            return (message.getDirect() == MsgDirectionEnum.Out ? "送出 " : "收到 ") + gift.getGiftName() + " ×" + gift.getGiftNum();
        } else if (message.getAttachment() instanceof LikeAttachment) {
            // Like type 4 gives one label, and every other like type gives the other.
            return ((LikeAttachment) message.getAttachment()).getLikeType() == 4 ? "Ta喜欢了你" : "你们已配对成功";
        } else if (message.getAttachment() instanceof WarnTipsAttachment) {
            // A warning tip prefers the msg text in the local extension and falls back to the
            // content when that text is missing or empty.
            Object text = message.getLocalExtension() == null ? null : message.getLocalExtension().get("msg");
            return TextUtils.isEmpty((CharSequence) text) ? message.getContent() : (String) text;
        }
        return TextUtils.isEmpty(message.getContent()) ? MessageContentHelper.TIPS_CONTENT_DEFAULT : message.getContent();
    }

    /** Rows: the peer's messages on the left with the avatar, this user's on the right. */
    class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            IMMessage message = messages.get(position);
            boolean mine = message.getDirect() == MsgDirectionEnum.Out;
            // Every view's state is reset on each bind because holders are recycled: text shown,
            // image hidden, click cleared.
            holder.row.setGravity(mine ? Gravity.END : Gravity.START);
            // The avatar always comes from the open peer, since only their incoming rows show it.
            UserInfo peer = NimUIKit.getUserInfoProvider().getUserInfo(sessionId);
            holder.avatar.setVisibility(mine ? View.GONE : View.VISIBLE);
            ImageLoader.loadAvatar(holder.avatar, peer == null ? null : peer.getAvatar());
            holder.text.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            if (message.getMsgType() == MsgTypeEnum.image) {
                holder.text.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                ImageAttachment picture = (ImageAttachment) message.getAttachment();
                // A local path wins over the URL, so a picture just sent shows from the device's
                // file.
                ImageLoader.load(holder.image, TextUtils.isEmpty(picture.getPath()) ? picture.getUrl() : picture.getPath());
            } else if (message.getMsgType() == MsgTypeEnum.audio) {
                // Duration is in milliseconds and divides down to whole seconds; 3500 gives 3.
                long seconds = ((AudioAttachment) message.getAttachment()).getDuration() / 1000;
                // An incoming voice not yet in ChatStateRegistry.states gets a trailing dot; for
                // example, an unheard 3 second clip reads [语音] 3'' ●.
                holder.text.setText("[语音] " + seconds + "''" + (mine || ChatStateRegistry.states.containsKey(message.getUuid()) ? "" : " ●"));
                holder.itemView.setOnClickListener(v -> {
                    playVoice(message);
                    // Redraws this row so the unread dot disappears once playback begins.
                    notifyItemChanged(holder.getAdapterPosition());
                });
            } else {
                holder.text.setText(describe(message));
            }
            holder.itemView.setOnLongClickListener(v -> {
                onLongClick(v, message);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    /**
     * Holds the row's four views, looked up once when the holder is created and reused on every
     * bind.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;
        final ImageView avatar;
        final TextView text;
        final ImageView image;

        MessageHolder(View view) {
            super(view);
            row = view.findViewById(R.id.item_chat_row);
            avatar = view.findViewById(R.id.item_chat_avatar);
            text = view.findViewById(R.id.item_chat_text);
            image = view.findViewById(R.id.item_chat_image);
        }
    }
}
