package com.meldatra.flower.http;

/**
 * A failed request: the backend's error code and message, or -1 with the local cause.
 */
public class ApiException extends RuntimeException {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    /** Wraps any error of a request; an ApiException passes through as it is. */
    public static ApiException of(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        return new ApiException(-1, e.getMessage() == null ? e.toString() : e.getMessage());
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public String getErrorMsg() {
        return getMessage();
    }

    public String getDisplayMessage() {
        return getMessage();
    }

    public String displayMessage() {
        return getMessage();
    }
}
