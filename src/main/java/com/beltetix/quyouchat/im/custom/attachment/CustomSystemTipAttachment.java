package com.beltetix.quyouchat.im.custom.attachment;

import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.im.message.attachment.CustomAttachment;

/**
 * A system tip the server sends from the system account: tipsType says what it is (a call offer, a
 * call's bill or end, a task, a warning to show in a chat, gifts to note in a chat, ...), the other
 * fields carry what that kind needs. JSON lists (gifts, rich text) come as JSON text.
 */
public class CustomSystemTipAttachment extends CustomAttachment {
    private int tipsType;
    private String message;
    private int targetId;
    private int targetUid;
    private String uid;
    private int callType;
    private String fromType;
    private String rtId;
    private String avChatFrom;
    private String toAccount;
    private String giftName;
    private String giftUrl;
    private int giftNum;
    private String extraInfo;
    private String giftListJson;
    private int recommendUid;
    private String richMessagesJson;
    private int taskId;
    private String taskTips;
    private int taskStatus;
    private String actionText;
    private String actionUrl;
    private int amount;

    public CustomSystemTipAttachment() {
        super(CustomMessageType.custom_system_tips.getValue());
    }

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
}
