/*
 * Real-person verification screen built on the live-detection base activity: once detection
 * passes, the base calls uploadPhoto, which uploads the captured image, and submitVerify then
 * posts the returned file key to the real-person verify endpoint. A result of 1 opens the auth
 * result screen with the response data; an upload failure, a network failure or any other result
 * shows a message instead, and each of these paths finishes this activity.
 */
package com.beltetix.quyouchat.livedetection.ui.activity;

import android.content.Intent;

import com.beltetix.quyouchat.appfaceauth.activity.QycAppfaceAuthResultActivity;
import com.beltetix.quyouchat.bean.http.AppfaceAuthResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.v.d.h.ImageUploader;
import com.beltetix.quyouchat.v.d.h.UploadCallback;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.HashMap;

/**
 * 真人认证界面
 */
public class AppfaceActionActivity extends QNLiveDetectionBaseActivity {

    private ImageUploader uploader;

    /**
     * No extras are read, because the request only needs the uploaded file key and the base
     * params.
     */
    @Override
    protected void readIntent(Intent intent) {

    }

    /**
     * 上传图片
     */
    private void uploadImage(final String path) {
        // The uploader is built once and reused, so later uploads report to the same callback.
        if (uploader == null) {
            uploader = new ImageUploader(new UploadCallback() {
                @Override
                public void onUploadSuccess(String filekey) {
                    // The upload's progress dialog is closed before submitVerify shows its own
                    // loading dialog.
                    dismissProgressDialog();
                    submitVerify(filekey);
                }

                @Override
                public void onUploadFailed() {
                    dismissProgressDialog();
                    finish();
                    CommonUtils.showToast("提交失败，请重试 ");
                }
            });
        }
        uploader.upload(path);
    }

    /**
     * 提交认证
     */
    private void submitVerify(String filekey) {
        loading();
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("uri", filekey);
        params.put("type", "2");
        HttpClient.request(ApiUrls.getUrl("/v1-1/user/realPersonVerify"),
                params, new HttpCallback(AppfaceAuthResponse.class) {
                    @Override
                    public void onFailure(Throwable throwable) {
                        CommonUtils.showToast(getString(StringRes.fail_to_net));
                        dismissProgressDialog();
                        finish();
                    }

                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        dismissProgressDialog();
                        // Only result 1 counts as success; the cast relies on the callback having
                        // been created with AppfaceAuthResponse.class.
                        if (response.getResult() == 1) {
                            Intent intent = new Intent(AppfaceActionActivity.this, QycAppfaceAuthResultActivity.class);
                            AppfaceAuthResponse signResponse = (AppfaceAuthResponse) response;
                            intent.putExtra("data", signResponse.getData());
                            intent.putExtra("from", "record");
                            startActivity(intent);
                        } else {
                            CommonUtils.showToast(response.getMsg());
                        }
                        // This runs on both branches, so the user leaves the detection screen
                        // whether or not verification passed.
                        finish();
                    }
                });
    }

    @Override
    protected void uploadPhoto(String path) {
        uploadImage(path);
    }
}
