package com.beltetix.quyouchat.v.d.h;

import java.util.List;

/**
 * Hears how an upload went. The uploader reports each outcome under both names its screens
 * listen to; a screen overrides the ones it needs.
 */
public abstract class UploadCallback {
    public void onProgress(int percent) {
    }

    /** All files are stored, at these addresses in order. */
    public void onSuccess(List<String> urls) {
    }

    public void onUploadSuccess(List<String> urls) {
    }

    /** The one file is stored at this address. */
    public void onSuccess(String url) {
    }

    public void onUploadSuccess(String url) {
    }

    /** The new picture is in place (the avatar helpers). */
    public void onUploadSuccess() {
    }

    /** The user asks to try again (the avatar helpers). */
    public void onRetry() {
    }

    public void onFailure() {
    }

    public void onUploadFailed() {
    }
}
