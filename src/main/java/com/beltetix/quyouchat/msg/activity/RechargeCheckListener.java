/*
 * Handles the answer to the follow-up request made after the IM message was sent. A null response
 * shows a network error toast, and a response with null data is ignored. Result 1 closes the
 * activity with RESULT_OK, and any other result shows the server's message.
 */
package com.beltetix.quyouchat.msg.activity;

import android.app.Activity;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.http.RechargeSuccessResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.netease.nim.uikit.business.session.helper.RechargeHelper;

/**
 * 消息发送成功，
 */
class RechargeCheckListener implements RechargeHelper.RechargeResultListener {

    final SendMessageCallback sendCallback;

    RechargeCheckListener(SendMessageCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    @Override
    public void result(HttpBaseResponse response) {
        if (response == null) {
            CommonUtils.showToast(sendCallback.sendResultListener.activity.getString(R.string.fail_to_net));
            return;
        }
        // The cast expects a RechargeSuccessResponse here. The data check runs before the result
        // check, so a failed result with null data shows nothing.
        RechargeSuccessResponse successResponse = (RechargeSuccessResponse) response;
        if (successResponse.getData() == null) {
            return;
        }
        if (response.getResult() == 1) {
            CommonUtils.showToast("");
            // The result is set before finish so that the caller receives RESULT_OK.
            sendCallback.sendResultListener.activity.setResult(Activity.RESULT_OK);
            sendCallback.sendResultListener.activity.finish();
        } else {
            CommonUtils.showToast(response.getMsg());
        }
    }
}
