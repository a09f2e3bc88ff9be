/*
 * Lets the user replace the avatar during the avatar check. startUpdate opens the media picker;
 * the screen must forward the picker's activity result to handleActivityResult. The first picked
 * file is then uploaded, and the stored address is posted to /photo/uploadAppface. Only when the
 * server answers with result 1 does the screen's callback get onUploadSuccess and then onRetry.
 */
package com.beltetix.quyouchat.core.helper.faceauth;

import android.app.Activity;
import android.content.Intent;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.v.d.MediaUtils;
import com.beltetix.quyouchat.v.d.h.ImageUploader;
import com.beltetix.quyouchat.v.d.h.UploadCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.HashMap;
import java.util.List;

/**
 * Changes the avatar for the avatar check: the user picks a picture, it is stored and set as the
 * avatar; then the screen hears onUploadSuccess and onRetry (to check again).
 */
public class AuthHelper {
    private final Activity activity;
    private final UploadCallback callback;
    /**
     * Created lazily on the first picked picture and reused for later picks.
     */
    private ImageUploader uploader;

    public AuthHelper(Activity activity, UploadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void startUpdate() {
        MediaUtils.open(activity, null);
    }

    public void changeAvatar() {
        startUpdate();
    }

    /** The picked picture (PictureConfig.CHOOSE_REQUEST) becomes the avatar. */
    public void handleActivityResult(int requestCode, Intent data) {
        // Results for any other request code are ignored, so a screen can pass every result here.
        if (requestCode != PictureConfig.CHOOSE_REQUEST) {
            return;
        }
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
        // An empty selection ends here with no upload and no callback.
        if (picked.isEmpty()) {
            return;
        }
        if (uploader == null) {
            uploader = new ImageUploader(new UploadCallback() {
                @Override
                public void onSuccess(String url) {
                    setAvatar(url);
                }

                @Override
                public void onFailure() {
                    CommonUtils.showToast(activity.getString(R.string.fail_to_net));
                }
            });
        }
        // When several files are picked, only the first one is uploaded.
        uploader.upload(MediaUtils.getPath(picked.get(0)));
    }

    public void onActivityResult(int requestCode, Intent data) {
        handleActivityResult(requestCode, data);
    }

    private void setAvatar(String url) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        // The server takes the uploaded picture's address under the field "key".
        params.put("key", url);
        HttpClient.post(ApiUrls.buildUrl("/photo/uploadAppface"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                // Any result other than 1 shows the server's message and leaves the screen's
                // callback uncalled.
                if (response.getResult() == 1) {
                    // The order matters: the screen first hears that the avatar changed, then is
                    // told to run the check again.
                    callback.onUploadSuccess();
                    callback.onRetry();
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure only shows a toast; the callback hears nothing.
                CommonUtils.showToast(activity.getString(R.string.fail_to_net));
            }
        });
    }
}
