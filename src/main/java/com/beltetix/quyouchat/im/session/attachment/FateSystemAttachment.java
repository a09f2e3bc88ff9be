package com.beltetix.quyouchat.im.session.attachment;

/** The note that the system matched the two users. */
public class FateSystemAttachment extends WarnTipsAttachment {
    public static final int TYPE = 31;

    public FateSystemAttachment() {
        super(TYPE);
    }
}
