/*
 * Holds the text, its destroy time and a timestamp. Gson writes them under "data" through
 * CustomAttachment, and CustomAttachParser reads them back by name for custom_bar_text.
 */
package com.beltetix.quyouchat.im.session.attachment;

import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.im.message.attachment.CustomAttachment;

/** A text that burns after reading: shown for destroyTime seconds once opened. */
public class BarTextAttachment extends CustomAttachment {
    /**
     * The field names are the wire keys, so a rename breaks reading.
     */
    private String content;
    private int destroyTime;
    private long timestamp;

    public BarTextAttachment() {
        super(CustomMessageType.custom_bar_text.getValue());
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDestroyTime(int destroyTime) {
        this.destroyTime = destroyTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
