/*
 * Runs the real-person check on a recorded clip. upload hands the file to an uploader switched to
 * video mode. When the file has been stored, verify posts its address ("uri") with the check type
 * to /v1-1/user/realPersonVerify, and the verdict reaches the callback. After release, answers
 * from the server are dropped.
 */
package com.beltetix.quyouchat.core.helper.faceauth;

import com.beltetix.quyouchat.bean.http.AppfaceAuthResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.v.d.h.ImageUploader;
import com.beltetix.quyouchat.v.d.h.UploadCallback;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.HashMap;

/** Sends a recorded face clip for the real-person check of the given type and reports the verdict. */
public class FaceRecordManager {
    public interface Callback {
        void onVerifySuccess(AppfaceAuthResponse.AppfaceAuthData data);

        void onVerifyFailed(String message);
    }

    private final Callback callback;
    private final String type;
    private final ImageUploader uploader;
    /**
     * Set by release and checked when a server answer comes back, so a closed screen gets no
     * verdict.
     */
    private boolean released;

    public FaceRecordManager(Callback callback, String type) {
        this.callback = callback;
        this.type = type;
        uploader = new ImageUploader(new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                verify(url);
            }

            @Override
            public void onFailure() {
                // A failed upload is reported with a fixed message and never reaches the server
                // check.
                callback.onVerifyFailed("上传失败");
            }
        });
        // Switched to video mode in the constructor, before any upload can start.
        uploader.setVideoMode();
    }

    public void upload(String path) {
        uploader.upload(path);
    }

    /** No verdict is reported after this. */
    public void release() {
        released = true;
        uploader.release();
    }

    private void verify(String url) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("uri", url);
        params.put("type", type);
        HttpClient.request(ApiUrls.getUrl("/v1-1/user/realPersonVerify"), params, new HttpCallback(AppfaceAuthResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                AppfaceAuthResponse.AppfaceAuthData data = ((AppfaceAuthResponse) response).getData();
                // The flag is read only once the answer has arrived, because release may have been
                // called while the request was still in flight.
                if (released) {
                    return;
                }
                // A pass needs both result 1 and a data object; result 1 with missing data is
                // reported as a failure carrying the server's message.
                if (response.getResult() == 1 && data != null) {
                    callback.onVerifySuccess(data);
                } else {
                    callback.onVerifyFailed(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (!released) {
                    callback.onVerifyFailed(error.getMessage());
                }
            }
        });
    }
}
