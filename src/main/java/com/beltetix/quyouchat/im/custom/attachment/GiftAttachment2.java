package com.beltetix.quyouchat.im.custom.attachment;

import com.beltetix.quyouchat.nim.extension.attachment.GiftAttachment;

/** A gift message the app writes into a chat itself (gifts got by liking, greeting or a system note). */
public class GiftAttachment2 extends GiftAttachment {
}
