/*
 * A chat message for a comment on a sweet-circle post, created with the
 * custom_sweet_circle_comment type. It carries the comment as BQMM content and the post it was
 * made on, both set after construction.
 */
package com.beltetix.quyouchat.im.chat.attachment;

import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic;
import com.beltetix.quyouchat.bqmm.BQMMContent;
import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.im.message.attachment.CustomAttachment;

/** A comment on a sweet-circle post, sent to the post's author with the post. */
public class SweetCircleCommentAttachment extends CustomAttachment {
    private BQMMContent comment;
    private SweetCircleDynamic dynamic;

    public SweetCircleCommentAttachment() {
        super(CustomMessageType.custom_sweet_circle_comment.getValue());
    }

    public BQMMContent getComment() {
        return comment;
    }

    /**
     * Fills the field that getComment returns.
     */
    public void setBqmmContent(BQMMContent comment) {
        this.comment = comment;
    }

    public SweetCircleDynamic getDynamic() {
        return dynamic;
    }

    public void setDynamic(SweetCircleDynamic dynamic) {
        this.dynamic = dynamic;
    }
}
