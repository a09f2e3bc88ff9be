package com.beltetix.quyouchat.im.session.attachment;

/** A tip with an optional link (msg, uri_type, uri_param in the local extension). */
public class TipsAttachment extends WarnTipsAttachment {
    public static final int TYPE = 34;

    public TipsAttachment() {
        super(TYPE);
    }
}
