package com.beltetix.quyouchat.im.chat.attachment;

import com.beltetix.quyouchat.im.message.attachment.CustomAttachment;

/** The server's hint that answering a stranger gets back a gift; the title may be empty. */
public class RecalledGiftAttachment extends CustomAttachment {
    public static final int TYPE = 37;

    private String title;

    public RecalledGiftAttachment() {
        super(TYPE);
    }

    public String getTitle() {
        return title;
    }
}
