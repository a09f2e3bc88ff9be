package com.meldatra.flower.util.im;

import com.google.gson.Gson;
import com.meldatra.flower.http.model.ImInviteMessageModel;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.http.model.ImTeamEnterModel;
import com.meldatra.flower.http.model.ImVoiceMessageBody;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.function.Function;

/**
 * Sends messages into a family's chat (the family's IM team, familyTid): the content is an
 * ImMessageModel of the message's kind, as in the 1:1 chat. Each method answers the sent message.
 */
public final class FamilySendMessageUtils {
    private static final FamilySendMessageUtils INSTANCE = new FamilySendMessageUtils();
    private static final Gson GSON = new Gson();

    private FamilySendMessageUtils() {
    }

    public static FamilySendMessageUtils getInstance() {
        return INSTANCE;
    }

    /**
     * A text; text holds the mentions as "@id" codes, which the rows turn back into names with
     * the mentioned users in at.
     */
    public IMMessage createTextMessage(int familyId, String familyTid, String text, String shownText, ImMessageModel.AtUser at, int type) {
        ImMessageModel model = new ImMessageModel(MessageType.TXT.ordinal(), text, at);
        return send(familyTid, model);
    }

    public IMMessage createImageMessage(int familyId, String familyTid, String path, int type) {
        return upload(familyTid, new ImMessageModel(MessageType.IMAGE.ordinal(), path), path, url -> url);
    }

    public IMMessage createVoiceMessage(int familyId, String familyTid, String path, int seconds, int type) {
        ImVoiceMessageBody body = new ImVoiceMessageBody();
        body.voiceFileUrl = path;
        body.voiceTimeLength = seconds;
        return upload(familyTid, new ImMessageModel(MessageType.AUDIO.ordinal(), GSON.toJson(body)), path, url -> {
            body.voiceFileUrl = url;
            return GSON.toJson(body);
        });
    }

    /** A picture or voice: shown at once, sent to the family with the file's address once uploaded. */
    private static IMMessage upload(String familyTid, ImMessageModel model, String path, Function<String, String> content) {
        model.setMessageTime(System.currentTimeMillis());
        IMMessage message = MessageBuilder.createTextMessage(familyTid, SessionTypeEnum.Team, GSON.toJson(model));
        return IMMessageSender.upload(message, path, content, m -> NIMClient.getService(MsgService.class).sendMessage(m, false));
    }

    /** The answer to a new member's welcome: a greeting to them in the chat. */
    public IMMessage createEnterMessage(int familyId, String familyTid, ImTeamEnterModel enter) {
        return send(familyTid, new ImMessageModel(MessageType.TXT.ordinal(), "欢迎" + enter.getName() + "加入家族！"));
    }

    /** The family's invitation, sent to the user in their 1:1 chat. */
    public IMMessage sendInviteMessage(String userId, ImInviteMessageModel invite) {
        return send(userId, SessionTypeEnum.P2P, new ImMessageModel(MessageType.FAMILY_INVITE.ordinal(), GSON.toJson(invite)));
    }

    private static IMMessage send(String familyTid, ImMessageModel model) {
        return send(familyTid, SessionTypeEnum.Team, model);
    }

    private static IMMessage send(String to, SessionTypeEnum type, ImMessageModel model) {
        model.setMessageTime(System.currentTimeMillis());
        IMMessage message = MessageBuilder.createTextMessage(to, type, GSON.toJson(model));
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        return message;
    }
}
