/*
 * Reads the frame file into memory and encodes it as Base64 without line breaks. It then sends the
 * image with the channel and the review state through FlowerCallApi, and removes the file once the
 * request ends, whether it succeeded or failed.
 */
package com.meldatra.flower.helper;

import android.util.Base64;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerCallApi;

/**
 * Sends a frame of a call to the backend's review, then deletes its file.
 */
public final class SnapshotUploader {
    private SnapshotUploader() {
    }

    /** status: the review state of the call when the frame was taken. */
    public static void upload(File jpeg, String channelId, int status) {
        String image;
        try {
            image = Base64.encodeToString(Files.readAllBytes(jpeg.toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            // An unreadable file is logged and left on disk, and nothing is sent.
            LogUtils.e("SnapshotUploader", "unreadable snapshot " + jpeg);
            return;
        }
        ApiTransformer.apply(FlowerCallApi.uploadSnapshot(channelId, status, image))
                .subscribe(new ApiObserver<HttpBaseModel<Object>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<Object> result) {
                        jpeg.delete();
                    }

                    // Deleting on failure too means a frame that failed to upload is not tried
                    // again.
                    @Override
                    public void onFailure(ApiException e) {
                        jpeg.delete();
                    }
                });
    }
}
