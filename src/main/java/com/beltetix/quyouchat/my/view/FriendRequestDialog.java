/*
 * Asks the user to follow another user, with a message picked by type. Confirming closes the
 * dialog and posts a follow request for uid. The callback runs only when the server reports result
 * 1; any other result shows the server's message, and a network failure shows a generic error
 * string.
 */
package com.beltetix.quyouchat.my.view;

import android.app.Activity;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Close friends (密友) follow each other. The user is told what being close friends opens
 * (type 1: all of the other's video shows, 2: messaging) and may follow the other right away.
 */
public class FriendRequestDialog extends ConfirmDialog {
    public interface SendSuccessCallback {
        void sendSuccess();
    }

    public FriendRequestDialog(WeakReference<? extends Activity> ref, String uid, int type, SendSuccessCallback callback) {
        super(ref.get());
        // Any type other than 1 gets the messaging text.
        setContent(type == 1 ? "成为密友后才能看Ta的全部视频秀，关注Ta并等Ta回关就是密友啦"
                : "对方只接收密友的消息，关注Ta并等Ta回关就是密友啦");
        setNegativeButton("取消", v -> dismiss());
        setPositiveButton("关注Ta", v -> {
            // The dialog closes before the request starts, so it never waits on the network.
            dismiss();
            HashMap<String, String> params = CommonUtils.createParams();
            // The request carries the common params plus the uid to follow.
            params.put("follow_uid", uid);
            HttpClient.post(ApiUrls.getUrl("/live/fans/follow"), params, new HttpCallback(HttpBaseResponse.class) {
                @Override
                public void onSuccess(HttpBaseResponse response) {
                    // A result of 1 counts as success; any other value is treated as a refusal and
                    // its message is shown.
                    if (response.getResult() == 1) {
                        callback.sendSuccess();
                    } else {
                        CommonUtils.showToast(response.getMsg());
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    CommonUtils.showToast(getContext().getString(R.string.fail_to_net));
                }
            });
        });
    }
}
