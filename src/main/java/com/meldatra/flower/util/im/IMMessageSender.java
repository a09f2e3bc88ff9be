package com.meldatra.flower.util.im;

import com.google.gson.Gson;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.GiftListModel;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.http.model.ImVoiceMessageBody;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.http.model.VideoInfo;
import com.meldatra.flower.rxbus.event.IMMessageStateChangeEvent;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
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
import lib.app.core.http.FlowerMessageApi;
import lib.app.core.http.HttpClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import app.common.core.utils.FileUploader;

/**
 * Sends the signed-in user's messages. A greeting (say hi) goes through the backend, which counts
 * it against the day's quota; a sent greeting is announced with AddSayHiUserEvent. Chat messages
 * are text messages whose content is an ImMessageModel (JSON): its type and its own content.
 * A one-to-one chat message is first announced to the backend, which charges it and answers its
 * cost extension; it is then sent, or kept as failed. Either way IMMessageStateChangeEvent tells
 * the chat its new state. Pictures, voice and videos are uploaded first and travel as their address.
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

    /** Greets the user, with a toast once sent. */
    public void sayHi(String userId) {
        sendAccostFromNearby(userId, true);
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

    /**
     * A chat text message, sent at once: chatType is the charge the chat chose (0 paid, 5/8 free,
     * 7 mutual followers, 9 uncertified woman), reward whether the receiver earns from it.
     */
    public IMMessage createTextMessage(String to, SessionTypeEnum type, String text, boolean localOnly, boolean reward,
                                       int chatType, IMMessage lastSent) {
        return deliver(create(to, type, MessageType.TXT, text), localOnly, chatType, reward);
    }

    /** A text message to a user not yet connected: it costs nothing. */
    public IMMessage createPlainTextMessage(String to, SessionTypeEnum type, String text, boolean localOnly, boolean reward) {
        return deliver(create(to, type, MessageType.TXT, text), localOnly, 0, reward);
    }

    public IMMessage createImageMessage(String to, SessionTypeEnum type, String path, boolean localOnly, boolean reward,
                                        int chatType, IMMessage lastSent) {
        return upload(create(to, type, MessageType.IMAGE, path), path, url -> url, m -> deliver(m, localOnly, chatType, reward));
    }

    public IMMessage createVideoMessage(String to, SessionTypeEnum type, MediaInfo media, boolean localOnly, boolean reward,
                                        int chatType, IMMessage lastSent) {
        VideoInfo video = new VideoInfo();
        video.path = media.path;
        video.album = media.path;
        video.duration = media.duration;
        return upload(create(to, type, MessageType.VIDEO, GSON.toJson(video)), media.path, url -> {
            video.path = url;
            video.album = url;
            return GSON.toJson(video);
        }, m -> deliver(m, localOnly, chatType, reward));
    }

    public IMMessage createAudioMessage(String to, SessionTypeEnum type, String path, int seconds, boolean localOnly,
                                        boolean reward, int chatType, IMMessage lastSent) {
        ImVoiceMessageBody body = new ImVoiceMessageBody();
        body.voiceFileUrl = path;
        body.voiceTimeLength = seconds;
        return upload(create(to, type, MessageType.AUDIO, GSON.toJson(body)), path, url -> {
            body.voiceFileUrl = url;
            return GSON.toJson(body);
        }, m -> deliver(m, localOnly, chatType, reward));
    }

    /** Messages whose upload or announcement failed: resending does that step again, as first asked. */
    private static final Map<String, Runnable> UNSENT = new HashMap<>();

    /** Shows the message with the local file at once; sends it with the file's address once uploaded. */
    static IMMessage upload(IMMessage message, String path, Function<String, String> content, Consumer<IMMessage> send) {
        message.setStatus(MsgStatusEnum.sending);
        FileUploader.getInstance().upload(path, 0, new FileUploader.UploadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(String url) {
                ImMessageModel model = GSON.fromJson(message.getContent(), ImMessageModel.class);
                model.setContent(content.apply(url));
                message.setContent(GSON.toJson(model));
                send.accept(message);
                RxBus.getInstance().post(new IMMessageStateChangeEvent(message));
            }

            @Override
            public void onFailed(String error) {
                UNSENT.put(message.getUuid(), () -> upload(message, path, content, send));
                fail(message, error);
            }
        });
        return message;
    }

    /** Sends a failed message again. */
    public void resend(IMMessage message) {
        resend(message, false, null);
    }

    public void resend(IMMessage message, IMMessage lastSent) {
        resend(message);
    }

    public void resend(IMMessage message, boolean localOnly, IMMessage lastSent) {
        Runnable upload = UNSENT.remove(message.getUuid());
        if (upload != null) {
            upload.run();
            return;
        }
        deliver(message, localOnly, 0, false);
    }

    private static IMMessage deliver(IMMessage message, boolean localOnly, int chatType, boolean reward) {
        if (localOnly || message.getSessionType() != SessionTypeEnum.P2P) {
            return send(message, localOnly);
        }
        message.setStatus(MsgStatusEnum.sending);
        ApiTransformer.apply(FlowerMessageApi.sendMessage(message.getSessionId(), chatType, reward))
                .subscribe(new ApiObserver<HttpBaseModel<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<Map<String, Object>> result) {
                        Map<String, Object> ext = message.getRemoteExtension() == null
                                ? new HashMap<>() : new HashMap<>(message.getRemoteExtension());
                        if (result.getData() != null) {
                            // JSON numbers come as doubles; the chat rows read whole numbers as Integer
                            result.getData().forEach((k, v) -> ext.put(k, v instanceof Number ? ((Number) v).intValue() : v));
                        }
                        message.setRemoteExtension(ext);
                        send(message, false);
                        RxBus.getInstance().post(new IMMessageStateChangeEvent(message));
                    }

                    @Override
                    public void onError(ApiException e) {
                        UNSENT.put(message.getUuid(), () -> deliver(message, localOnly, chatType, reward));
                        fail(message, e.getErrorMessage());
                    }
                });
        return message;
    }

    private static void fail(IMMessage message, String error) {
        message.setStatus(MsgStatusEnum.fail);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
        RxBus.getInstance().post(new IMMessageStateChangeEvent(message));
        ToastUtils.getInstance().show(error);
    }

    /** A picture to customer service or a friend: sent at once, free. */
    public IMMessage sendImageMessage(String to, SessionTypeEnum type, String path, boolean localOnly, boolean reward) {
        return upload(create(to, type, MessageType.IMAGE, path), path, url -> url, m -> send(m, localOnly));
    }

    public IMMessage sendAudioMessage(String to, SessionTypeEnum type, String path, int seconds, boolean localOnly, boolean reward) {
        ImVoiceMessageBody body = new ImVoiceMessageBody();
        body.voiceFileUrl = path;
        body.voiceTimeLength = seconds;
        return upload(create(to, type, MessageType.AUDIO, GSON.toJson(body)), path, url -> {
            body.voiceFileUrl = url;
            return GSON.toJson(body);
        }, m -> send(m, localOnly));
    }

    /**
     * A text of the given chat type (as createTextMessage); type 1 is a woman's greeting, shown with
     * its source.
     */
    public IMMessage sendTextMessage(String to, SessionTypeEnum type, String text, boolean localOnly, boolean reward,
                                     int chatType, IMMessage lastSent) {
        return deliver(greeting(create(to, type, MessageType.TXT, text), chatType), localOnly, chatType, reward);
    }

    public IMMessage sendImageMessage(String to, SessionTypeEnum type, String path, boolean localOnly, boolean reward,
                                      int chatType, IMMessage lastSent) {
        IMMessage message = greeting(create(to, type, MessageType.IMAGE, path), chatType);
        if (path.startsWith("http")) {
            // an address already uploaded (the date book passes one as is)
            return deliver(message, localOnly, chatType, reward);
        }
        return upload(message, path, url -> url, m -> deliver(m, localOnly, chatType, reward));
    }

    /** Source 2: a greeting. */
    private static IMMessage greeting(IMMessage message, int chatType) {
        if (chatType == 1) {
            message.setRemoteExtension(new HashMap<>(Collections.singletonMap("source", 2)));
        }
        return message;
    }
}
