/*
 * Holds an image's path, size, destroy time and timestamp. The setters fill it, CustomAttachment
 * writes these fields with Gson under "data", and CustomAttachParser restores them by name for
 * custom_bar_image.
 */
package com.beltetix.quyouchat.im.session.attachment;

import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.im.message.attachment.CustomAttachment;

/** An image that burns after reading. */
public class BarImageAttachment extends CustomAttachment {
    /**
     * The field names double as the JSON keys inside "data".
     */
    private String path;
    private long size;
    private int destroyTime;
    private long timestamp;

    public BarImageAttachment() {
        super(CustomMessageType.custom_bar_image.getValue());
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDestroyTime(int destroyTime) {
        this.destroyTime = destroyTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
