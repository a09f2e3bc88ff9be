package com.beltetix.quyouchat.autoreply;

import android.app.Activity;

import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.HashMap;

/** Sends one of the greetings (the user's own or a recommended one) to a user. */
public final class AutoReplyManager {
    private AutoReplyManager() {
    }

    /** The server sends the greeting as a message from this user; sent runs when it went out. */
    public static void sendGreet(Activity activity, String greetId, String touid, Runnable sent) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("id", greetId);
        params.put("touid", touid);
        HttpClient.post(ApiUrls.getUrl("/social/autoreply/send"), params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response.getResult() == 1) {
                    CommonUtils.showToast("招呼已发送");
                    sent.run();
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showNetworkError();
            }
        });
    }
}
