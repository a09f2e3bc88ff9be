/*
 * Wraps the WeChat SDK. The constructor makes an IWXAPI with the app's WeChat id; share builds a
 * web-page message from the ShareBean and sends it. The optional ShareCallback hears when a share
 * is given up: at once when WeChat is missing, or later through the hook handed to ShareTracker
 * before the request goes out.
 */
package com.beltetix.quyouchat.thirdparty.share;

import android.app.Activity;

import com.beltetix.quyouchat.bean.ShareBean;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.social.share.ShareTracker;
import com.beltetix.quyouchat.social.wechat.WxConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Shares a page to WeChat; without WeChat on the phone, or backed out of there, the share is given up. */
public class ShareManager {
    private final IWXAPI api;
    /**
     * May stay null; every use checks it first.
     */
    private ShareCallback callback;

    public ShareManager(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, WxConfig.getAppId());
    }

    public void setShareCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /** type 0 shares to a chat, 1 to the moments. */
    public void share(ShareBean bean, int type) {
        // Without WeChat, a toast is shown and onShareCancel runs at once; no request is sent.
        if (!api.isWXAppInstalled()) {
            CommonUtils.showToast("请先安装微信");
            if (callback != null) {
                callback.onShareCancel();
            }
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = bean.getTargetUrl();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = new WXMediaMessage(page);
        req.message.title = bean.getShareTitle();
        req.message.description = bean.getShareContent();
        // Only 1 picks the moments; 0 and any other value send to a chat.
        req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The hook reads callback when it fires, so the callback set at that moment is called, not
        // the one set when share ran.
        ShareTracker.whenCancelled(() -> {
            if (callback != null) {
                callback.onShareCancel();
            }
        });
        api.sendReq(req);
    }

    public interface ShareCallback {
        void onShareCancel();
    }
}
