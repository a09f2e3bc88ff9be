/*
 * Real-name verification screen built on the live-detection base. readIntent stores the phone,
 * name, card number and area code passed in by the caller. After a passed detection, the captured
 * image is uploaded and its file key is posted with those fields to the real-name photo verify
 * endpoint. The outcome goes back to the caller through setResult, as a boolean and a message,
 * instead of opening another screen.
 */
package com.beltetix.quyouchat.livedetection.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.beltetix.quyouchat.bean.http.RealNameResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.v.d.h.ImageUploader;
import com.beltetix.quyouchat.v.d.h.UploadCallback;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.HashMap;

/**
 * 实名制认证
 */
public class RealnameActionActivity extends QNLiveDetectionBaseActivity {
    private String phone;
    private String realName;
    private String cardNum;
    private String areaCode;

    private ImageUploader uploader;

    @Override
    protected void readIntent(Intent intent) {
        // The base reads these in onCreate before detection starts; a missing extra leaves its
        // field null, and that null is later put into the request map.
        phone = intent.getStringExtra("extra_phone");
        realName = intent.getStringExtra("extra_realname");
        cardNum = intent.getStringExtra("extra_cardnum");
        areaCode = intent.getStringExtra("extra_area_code");
    }

    /**
     * 上传图片
     */
    private void uploadImage(final String path) {
        // The uploader is built once and reused, so repeated uploads share the same callback.
        if (uploader == null) {
            uploader = new ImageUploader(new UploadCallback() {
                @Override
                public void onUploadSuccess(String filekey) {
                    // The upload dialog is closed first because submitVerify opens its own loading
                    // dialog.
                    dismissProgressDialog();
                    Logger.getInstance().d("file_key:" + filekey);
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
    private void submitVerify(String photoUri) {
        loading();
        HashMap<String, String> params = CommonUtils.getBaseParams();
        // The four caller-supplied fields are sent with the uploaded file key as photo_uri.
        params.put("phone", phone);
        params.put("realname", realName);
        params.put("cardnum", cardNum);
        params.put("photo_uri", photoUri);
        params.put("area_code", areaCode);
        HttpClient.request(ApiUrls.getUrl("/account/realname_photo_verify"),
                params, new HttpCallback(RealNameResponse.class) {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // This path finishes without calling setResult, so the caller gets no
                        // result extras.
                        CommonUtils.showNetworkError();
                        dismissProgressDialog();
                        finish();
                    }

                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        dismissProgressDialog();
                        Intent data = new Intent();
                        // The flag is true only when the result equals 1, but RESULT_OK is set for
                        // any server reply, so callers must read this extra rather than the result
                        // code.
                        data.putExtra("extra_realname_result",
                                response.getResult() == 1);
                        data.putExtra("extra_realname_result_msg", response.getMsg());
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                });
    }

    @Override
    protected void uploadPhoto(String path) {
        uploadImage(path);
    }
}
