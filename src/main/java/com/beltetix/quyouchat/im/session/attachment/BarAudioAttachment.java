/*
 * Holds a clip's path, size, duration, destroy time and timestamp. The setters fill it before
 * sending, CustomAttachment serialises these fields with Gson under "data", and CustomAttachParser
 * restores them by name when custom_bar_audio arrives.
 */
package com.beltetix.quyouchat.im.session.attachment;

import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.im.message.attachment.CustomAttachment;

/** A voice clip that burns after listening. */
public class BarAudioAttachment extends CustomAttachment {
    /**
     * The field names are the JSON keys, so renaming one changes what is written and read on the
     * wire.
     */
    private String path;
    private long size;
    private long duration;
    private int destroyTime;
    private long timestamp;

    public BarAudioAttachment() {
        super(CustomMessageType.custom_bar_audio.getValue());
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDestroyTime(int destroyTime) {
        this.destroyTime = destroyTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
