// Stand-in for the Umeng share SDK: the sign-in services are not rebuilt, so every sign-in is approved on the
// main looper for the platform user signed in on this device: open id from the umeng.openid setting (else one
// made for this run), a new access token each time.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;
    private static final String DEVICE_USER = UUID.randomUUID().toString();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        approve(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        approve(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    private void approve(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        Map<String, String> data = new HashMap<>();
        data.put("openid", System.getProperty("umeng.openid", DEVICE_USER));
        data.put("name", data.get("openid"));
        data.put("accessToken", UUID.randomUUID().toString());
        main.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, action, data);
        });
    }
}
