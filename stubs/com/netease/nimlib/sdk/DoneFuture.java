// Stand-in helper for the NetEase NIM SDK: a call already done in memory; its callback runs on the main thread.
package com.netease.nimlib.sdk;

public class DoneFuture<T> implements AbortableFuture<T> {
    private final int code;
    private final T result;

    public DoneFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        NIMClient.post(new Runnable() {
            @Override
            public void run() {
                if (code == ResponseCode.RES_SUCCESS) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    @Override
    public boolean abort() {
        return false;
    }
}
