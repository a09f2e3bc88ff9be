/*
 * Handles text and audio chat messages. For messages in session "911", it forwards a local copy to
 * the account named by the remote extension's "chatTo" entry. For other sessions, it reads flags
 * from the remote extension and writes local tip or gift messages in the sender's P2P session.
 * Generated messages are saved only to the local store through the NIM MsgService and stamped
 * relative to the triggering message. The current user's gender from AppSession decides which tips
 * apply: gender 2 gets no fate tips, and genders 1 and 2 get different like messages.
 */
package com.netease.nim.uikit.dealfactory.globa;

import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.im.custom.attachment.GiftAttachment2;
import com.beltetix.quyouchat.im.session.attachment.LikeAttachment;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.text.MessageTextParser;
import com.netease.nim.uikit.business.session.helper.MessageContentHelper;
import com.netease.nim.uikit.dealfactory.IDealMessageFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public class GreetMessageFactory implements IDealMessageFactory {


    /**
     * Creates a fate tip when the extension's "isFateFlag" is true and the user's gender is not 2.
     * Text content goes through MessageTextParser, and any other type shows a fixed voice-message
     * label. Every exception is swallowed silently, including a ClassCastException from a
     * non-boolean flag.
     */
    private void createFateManTipsMessage(IMMessage imMessage, Map<String, Object> map) {
        try {
            int gender = AppSession.getUserInfo().getGender();

            //自己为女生
            if (gender == 2) {
                return;
            }

            Object object = map.get("isFateFlag");

            if (object == null) {
                return;
            }

            boolean isFateFlag = (boolean) object;

            if (isFateFlag) {
                String showContent = "";
                if (imMessage.getMsgType() == MsgTypeEnum.text) {
                    String content = imMessage.getContent();
                    showContent = MessageTextParser.parse(content);
                } else {
                    showContent = "[语音消息]";
                }
                MessageContentHelper.createFateFromWomenMessage(imMessage.getSessionId(), showContent, imMessage.getTime());
            }
        } catch (Exception e) {

        }

    }

    /**
     * Writes the same kind of fate tip, but is triggered by "fade_pull" equal to 1. It has no try
     * of its own, so a non-Integer value throws into onNormalEvent's catch, which then also skips
     * createFateManTipsMessage. If both flags are set, two tips are written.
     */
    private void createFateWomenTipsMessage(IMMessage imMessage, Map<String, Object> map) {
        int gender = AppSession.getUserInfo().getGender();
        //自己为女生
        if (gender == 2) {
            return;
        }

        Object o = map.get("fade_pull");
        if (o == null) {
            return;
        }
        int fade_pull = (int) o;

        if (fade_pull != 1) {
            return;
        }
        String showContent = "";
        if (imMessage.getMsgType() == MsgTypeEnum.text) {
            String content = imMessage.getContent();
            showContent = MessageTextParser.parse(content);
        } else {
            showContent = "[语音消息]";
        }

        MessageContentHelper.createFateFromWomenMessage(imMessage.getSessionId(), showContent, imMessage.getTime());
    }

    /**
     * Builds a gift message with quantity 1 from "giftId" and "giftName", marks it outgoing and
     * successful, and stores it locally with unread, history and roaming off. A missing "giftId"
     * throws on unboxing, and the catch below swallows it.
     */
    private void createLikeManMessage(IMMessage imMessage, Map<String, Object> map) {

        try {
            int giftId = (int) map.get("giftId");
            String giftName = (String) map.get("giftName");

            GiftAttachment2 attachment2 = new GiftAttachment2();
            attachment2.setGiftName(giftName);
            attachment2.setGiftUrl(ApiUrls.buildGiftUrl(giftId + ""));
            attachment2.setGiftNum(1);
            IMMessage customMessage = MessageBuilder.createCustomMessage(imMessage.getSessionId(), SessionTypeEnum.P2P, attachment2);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            config.enableHistory = false;
            config.enableRoaming = false;
            customMessage.setConfig(config);

            customMessage.setDirect(MsgDirectionEnum.Out);
            customMessage.setFromAccount(imMessage.getSessionId());
            customMessage.setStatus(MsgStatusEnum.success);

            // The timestamp is one millisecond after the trigger, so the gift sorts directly after
            // the message that caused it.
            NIMClient.getService(MsgService.class).saveMessageToLocalEx(customMessage, true, imMessage.getTime() + 1);
        } catch (Exception e) {

        }
    }

    /**
     * Acts only when "like_strikeup" is 1. Gender 1 gets the gift message, gender 2 gets the like
     * attachment, and any other gender gets nothing.
     */
    private void createLikeTipsMessage(IMMessage imMessage, Map<String, Object> map) {
        Object o = map.get("like_strikeup");
        if (o == null) {
            return;
        }
        int like_strikeup = (int) o;
        if (like_strikeup == 1) {

            int gender = AppSession.getUserInfo().getGender();
            //自己为男生
            if (gender == 1) {
                createLikeManMessage(imMessage, map);
            } else if (gender == 2) {
                createLikeWoManMessage(imMessage);
            }
        }
    }

    /**
     * Stores a like attachment of type 4 in the sender's session, local only, one millisecond
     * after the trigger so it sorts just after it.
     */
    private void createLikeWoManMessage(IMMessage imMessage) {
        LikeAttachment attachment = new LikeAttachment();
        attachment.setLikeType(4);
        IMMessage customMessage = MessageBuilder.createCustomMessage(imMessage.getSessionId(), SessionTypeEnum.P2P, attachment);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enableHistory = false;
        config.enableRoaming = false;
        customMessage.setConfig(config);
        customMessage.setFromAccount(imMessage.getSessionId());
        customMessage.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(customMessage, true, imMessage.getTime() + 1);
    }


    /**
     * When the remote extension names a "chatTo" account, forwards a copy of the message into that
     * P2P session as sent by the current user. The copy is saved locally with the trigger's own
     * timestamp. Only unread counting is turned off in its config.
     */
    private void onLocalGreetEvent(IMMessage imMessage) {

        Logger.getInstance().info(imMessage.getRemoteExtension() + "," + imMessage.getLocalExtension());

        Map<String, Object> map = imMessage.getRemoteExtension();
        if (map != null && map.get("chatTo") != null) {
            IMMessage message1 = MessageBuilder.createForwardMessage(imMessage, String.valueOf(map.get("chatTo")), SessionTypeEnum.P2P);
            message1.setStatus(MsgStatusEnum.success);
            message1.setFromAccount(AppSession.getUserInfo().getUid() + "");
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            message1.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocalEx(message1, true, imMessage.getTime());
        }
    }

    /**
     * Runs the three flag checks in order against the same remote extension. A throw from one
     * check skips the checks after it and is logged here.
     */
    private void onNormalEvent(IMMessage imMessage) {
        try {
            Map<String, Object> map = imMessage.getRemoteExtension();
            if (map == null) {
                return;
            }
            createLikeTipsMessage(imMessage, map);
            createFateWomenTipsMessage(imMessage, map);
            createFateManTipsMessage(imMessage, map);
        } catch (Exception e) {
            Logger.getInstance().debug(e.getMessage());
            Logger.getInstance().debug("Greet msg is error");
        }
    }

    @Override
    public boolean isMessageEnable(IMMessage imMessage) {
        // Sits first in the dispatch list, so it also claims text and audio messages from session
        // "911".
        return imMessage.getMsgType() == MsgTypeEnum.text || imMessage.getMsgType() == MsgTypeEnum.audio;
    }

    @Override
    public void onDealMessage(IMMessage imMessage) {
        // Session "911" takes the forwarding path, and every other session takes the flag checks.
        if (imMessage.getSessionId().equals("911")) {
            onLocalGreetEvent(imMessage);
        } else {
            onNormalEvent(imMessage);
        }
    }
}
