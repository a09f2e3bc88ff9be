/*
 * Reacts to audio and video call messages. When the call manager reports that it is busy with the
 * message's sender, it sets the busy flag and shows a busy toast; otherwise nothing happens.
 */
package com.netease.nim.uikit.dealfactory.globa;

import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.im.custom.attachment.AvChatAttachment;
import com.beltetix.quyouchat.rtc.agora.avchat.AVChatManager;
import com.netease.nim.uikit.dealfactory.IDealMessageFactory;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class VideoAudioMessageFactory implements IDealMessageFactory {
    @Override
    public boolean isMessageEnable(IMMessage imMessage) {
        return CustomMessageType.getType(imMessage) == CustomMessageType.avchat_audio
                || CustomMessageType.getType(imMessage) == CustomMessageType.avchat_video;
    }

    @Override
    public void onDealMessage(IMMessage imMessage) {

        // The cast relies on isMessageEnable having matched a call type, so the attachment is an
        // AvChatAttachment.
        final AvChatAttachment attachment = (AvChatAttachment) imMessage.getAttachment();
        if (AVChatManager.getInstance().isBusyWith(attachment.getFromAccount())) {

            Logger.getInstance().debug("VideoAudioMessageFactory");
            AVChatManager.getInstance().setBusyFlag(true);
            CommonUtils.showToast("对方正在忙,请稍后在试");
        }
    }
}
