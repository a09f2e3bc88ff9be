/*
 * Builds NetEase IM custom messages for the app's chat features and sets their display and push
 * text. Burn-after-reading audio, image and text messages, sticker messages and comment messages
 * are returned to the caller for sending. Fate, tip and warning notices are instead built as
 * messages from the peer and written only to the local database through MsgService, with unread
 * counting, cloud history and roaming turned off. addMessageExt and getFateFlag share the
 * isFateFlag key in the remote extension: the first writes it onto an outgoing message, and the
 * second looks for it on the last message of a P2P conversation.
 */
package com.netease.nim.uikit.business.session.helper;

import android.text.TextUtils;

import com.dongtu.sdk.model.DTImage;
import com.google.gson.Gson;
import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic;
import com.beltetix.quyouchat.bqmm.BQMMContent;
import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.im.session.attachment.BQMMBigFaceAttachment;
import com.beltetix.quyouchat.im.session.attachment.BarAudioAttachment;
import com.beltetix.quyouchat.im.session.attachment.BarImageAttachment;
import com.beltetix.quyouchat.im.session.attachment.BarTextAttachment;
import com.beltetix.quyouchat.im.session.attachment.WarnTipsAttachment;
import com.beltetix.quyouchat.im.session.attachment.WarnImageTipsAttachment;
import com.beltetix.quyouchat.im.session.attachment.TipsAttachment;
import com.beltetix.quyouchat.im.session.attachment.FateWomenAttachment;
import com.beltetix.quyouchat.im.session.attachment.FateSystemAttachment;
import com.beltetix.quyouchat.im.session.attachment.FateWarnAttachment;
import com.beltetix.quyouchat.im.session.attachment.LikeAttachment;
import com.beltetix.quyouchat.im.chat.attachment.SweetCircleCommentAttachment;
import com.beltetix.quyouchat.im.session.attachment.ViewTipsAttachment;
import com.beltetix.quyouchat.core.session.AppSession;
import com.netease.nim.uikit.bean.EnergyQMDBean;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * All members are static and the class keeps no state of its own; the constants are the fixed
 * texts written into message content and push fields.
 */
public class MessageContentHelper {
    // IM消息的文本显示内容
    public static final String TIPS_CONTENT_TIPS = "[提示消息]";
    public static final String TIPS_CONTENT_WARN = "[警告消息]";
    public static final String TIPS_CONTENT_GIFT = "[礼物消息]";
    public static final String TIPS_CONTENT_INFO = "[打招呼]";
    public static final String TIPS_CONTENT_TRUTH = "[私密真心话]";
    public static final String TIPS_CONTENT_HUATI = "[趣味话题]";
    public static final String TIPS_CONTENT_FEE = "[快速勾搭]";
    public static final String TIPS_CONTENT_DEFAULT = "该版本不支持此类消息，请升级到最新版本";
    public static final String TIPS_CONTENT_AVCHAT_AUDIO = "[音频通话]";
    public static final String TIPS_CONTENT_AVCHAT_VIDEO = "[视频通话]";
    public static final String TIPS_CONTENT_AVCHAT = "[音视频通话]";
    public static final String TIPS_CONTENT_BQ = "[动画表情]";
    public static final String TIPS_CONTENT_SWEET_CIRCLE_COMMENT = "[动态评论消息]";
    public static final String TIPS_CONTENT_SWEET_CIRCLE_GIFT = "[动态礼物消息]";
    public static final String TIPS_CONTENT_KEFU = "[客服消息]";
    public static final String TIPS_CONTENT_BAR = "收到一条阅后即焚消息";
    public static final String TIPS_CONTENT_BAR_CONTENT = "[阅后即焚]";

    /**
     * IM 阅后即焚消息
     *
     * @param toAccount 接受对象
     * @param sessionTypeEnum 会话类型
     * @param file 资源文件
     * @param duration 持续时间
     * @param destroyTime 阅后即焚时间
     */
    public static IMMessage createCustomBarAudioMessage(String toAccount, SessionTypeEnum sessionTypeEnum, File file, long duration, int destroyTime){
        // A null file gives a null result, so callers must check before sending.
        if(file != null){
            BarAudioAttachment barAudioAttachment = new BarAudioAttachment();
            barAudioAttachment.setDuration(duration);
            barAudioAttachment.setPath(file.getPath());
            // The size is File.length() in bytes, which is 0 when the path does not exist.
            barAudioAttachment.setSize(file.length());
            barAudioAttachment.setDestroyTime(destroyTime);
            barAudioAttachment.setTimestamp(TimeUtil.currentTimeMillis());
            IMMessage message = MessageBuilder.createCustomMessage(toAccount, sessionTypeEnum, barAudioAttachment);
            // Push text and content get the same fixed notice, so neither the notification nor the
            // session preview shows the audio itself.
            message.setPushContent(TIPS_CONTENT_BAR);
            message.setContent(TIPS_CONTENT_BAR);
            return message;
        }
        return null;
    }

    /**
     * IM 阅后即焚图片消息
     *
     * @param toAccount 接受对象
     * @param sessionTypeEnum 会话类型
     * @param file 资源文件
     * @param destroyTime 阅后即焚时间
     */
    public static IMMessage createCustomBarImageMessage(String toAccount, SessionTypeEnum sessionTypeEnum, File file, int destroyTime){
        // Same shape as the audio variant but with no duration; a null file again returns null.
        if(file != null){
            BarImageAttachment barImageAttachment = new BarImageAttachment();
            barImageAttachment.setPath(file.getPath());
            barImageAttachment.setSize(file.length());
            barImageAttachment.setDestroyTime(destroyTime);
            barImageAttachment.setTimestamp(TimeUtil.currentTimeMillis());
            IMMessage message =MessageBuilder.createCustomMessage(toAccount, sessionTypeEnum, barImageAttachment);
            message.setPushContent(TIPS_CONTENT_BAR);
            message.setContent(TIPS_CONTENT_BAR);
            return message;
        }
        return null;
    }

    /**
     * IM 阅后即焚文本消息
     *
     * @param toAccount 接受对象
     * @param sessionTypeEnum 会话类型
     * @param content 文本内容
     * @param destroyTime 阅后即焚时间
     */
    public static IMMessage createCustomBarTextMessage(String toAccount, SessionTypeEnum sessionTypeEnum, String content, int destroyTime){
        // Unlike the file-based variants there is no guard here, so a message is always returned
        // whatever the content is.
        BarTextAttachment barTextAttachment = new BarTextAttachment();
        barTextAttachment.setContent(content);

        barTextAttachment.setDestroyTime(destroyTime);
        barTextAttachment.setTimestamp(TimeUtil.currentTimeMillis());
        IMMessage message =MessageBuilder.createCustomMessage(toAccount, sessionTypeEnum, barTextAttachment);
        // The real text travels only inside the attachment; push and content carry the fixed
        // burn-after-reading notice.
        message.setPushContent(TIPS_CONTENT_BAR);
        message.setContent(TIPS_CONTENT_BAR);
        return message;
    }

    /**
     * Merges bubble and fate data from the bean into the message's existing remote extension,
     * keeping any keys already present, and writes the map back onto the message.
     */
    public static void addMessageExt(EnergyQMDBean energyQmdBean, IMMessage localMessage){
        Map<String, Object> ext = localMessage.getRemoteExtension();
        if(ext == null)
            ext = new HashMap<String, Object>();
        //将气泡信息写入远程扩展，随消息发送到接收端
        if(energyQmdBean != null && (energyQmdBean.getBleft()!=null || energyQmdBean.getBright()!=null)){
            if(energyQmdBean.getBleft()!=null){
                // Each bubble object is stored as a JSON string, not as a nested map, so the
                // receiver must parse it again.
                ext.put("bleft", new Gson().toJson(energyQmdBean.getBleft()));
            }
            if(energyQmdBean.getBright()!=null){
                ext.put("bright", new Gson().toJson(energyQmdBean.getBright()));
            }
        }
        // The fate flag is one-shot: once it is written, the status on the caller's bean is reset
        // to 0, so only the first message sent after the status becomes 1 carries isFateFlag.
        if(energyQmdBean != null && energyQmdBean.getFadePull_status() == 1){
            ext.put("isFateFlag", true);
            energyQmdBean.setFadePull_status(0);
        }
        // This runs even when the bean is null, in which case a message with no extension gets an
        // empty map.
        localMessage.setRemoteExtension(ext);
    }

    /**
     * Stores a LikeAttachment locally as if the peer had sent it; nothing is sent over the
     * network, and the type and content are passed to the attachment unchanged.
     */
    public static void createNetTextViewMessage(String toAccount, int type, String content, long sendTime) {
        LikeAttachment likeAttachment = new LikeAttachment();
        likeAttachment.setType(type);
        likeAttachment.setContent(content);
        IMMessage message = MessageBuilder.createCustomMessage(toAccount, SessionTypeEnum.P2P, likeAttachment);
        // 不计未读,不存云端历史,不漫游
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enableHistory = false;
        config.enableRoaming = false;
        message.setConfig(config);
        // Setting the sender to the peer's account makes the record show on the peer's side of the
        // P2P session.
        message.setFromAccount(toAccount);
        message.setStatus(MsgStatusEnum.success);
        // The record is timestamped 500 ms after sendTime, so it sorts just after the message it
        // follows; for example, a sendTime of 1000 is saved at 1500.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, true, sendTime + 500);
    }

    /**
     * The caller builds the attachment; the message is saved at the SDK's current time with notify
     * set to true.
     */
    public static void createViewTipsMessage(String toAccount, final ViewTipsAttachment viewTipsAttachment) {
        IMMessage message = MessageBuilder.createCustomMessage(toAccount, SessionTypeEnum.P2P, viewTipsAttachment);
        // 不计未读,不存云端历史,不漫游
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enableHistory = false;
        config.enableRoaming = false;
        message.setConfig(config);
        message.setFromAccount(toAccount);
        message.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
    }

    /**
     * The tip data goes into the local extension, which stays with the stored record and is not
     * sent, and the caller decides through isStorageForTips whether listeners are notified.
     */
    public static void createWarnImageTipsMessage(String toAccount, boolean sendNeedShow, final int imImageTipsType,
                                                 long sendTime,String uri_type,String uri_param,boolean isStorageForTips){
        Map<String, Object> extension = new HashMap<>();
        WarnImageTipsAttachment warnImageTipsAttachment = new WarnImageTipsAttachment();
        extension.put("imImageTipsType", imImageTipsType);
        extension.put("tuid", toAccount);
        extension.put("uri_type", uri_type);
        extension.put("uri_param", uri_param);
        IMMessage message = MessageBuilder.createCustomMessage(toAccount, SessionTypeEnum.P2P, warnImageTipsAttachment);
        message.setLocalExtension(extension);
        // 不计未读,不存云端历史,不漫游
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enableHistory = false;
        config.enableRoaming = false;
        message.setConfig(config);
        message.setFromAccount(toAccount);
        message.setStatus(MsgStatusEnum.success);
        message.setContent(TIPS_CONTENT_WARN);
        // When sendNeedShow is false the message is built but never saved or returned, so the call
        // has no effect.
        if (sendNeedShow) {
            if (sendTime > 0) {
                NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, isStorageForTips, sendTime);
            } else {
                NIMClient.getService(MsgService.class).saveMessageToLocal(message, isStorageForTips);
            }
        }
    }

    /**
     * Convenience overload that takes sendTime after the URI arguments and forwards to the
     * seven-argument form.
     */
    public static void createWarnTipsMessage(String toAccount, int warnType, boolean sendNeedShow, final String warnMsg, String uri_type,String uri_param,long sendTime){
        createWarnTipsMessage(toAccount, warnType, sendNeedShow, warnMsg, sendTime, uri_type, uri_param);
    }

    /**
     * Variant without navigation data; uri_type and uri_param are passed as null.
     */
    public static void createWarnTipsMessage(String toAccount, int warnType, boolean sendNeedShow, final String warnMsg, long sendTime){
        createWarnTipsMessage(toAccount, warnType, sendNeedShow, warnMsg,sendTime,null,null);
    }

    public static void createWarnTipsMessage(String toAccount, int warnType, boolean sendNeedShow, final String warnMsg, long sendTime,String uri_type,String uri_param) {
        // Forwards with imageType 0 so the full builder always gets a value.
        createWarnTipsMessage(toAccount,warnType,sendNeedShow,warnMsg,sendTime,uri_type,uri_param,0);
    }

    /**
     * Chooses the attachment from warnType: 1 gives a system fate notice, 2 a fate warning, and 3
     * a women's fate notice that carries warnMsg itself; 4 and 5 keep warnMsg, the peer and the
     * URI data in the local extension, and 5 also stores imageType.
     */
    public static void createWarnTipsMessage(String toAccount, int warnType, boolean sendNeedShow, final String warnMsg, long sendTime,String uri_type,String uri_param,int imageType) {
        Map<String, Object> extension = new HashMap<>();
        WarnTipsAttachment warntipsAttachment = null;
        if (warnType == 1) {
            warntipsAttachment = new FateSystemAttachment();
        } else if (warnType == 2) {
            warntipsAttachment = new FateWarnAttachment();
        } else if (warnType == 3) {
            warntipsAttachment = new FateWomenAttachment();
            ((FateWomenAttachment) warntipsAttachment).setMessage(warnMsg);
        } else if(warnType == 4){
            warntipsAttachment = new TipsAttachment();
            extension.put("msg", warnMsg);
            extension.put("tuid", toAccount);
            extension.put("uri_type", uri_type);
            extension.put("uri_param", uri_param);
        }else if(warnType == 5){
            warntipsAttachment = new WarnImageTipsAttachment();
            extension.put("msg", warnMsg);
            extension.put("tuid", toAccount);
            extension.put("uri_type", uri_type);
            extension.put("uri_param", uri_param);
            extension.put("imageType", imageType);
        }
        // Any warnType outside 1 to 5 leaves the attachment null, and the call returns without
        // storing anything.
        if (warntipsAttachment == null)
            return;
        IMMessage message = MessageBuilder.createCustomMessage(toAccount, SessionTypeEnum.P2P, warntipsAttachment);
        message.setLocalExtension(extension);
        // 不计未读,不存云端历史,不漫游
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enableHistory = false;
        config.enableRoaming = false;
        message.setConfig(config);
        message.setFromAccount(toAccount);
        // Marking the direction as incoming, together with the peer as sender, makes the notice
        // render as a received message.
        message.setDirect(MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.success);
        // Only type 4 is previewed as a prompt; every other accepted type is previewed as a
        // warning.
        if(warnType == 4){
            message.setContent(TIPS_CONTENT_TIPS);
        }else {
            message.setContent(TIPS_CONTENT_WARN);
        }
        if (sendNeedShow) {
            // A positive sendTime pins the record to that moment; zero or a negative value falls
            // back to the SDK's current time.
            if (sendTime > 0) {
                NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, true, sendTime);
            } else {
                NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
            }
        }
    }

    /**
     * Wraps showText in a one-key JSON object, for example {"showText":"hi"}, and stores it as
     * LikeAttachment type 3.
     */
    public static void createFateFromWomenMessage(String toAccount, String showText, long sendTime){
        Map<String, Object> content = new HashMap<>();
        content.put("showText", showText);
        createNetTextViewMessage(toAccount, 3, new Gson().toJson(content), sendTime);
    }

    public static void createFateFromSystemMessage(String toAccount, long sendTime){
        // Type 1 carries no content; only the type tells the view what to draw.
        createNetTextViewMessage(toAccount, 1, null, sendTime);
    }

    /**
     * Reports whether the last P2P message with this contact carries the isFateFlag key that
     * addMessageExt writes.
     */
    public static boolean getFateFlag(RecentContact recentContact){
        //模式为2时不返回标记
        if(AppSession.getInstance().getMode() == 2){
            return false;
        }
        //获取与这个人聊天的最后一条消息
        IMMessage imMessage = NIMClient.getService(MsgService.class).queryLastMessage(recentContact.getContactId(), SessionTypeEnum.P2P);
        if(imMessage == null){
            return false;
        }
        Map<String, Object> remoteExt = imMessage.getRemoteExtension();
        if(remoteExt == null){
            return false;
        }
        //标记存在即返回true，否则返回false
        Object obj = remoteExt.get("isFateFlag");
        // Only the presence of the key matters; its value is never read, so even a stored false
        // would count as set.
        return obj != null;
    }

    /**
     * Overwrites content and push text for gift, truth question and truth request, sticker, and
     * fee messages; other types and a null message are returned unchanged, and it returns the same
     * instance it was given.
     */
    public static IMMessage setContent(IMMessage imMessage) {
        if (imMessage != null) {
            if (CustomMessageType.typeOf(imMessage) == CustomMessageType.custom_gift) {
                imMessage.setContent(MessageContentHelper.TIPS_CONTENT_GIFT);
                imMessage.setPushContent(MessageContentHelper.TIPS_CONTENT_GIFT);
            } else if (CustomMessageType.typeOf(imMessage) == CustomMessageType.custom_truth_question || CustomMessageType.typeOf(imMessage) == CustomMessageType.custom_truth_request) {
                imMessage.setContent(MessageContentHelper.TIPS_CONTENT_TRUTH);
                imMessage.setPushContent(MessageContentHelper.TIPS_CONTENT_TRUTH);
            } else if (CustomMessageType.typeOf(imMessage) == CustomMessageType.custom_bqmm_big_face) {
                imMessage.setContent(MessageContentHelper.TIPS_CONTENT_BQ);
                imMessage.setPushContent(MessageContentHelper.TIPS_CONTENT_BQ);
            } else if (CustomMessageType.typeOf(imMessage) == CustomMessageType.custom_fee) {
                imMessage.setContent(MessageContentHelper.TIPS_CONTENT_FEE);
                imMessage.setPushContent(MessageContentHelper.TIPS_CONTENT_FEE);
            }
        }
        return imMessage;
    }

    /**
     * Push text is the sticker name in brackets, or the generic sticker label when the name is
     * null or empty.
     */
    public static IMMessage createCustomBQMMDongTuMessage(String toAccount, SessionTypeEnum sessionTypeEnum, int type, String contentArray, String emojiName, DTImage dtImage) {
        String pushContent;
        if (TextUtils.isEmpty(emojiName)) {
            pushContent = TIPS_CONTENT_BQ;
        } else {
            // For example, an emojiName of smile gives the push text [smile].
            pushContent = "[" + emojiName + "]";
        }
        BQMMContent bqmmContent = new BQMMContent();
        bqmmContent.setType(type);
        bqmmContent.setContentArray(contentArray);
        bqmmContent.setPushContent(pushContent);
        // Without a DTImage the content keeps only type, text and push text, with no image id or
        // size.
        if (dtImage != null) {
            bqmmContent.setImageId(dtImage.getId());
            bqmmContent.setWidth(dtImage.getWidth());
            bqmmContent.setHeight(dtImage.getHeight());
            bqmmContent.setAnimated(dtImage.isAnimated());
        }
        BQMMBigFaceAttachment bqmmBigFaceAttachment = new BQMMBigFaceAttachment();
        bqmmBigFaceAttachment.setBqmmContent(bqmmContent);
        IMMessage message = MessageBuilder.createCustomMessage(toAccount, sessionTypeEnum, bqmmBigFaceAttachment);
        // Only the push text is set here; the message content is left as MessageBuilder created
        // it.
        message.setPushContent(pushContent);
        return message;
    }

    public static IMMessage createCustomSweetCircleCommentMessage(String toAccount, SessionTypeEnum sessionTypeEnum, String contentArray, SweetCircleDynamic sweetCircleDynamic) {
        String pushContent;
        // The comment text itself becomes the push text, so the notification shows exactly what
        // was typed.
        pushContent = contentArray;
        BQMMContent bqmmContent = new BQMMContent();
        bqmmContent.setContentArray(contentArray);
        SweetCircleCommentAttachment sweetCircleCommentAttachment = new SweetCircleCommentAttachment();
        sweetCircleCommentAttachment.setBqmmContent(bqmmContent);
        sweetCircleCommentAttachment.setDynamic(sweetCircleDynamic);
        IMMessage message = MessageBuilder.createCustomMessage(toAccount, sessionTypeEnum, sweetCircleCommentAttachment);
        message.setPushContent(pushContent);
        return message;
    }
}
