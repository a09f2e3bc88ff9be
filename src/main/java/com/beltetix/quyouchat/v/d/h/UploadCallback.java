package com.beltetix.quyouchat.v.d.h;

import java.util.List;

/**
 * What an upload reports; a screen overrides the ones it wants. A finished upload calls both
 * success forms of its kind (one file: the file's key; several: their keys in order), a failed
 * one both failure forms.
 */
public abstract class UploadCallback {
    public void onProgress(int percent) {
    }

    public void onSuccess(String key) {
    }

    public void onSuccess(List<String> keys) {
    }

    public void onUploadSuccess(String key) {
    }

    public void onUploadSuccess(List<String> keys) {
    }

    /** An upload that hands back no key finished. */
    public void onUploadSuccess() {
    }

    public void onFailure() {
    }

    public void onUploadFailed() {
    }

    public void onUploadFailure(int code) {
    }
}
