package com.beltetix.quyouchat.im.session.attachment;

import com.beltetix.quyouchat.im.message.attachment.CustomAttachment;

/** A local hint in a chat that the peer viewed something. */
public class ViewTipsAttachment extends CustomAttachment {
    public static final int TYPE = 36;

    public ViewTipsAttachment() {
        super(TYPE);
    }
}
