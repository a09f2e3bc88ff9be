/*
 * Holds one tip message of the custom_system_tips type: a flat set of fields, of which each
 * tipsType uses only some, with a getter for each field and no setters. Fields that were never
 * filled keep Java defaults, null for text and objects and 0 for numbers, so readers must allow
 * for those. Gift lists and rich text arrive as JSON strings for the reader to parse, while
 * rewardList is already a typed list.
 */
package com.beltetix.quyouchat.im.custom.attachment;

import com.beltetix.quyouchat.bean.ClientParams;
import com.beltetix.quyouchat.bean.GiftInfo;
import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.im.message.attachment.CustomAttachment;

import java.util.List;

/**
 * A system tip the server sends from the system account: tipsType says what it is (a call offer, a
 * call's bill or end, a task, a warning to show in a chat, gifts to note in a chat, ...), the other
 * fields carry what that kind needs. JSON lists (gifts, rich text) come as JSON text.
 */
public class CustomSystemTipAttachment extends CustomAttachment {
    /**
     * The kind of tip; getTipType and getTipsType both return it.
     */
    private int tipsType;
    private String message;
    /**
     * An int, unlike uid; AvChatJudgeDialog takes an int target id and sends it as tuid.
     */
    private int targetId;
    private int targetUid;
    private String uid;
    private int callType;
    private String fromType;
    /**
     * rtId and avChatFrom identify a call and its source; AvChatJudgeDialog sends them back as
     * rt_id and chat_from.
     */
    private String rtId;
    private String avChatFrom;
    private String toAccount;
    private String giftName;
    private String giftUrl;
    private int giftNum;
    private String extraInfo;
    /**
     * JSON text of a gift list, not parsed here; null when the tip carries no gifts.
     */
    private String giftListJson;
    private int recommendUid;
    /**
     * JSON text of rich-text parts, left for the reader to parse; null when absent.
     */
    private String richMessagesJson;
    private int taskId;
    private String taskTips;
    private int taskStatus;
    private String actionText;
    private String actionUrl;
    private int amount;
    // live room tips: balance (201), notice (217), link-mic (223-226), PK invite/refuse (32, 33), PK rewards (208, 209)
    private int sex;
    /**
     * A long, while gold and amount are ints, so a large coin value is not cut short.
     */
    private long coin;
    private int gold;
    private String title;
    private String content;
    private String link;
    private String msg;
    private int countdown;
    private String applyUid;
    private String applyNickname;
    private String applyAvatar;
    private int applyLevel;
    private int applySex;
    private ClientParams clientParams;
    private String rewardTitle;
    /**
     * Unlike giftListJson, this is already a list of GiftInfo; it is null when absent.
     */
    private List<GiftInfo> rewardList;

    public CustomSystemTipAttachment() {
        super(CustomMessageType.custom_system_tips.getValue());
    }

    /**
     * Returns the same field as getTipsType.
     */
    public int getTipType() {
        return tipsType;
    }

    public int getTipsType() {
        return tipsType;
    }

    public String getMessage() {
        return message;
    }

    public int getTargetId() {
        return targetId;
    }

    public int getTargetUid() {
        return targetUid;
    }

    public String getUid() {
        return uid;
    }

    public int getCallType() {
        return callType;
    }

    public String getFromType() {
        return fromType;
    }

    public String getRtId() {
        return rtId;
    }

    public String getAvChatFrom() {
        return avChatFrom;
    }

    public String getToAccount() {
        return toAccount;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getGiftListJson() {
        return giftListJson;
    }

    public int getRecommendUid() {
        return recommendUid;
    }

    public String getRichMessagesJson() {
        return richMessagesJson;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTaskTips() {
        return taskTips;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public String getActionText() {
        return actionText;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public int getAmount() {
        return amount;
    }

    public int getSex() {
        return sex;
    }

    public long getCoin() {
        return coin;
    }

    public int getGold() {
        return gold;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public String getMsg() {
        return msg;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getApplyUid() {
        return applyUid;
    }

    public String getApplyNickname() {
        return applyNickname;
    }

    public String getApplyAvatar() {
        return applyAvatar;
    }

    public int getApplyLevel() {
        return applyLevel;
    }

    public int getApplySex() {
        return applySex;
    }

    public ClientParams getClientParams() {
        return clientParams;
    }

    public String getRewardTitle() {
        return rewardTitle;
    }

    public List<GiftInfo> getRewardList() {
        return rewardList;
    }
}
