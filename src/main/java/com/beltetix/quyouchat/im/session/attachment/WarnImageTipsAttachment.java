package com.beltetix.quyouchat.im.session.attachment;

/** A warning about an image, with an optional link. */
public class WarnImageTipsAttachment extends WarnTipsAttachment {
    public static final int TYPE = 35;

    public WarnImageTipsAttachment() {
        super(TYPE);
    }
}
