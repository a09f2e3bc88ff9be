package lib.app.core.util;

/**
 * The answer to reporting a call's end to the backend.
 */
public interface CallStatusCallback {
    void onSuccess();

    void onFailure();
}
