package com.beltetix.quyouchat.im.session.attachment;

/** The note that a woman wrote first, with her words. */
public class FateWomenAttachment extends WarnTipsAttachment {
    public static final int TYPE = 33;

    private String message;

    public FateWomenAttachment() {
        super(TYPE);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
