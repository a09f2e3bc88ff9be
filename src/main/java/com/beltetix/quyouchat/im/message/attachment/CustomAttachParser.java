/*
 * Turns the JSON string of a custom attachment back into an object: the "type" number picks a
 * class from a fixed table, and the "data" object is handed to CustomAttachment's shared Gson to
 * fill that class. It reads the same envelope that CustomAttachment.toJson writes. Unknown types
 * and malformed input both yield null rather than an exception.
 */
package com.beltetix.quyouchat.im.message.attachment;

import com.beltetix.quyouchat.im.chat.attachment.GiftOnDynamicAttachment;
import com.beltetix.quyouchat.im.chat.attachment.RecalledGiftAttachment;
import com.beltetix.quyouchat.im.chat.attachment.SweetCircleCommentAttachment;
import com.beltetix.quyouchat.im.custom.attachment.AvChatAttachment;
import com.beltetix.quyouchat.im.custom.attachment.CustomSystemTipAttachment;
import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.im.session.attachment.BQMMBigFaceAttachment;
import com.beltetix.quyouchat.im.session.attachment.BarAudioAttachment;
import com.beltetix.quyouchat.im.session.attachment.BarImageAttachment;
import com.beltetix.quyouchat.im.session.attachment.BarTextAttachment;
import com.beltetix.quyouchat.im.session.attachment.FateSystemAttachment;
import com.beltetix.quyouchat.im.session.attachment.FateWarnAttachment;
import com.beltetix.quyouchat.im.session.attachment.FateWomenAttachment;
import com.beltetix.quyouchat.im.session.attachment.LikeAttachment;
import com.beltetix.quyouchat.im.session.attachment.TipsAttachment;
import com.beltetix.quyouchat.im.session.attachment.ViewTipsAttachment;
import com.beltetix.quyouchat.im.session.attachment.WarnImageTipsAttachment;
import com.beltetix.quyouchat.nim.extension.attachment.GiftAttachment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import java.util.HashMap;
import java.util.Map;

/** Reads the custom attachments that come over the wire ({"type":..,"data":{..}}) back into their classes. */
public class CustomAttachParser implements MsgAttachmentParser {
    /**
     * Filled once in the static block and only read afterwards. Keys are CustomMessageType values
     * and the local tip TYPE constants (30 to 36). Kinds such as custom_fee, custom_bqmm or text
     * have no entry, so they parse to null.
     */
    private static final Map<Integer, Class<? extends CustomAttachment>> TYPES = new HashMap<>();

    static {
        TYPES.put(CustomMessageType.custom_gift.getValue(), GiftAttachment.class);
        TYPES.put(CustomMessageType.custom_sweet_circle_gift.getValue(), GiftOnDynamicAttachment.class);
        TYPES.put(CustomMessageType.custom_sweet_circle_comment.getValue(), SweetCircleCommentAttachment.class);
        TYPES.put(CustomMessageType.custom_bqmm_big_face.getValue(), BQMMBigFaceAttachment.class);
        TYPES.put(CustomMessageType.custom_bar_text.getValue(), BarTextAttachment.class);
        TYPES.put(CustomMessageType.custom_bar_image.getValue(), BarImageAttachment.class);
        TYPES.put(CustomMessageType.custom_bar_audio.getValue(), BarAudioAttachment.class);
        // Both call kinds map to one class, so the item type the parsed object reports comes from
        // that class's constructor, not from the number that was read.
        TYPES.put(CustomMessageType.avchat_audio.getValue(), AvChatAttachment.class);
        TYPES.put(CustomMessageType.avchat_video.getValue(), AvChatAttachment.class);
        TYPES.put(CustomMessageType.custom_system_tips.getValue(), CustomSystemTipAttachment.class);
        TYPES.put(LikeAttachment.TYPE, LikeAttachment.class);
        TYPES.put(FateSystemAttachment.TYPE, FateSystemAttachment.class);
        TYPES.put(FateWarnAttachment.TYPE, FateWarnAttachment.class);
        TYPES.put(FateWomenAttachment.TYPE, FateWomenAttachment.class);
        TYPES.put(TipsAttachment.TYPE, TipsAttachment.class);
        TYPES.put(WarnImageTipsAttachment.TYPE, WarnImageTipsAttachment.class);
        TYPES.put(ViewTipsAttachment.TYPE, ViewTipsAttachment.class);
        TYPES.put(RecalledGiftAttachment.TYPE, RecalledGiftAttachment.class);
    }

    /** Null for a kind this app does not know. */
    @Override
    public MsgAttachment parse(String attach) {
        try {
            // Any RuntimeException on the way is caught below and turned into null: invalid JSON,
            // a root that is not an object, or a missing or non-numeric "type".
            JsonObject json = JsonParser.parseString(attach).getAsJsonObject();
            Class<? extends CustomAttachment> type = TYPES.get(json.get("type").getAsInt());
            // A missing or non-object "data" becomes an empty object, so the class still parses
            // with its constructor and field defaults; for example, {"type":30} yields a
            // LikeAttachment with likeType 0 and content null.
            JsonObject data = json.has("data") && json.get("data").isJsonObject() ? json.getAsJsonObject("data") : new JsonObject();
            // Gson fills only the declared fields, and itemType is transient, so it comes from the
            // no-argument constructor: {"type":16,"data":{"path":"p","size":3}} becomes a
            // BarImageAttachment that reports type 16.
            return type == null ? null : CustomAttachment.GSON.fromJson(data, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
