package com.beltetix.quyouchat.im.session.attachment;

import com.beltetix.quyouchat.im.message.attachment.CustomAttachment;

/** A local warning or tip in a chat; its text and link sit in the message's local extension. */
public abstract class WarnTipsAttachment extends CustomAttachment {
    protected WarnTipsAttachment(int itemType) {
        super(itemType);
    }
}
