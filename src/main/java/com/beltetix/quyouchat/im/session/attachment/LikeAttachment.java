package com.beltetix.quyouchat.im.session.attachment;

import com.beltetix.quyouchat.im.message.attachment.CustomAttachment;

/**
 * A local note shown in a chat: likeType 1 is a match made by the system, 3 a woman's first words
 * (content {"showText":...}), 4 the notice that someone liked you.
 */
public class LikeAttachment extends CustomAttachment {
    public static final int TYPE = 30;

    private int likeType;
    private String content;

    public LikeAttachment() {
        super(TYPE);
    }

    public int getLikeType() {
        return likeType;
    }

    public void setLikeType(int likeType) {
        this.likeType = likeType;
    }

    public void setType(int type) {
        likeType = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
