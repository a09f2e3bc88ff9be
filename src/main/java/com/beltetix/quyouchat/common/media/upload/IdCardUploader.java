package com.beltetix.quyouchat.common.media.upload;

import com.beltetix.quyouchat.v.d.h.ImageUploader;
import com.beltetix.quyouchat.v.d.h.UploadCallback;

import java.util.Arrays;
import java.util.List;

/** Stores both sides of an ID card in the file store for the manual real-name review. */
public class IdCardUploader {
    public interface UploadListener {
        void onUploadSuccess();

        /** code -1: a picture could not be read or stored. */
        void onUploadFailure(int code);
    }

    private final ImageUploader uploader;

    public IdCardUploader(UploadListener listener) {
        uploader = new ImageUploader(new UploadCallback() {
            @Override
            public void onSuccess(List<String> urls) {
                listener.onUploadSuccess();
            }

            @Override
            public void onFailure() {
                listener.onUploadFailure(-1);
            }
        });
    }

    public void upload(String front, String back) {
        uploader.reset();
        uploader.upload(Arrays.asList(front, back), 0);
    }
}
