package com.meldatra.flower.http.model;

/**
 * The envelope of every backend answer: a code (200 = success), a message and the data.
 */
public class HttpBaseModel<T> {
    public static final int SUCCESS = 200;

    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
