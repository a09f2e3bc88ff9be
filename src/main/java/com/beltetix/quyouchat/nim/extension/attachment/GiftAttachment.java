/*
 * Carries the data of a gift message: the gift's id, name, image URL, effect and animation, count,
 * type, price, combo count, sender and extra info. Several getters are aliases of the same field.
 * The no-argument constructor tags the message with the custom gift type. Subclasses can pass
 * their own item type instead.
 */
package com.beltetix.quyouchat.nim.extension.attachment;

import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.im.message.attachment.CustomAttachment;

/**
 * A gift sent in a chat or call: which gift (id, name, icon, effect animation), how many, its
 * price, who sent it, and the combo count of a repeated send.
 */
public class GiftAttachment extends CustomAttachment {
    private String giftId;
    private String giftName;
    private String giftUrl;
    private String giftEffect;
    private String animationUrl;
    private int giftNum;
    private int giftType;
    private int giftPrice;
    private int comboCount;
    private int senderId;
    private String extraInfo;

    public GiftAttachment() {
        // New instances are tagged with the custom gift message type.
        this(CustomMessageType.custom_gift.getValue());
    }

    /**
     * Lets subclasses reuse these fields under a different item type.
     */
    protected GiftAttachment(int itemType) {
        super(itemType);
    }

    public String getGiftId() {
        return giftId;
    }

    /**
     * The id is taken as an int but stored and returned as a string.
     */
    public void setGiftId(int giftId) {
        this.giftId = String.valueOf(giftId);
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    /**
     * Returns the same URL as getGiftImageUrl.
     */
    public String getGiftIcon() {
        return giftUrl;
    }

    public String getGiftImageUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGiftEffect() {
        return giftEffect;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public int getGiftNum() {
        return giftNum;
    }

    /**
     * Another name for giftNum.
     */
    public int getGiftCount() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getGiftPrice() {
        return giftPrice;
    }

    public int getComboCount() {
        return comboCount;
    }

    /**
     * Only a getter exists in this class for the sender id.
     */
    public int getSenderId() {
        return senderId;
    }

    /**
     * Free-form extra data kept with the gift.
     */
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
