package com.beltetix.quyouchat.im.message.attachment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * The app's custom message attachment. On the wire it is {"type": itemType, "data": {fields}}; the
 * fields are the subclass's own, written and read with gson (CustomAttachParser reads them back).
 */
public abstract class CustomAttachment implements MsgAttachment {
    static final Gson GSON = new Gson();

    private final transient int itemType;

    protected CustomAttachment(int itemType) {
        this.itemType = itemType;
    }

    /** The kind of this attachment: a CustomMessageType value, or one of the local tip kinds. */
    public int getItemType() {
        return itemType;
    }

    @Override
    public String toJson(boolean send) {
        JsonObject json = new JsonObject();
        json.addProperty("type", itemType);
        json.add("data", GSON.toJsonTree(this));
        return json.toString();
    }
}
