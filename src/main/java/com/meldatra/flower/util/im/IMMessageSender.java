package com.meldatra.flower.util.im;

import com.google.gson.Gson;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.GiftListModel;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.http.model.VoiceOrVideoCallInfo;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.AddSayHiUserEvent;
import com.meldatra.flower.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.HttpClient;

import java.util.Collections;

/**
 * Sends the signed-in user's messages. A greeting (say hi) goes through the backend, which counts
 * it against the day's quota; a sent greeting is announced with AddSayHiUserEvent. Chat messages
 * are text messages whose content is an ImMessageModel (JSON): its type and its own content.
 */
public final class IMMessageSender {
    private static final IMMessageSender INSTANCE = new IMMessageSender();
    private static final Gson GSON = new Gson();

    private IMMessageSender() {
    }

    public static IMMessageSender getInstance() {
        return INSTANCE;
    }

    public static IMMessageSender get() {
        return INSTANCE;
    }

    public void sendAccost(String userId) {
        sendAccostFromNearby(userId, false);
    }

    /** A greeting; notify shows a toast once it is sent. */
    public void sendAccostFromNearby(String userId, boolean notify) {
        ApiTransformer.apply(HttpClient.getService().accost(userId))
                .subscribe(new ApiObserver<HttpBaseModel<Object>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<Object> result) {
                        ChatUserInfoCache.addSayHiUser(userId);
                        RxBus.getInstance().post(new AddSayHiUserEvent(userId));
                        if (notify) {
                            ToastUtils.getInstance().show("已打招呼");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.getInstance().show(e.getErrorMessage());
                    }
                });
    }

    /** A text message; localOnly keeps it on this device, reward marks a rewarded message. */
    public IMMessage createTextMessage(String to, SessionTypeEnum type, String text, boolean localOnly, boolean reward) {
        IMMessage message = create(to, type, MessageType.TXT, text);
        if (reward) {
            message.setRemoteExtension(Collections.singletonMap("reward", true));
        }
        return message;
    }

    public IMMessage sendTextMessage(String to, SessionTypeEnum type, String text, boolean localOnly, boolean reward) {
        return send(createTextMessage(to, type, text, localOnly, reward), localOnly);
    }

    public IMMessage sendText(String to, SessionTypeEnum type, String text, boolean localOnly, boolean reward) {
        return sendTextMessage(to, type, text, localOnly, reward);
    }

    /** The record of a call, shown in both chats. */
    public IMMessage sendCallInfo(String to, SessionTypeEnum type, VoiceOrVideoCallInfo info, boolean localOnly) {
        return send(create(to, type, MessageType.CALL, GSON.toJson(info)), localOnly);
    }

    private static IMMessage create(String to, SessionTypeEnum type, MessageType messageType, String content) {
        ImMessageModel model = new ImMessageModel(messageType.ordinal(), content);
        model.setMessageTime(System.currentTimeMillis());
        return MessageBuilder.createTextMessage(to, type, GSON.toJson(model));
    }

    private static IMMessage send(IMMessage message, boolean localOnly) {
        if (localOnly) {
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
        } else {
            NIMClient.getService(MsgService.class).sendMessage(message, false);
        }
        return message;
    }

    /** The gift sent to the user (num of it), shown in the chat. */
    public IMMessage sendGiftMessage(String to, SessionTypeEnum type, GiftListModel.GiftVo gift) {
        return send(create(to, type, MessageType.IM_GIFT, GSON.toJson(gift)), false);
    }
}
