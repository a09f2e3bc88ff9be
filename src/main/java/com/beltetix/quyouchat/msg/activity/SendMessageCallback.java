/*
 * Called back by the NIM message service after the message is sent. On success it points the
 * shared RechargeHelper at a RechargeCheckListener, then reports the sent message, with its
 * category and uuid, through sendMessageKF.
 */
package com.beltetix.quyouchat.msg.activity;

import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.netease.nimlib.sdk.RequestCallback;

class SendMessageCallback implements RequestCallback<Void> {
    final SendResultListener sendResultListener;

    SendMessageCallback(SendResultListener sendResultListener) {
        this.sendResultListener = sendResultListener;
    }

    @Override
    public void onSuccess(Void param) {
        // The listener is swapped first, so the answer to sendMessageKF reaches
        // RechargeCheckListener instead of SendResultListener.
        sendResultListener.helper.setRechargeResultListener(new RechargeCheckListener(this));
        sendResultListener.helper.sendMessageKF(sendResultListener.activity.receiverId, sendResultListener.helper.getCategory(CustomMessageType.parse(sendResultListener.message).getType()),
                sendResultListener.message.getUuid(), sendResultListener.message, null);
    }

    @Override
    public void onFailed(int code) {

    }

    @Override
    public void onException(Throwable exception) {

    }
}
