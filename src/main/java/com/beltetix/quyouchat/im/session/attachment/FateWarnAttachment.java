package com.beltetix.quyouchat.im.session.attachment;

/** The warning to keep a match friendly. */
public class FateWarnAttachment extends WarnTipsAttachment {
    public static final int TYPE = 32;

    public FateWarnAttachment() {
        super(TYPE);
    }
}
