// Stand-in for the in-house HTTP module com.mt.http.net: the callback of a request, with the class its answer is parsed into.
package com.mt.http.net;

/** Answers arrive on the main thread: onSuccess or onFailure, then onFinish. */
public abstract class HttpCallback<T extends HttpBaseResponse> {
    private final Class<T> type;

    public HttpCallback(Class<T> type) {
        this.type = type;
    }

    public Class<T> getType() {
        return type;
    }

    public void onSuccess(HttpBaseResponse response) {
    }

    public void onFailure(Throwable error) {
    }

    public void onFinish() {
    }
}
