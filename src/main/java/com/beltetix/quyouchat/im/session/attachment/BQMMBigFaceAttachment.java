/*
 * Carries one BQMMContent as its only field. CustomAttachment writes it under "data" with Gson,
 * and CustomAttachParser maps custom_bqmm_big_face back to this class.
 */
package com.beltetix.quyouchat.im.session.attachment;

import com.beltetix.quyouchat.bqmm.BQMMContent;
import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.im.message.attachment.CustomAttachment;

/** A big animated emoji image. */
public class BQMMBigFaceAttachment extends CustomAttachment {
    /**
     * Stays null when a parsed message has no such key in its data.
     */
    private BQMMContent bqmmContent;

    public BQMMBigFaceAttachment() {
        super(CustomMessageType.custom_bqmm_big_face.getValue());
    }

    public BQMMContent getBqmmContent() {
        return bqmmContent;
    }

    public void setBqmmContent(BQMMContent bqmmContent) {
        this.bqmmContent = bqmmContent;
    }
}
