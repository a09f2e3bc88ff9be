/*
 * A call message from an account; it is created with the audio type but reports its item type from
 * callType.
 */
package com.beltetix.quyouchat.im.custom.attachment;

import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.im.message.attachment.CustomAttachment;

/** A call record or call request from an account: callType 2 voice, 3 video. */
public class AvChatAttachment extends CustomAttachment {
    private String fromAccount;
    private int callType;

    public AvChatAttachment() {
        super(CustomMessageType.avchat_audio.getValue());
    }

    @Override
    public int getItemType() {
        // A callType of 3 gives the video item type; any other value, including the default 0,
        // gives audio.
        return (callType == 3 ? CustomMessageType.avchat_video : CustomMessageType.avchat_audio).getValue();
    }

    public String getFromAccount() {
        return fromAccount;
    }
}
