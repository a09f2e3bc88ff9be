/*
 * A gift message on a sweet-circle post: a GiftAttachment created with the
 * custom_sweet_circle_gift type that also carries the post.
 */
package com.beltetix.quyouchat.im.chat.attachment;

import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic;
import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.nim.extension.attachment.GiftAttachment;

/** A gift sent on a sweet-circle post, with the post. */
public class GiftOnDynamicAttachment extends GiftAttachment {
    /**
     * No setter in this class fills it, and it is null until it is set.
     */
    private SweetCircleDynamic dynamic;

    public GiftOnDynamicAttachment() {
        super(CustomMessageType.custom_sweet_circle_gift.getValue());
    }

    public SweetCircleDynamic getDynamic() {
        return dynamic;
    }
}
