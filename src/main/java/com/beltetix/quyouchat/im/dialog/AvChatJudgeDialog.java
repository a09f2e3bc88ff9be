/*
 * After a call, asks the user whether it went well and posts the answer to /social/im/judge with
 * the other user's id, the call's id and its source. Either button sends satisfied as 0 or 1, and
 * the reply shows a thank-you toast on result 1 or the server's message otherwise.
 */
package com.beltetix.quyouchat.im.dialog;

import android.app.Activity;

import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.HashMap;

/** After a call: did the user like it? The answer goes to the server with the call's id. */
public class AvChatJudgeDialog extends ConfirmDialog {
    public AvChatJudgeDialog(Activity activity, int targetId, String rtId, String avChatFrom) {
        super(activity);
        setMessage("本次通话感觉如何？");
        setNegativeButton("不满意", v -> judge(targetId, rtId, avChatFrom, 0));
        setPositiveButton("满意", v -> judge(targetId, rtId, avChatFrom, 1));
    }

    private void judge(int targetId, String rtId, String avChatFrom, int satisfied) {
        // The dialog is dismissed before the request is sent, so it closes even when the request
        // fails or gets no answer.
        dismiss();
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("tuid", String.valueOf(targetId));
        params.put("rt_id", rtId);
        params.put("chat_from", avChatFrom);
        params.put("satisfied", String.valueOf(satisfied));
        HttpClient.post(ApiUrls.getUrl("/social/im/judge"), params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                CommonUtils.showToast(response.getResult() == 1 ? "感谢你的评价" : response.getMsg());
            }
        });
    }
}
