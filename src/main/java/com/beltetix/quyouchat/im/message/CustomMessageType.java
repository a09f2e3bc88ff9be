package com.beltetix.quyouchat.im.message;

import com.beltetix.quyouchat.im.message.attachment.CustomAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What a chat message is: the SDK's text, image and audio, or one of the app's custom kinds (the
 * value a custom attachment carries as its type).
 */
public enum CustomMessageType {
    text(0),
    image(1),
    audio(2),
    custom_gift(10),
    custom_sweet_circle_gift(11),
    custom_sweet_circle_comment(12),
    custom_bqmm(13),
    custom_bqmm_big_face(14),
    custom_bar_text(15),
    custom_bar_image(16),
    custom_bar_audio(17),
    custom_fee(18),
    custom_truth_question(19),
    custom_truth_request(20),
    avchat_audio(21),
    avchat_video(22),
    custom_system_tips(23);

    private final int value;

    CustomMessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getType() {
        return value;
    }

    /** The type with the value, null when none has it. */
    public static CustomMessageType valueOf(int value) {
        for (CustomMessageType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }

    /** The message's type; null for kinds the app does not tell apart (video, tips, local notes). */
    public static CustomMessageType typeOf(IMMessage message) {
        if (message == null) {
            return null;
        }
        MsgTypeEnum type = message.getMsgType();
        if (type == MsgTypeEnum.text) {
            return text;
        } else if (type == MsgTypeEnum.image) {
            return image;
        } else if (type == MsgTypeEnum.audio) {
            return audio;
        } else if (type == MsgTypeEnum.custom) {
            MsgAttachment attachment = message.getAttachment();
            return attachment instanceof CustomAttachment ? valueOf(((CustomAttachment) attachment).getItemType()) : null;
        }
        return null;
    }

    public static CustomMessageType from(IMMessage message) {
        return typeOf(message);
    }

    public static CustomMessageType fromMessage(IMMessage message) {
        return typeOf(message);
    }

    public static CustomMessageType getType(IMMessage message) {
        return typeOf(message);
    }

    public static CustomMessageType parse(IMMessage message) {
        return typeOf(message);
    }
}
