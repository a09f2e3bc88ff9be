/*
 * A bottom popup whose two channel buttons both go through pick, with the tapped index as the
 * share type. pick closes the popup first, then hands the listener the share at once if one is
 * held, or asks the server for it keyed by the listener's uid. A good answer is kept in the share
 * field so later taps skip the request. A bad answer or a network failure only shows a toast, and
 * the listener is not called.
 */
package com.beltetix.quyouchat.room.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.http.RoomShareResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.HashMap;

/**
 * The share sheet from the bottom: WeChat chat (0) or moments (1). The share's page and card come
 * with it, else are fetched for the listener's user when a channel is tapped.
 */
public class ShareDialog extends PopupWindow {
    public interface ShareListener {
        void onShare(int shareType, RoomShareResponse.RoomShare share);

        /** The user whose page is shared. */
        String getUid();
    }

    private final Activity activity;
    private final ShareListener listener;
    private RoomShareResponse.RoomShare share;

    public ShareDialog(Activity activity, RoomShareResponse.RoomShare share, ShareListener listener) {
        // Focusable is passed as true, which together with outside touches lets a tap beside the
        // sheet close it.
        super(activity.getLayoutInflater().inflate(R.layout.dialog_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.share = share;
        this.listener = listener;
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.dialog_share_wechat).setOnClickListener(v -> pick(0));
        getContentView().findViewById(R.id.dialog_share_moments).setOnClickListener(v -> pick(1));
        getContentView().findViewById(R.id.dialog_share_cancel).setOnClickListener(v -> dismiss());
    }

    public void showAt(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void pick(int type) {
        // The popup closes before any request, so when the share has to be fetched the listener is
        // called after the sheet is already gone.
        dismiss();
        if (share != null) {
            listener.onShare(type, share);
            return;
        }
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("roomid", listener.getUid());
        HttpClient.request(ApiUrls.getUrl("/live/share/get"), params, new HttpCallback(RoomShareResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                RoomShareResponse.RoomShare got = ((RoomShareResponse) response).getData();
                // Both the result code 1 and non-null data are needed; a result of 1 with no data
                // falls to the toast branch.
                if (response.getResult() == 1 && got != null) {
                    share = got;
                    listener.onShare(type, got);
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showToast(activity.getString(R.string.fail_to_net));
            }
        });
    }
}
