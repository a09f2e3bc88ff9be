/*
 * Holds one lucky-gift win for the win banner: the gift and sender ids, the avatar and icon
 * addresses and the rich-text line, all fixed at construction, plus a count and a send time that
 * are set afterwards.
 */
package com.beltetix.quyouchat.gift.widget.giftwin;

import com.beltetix.quyouchat.room.bean.RichMessage;

import java.util.List;

/** A lucky-gift win shown in the win banner: who won, with which gift, and the line to show. */
public class GiftWinBean {
    private final String giftId;
    private final String sendUserId;
    private final String avatarUrl;
    private final String iconUrl;
    private final List<RichMessage> content;
    /**
     * Stored as text; it stays null until setGiftCount is called.
     */
    private String giftCount;
    /**
     * Stays 0 until setSendTime is called.
     */
    private long sendTime;

    public GiftWinBean(String giftId, String sendUserId, String avatarUrl, String iconUrl, List<RichMessage> content) {
        this.giftId = giftId;
        this.sendUserId = sendUserId;
        this.avatarUrl = avatarUrl;
        this.iconUrl = iconUrl;
        // The list is stored as given and not copied, so later changes to the caller's list are
        // also seen through getContent.
        this.content = content;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<RichMessage> getContent() {
        return content;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
