package com.meldatra.flower.util.im;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.AddSayHiUserEvent;
import com.meldatra.flower.utils.ToastUtils;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.HttpClient;

/**
 * Sends the signed-in user's messages. A greeting (say hi) goes through the backend, which counts
 * it against the day's quota; a sent greeting is announced with AddSayHiUserEvent.
 */
public final class IMMessageSender {
    private static final IMMessageSender INSTANCE = new IMMessageSender();

    private IMMessageSender() {
    }

    public static IMMessageSender getInstance() {
        return INSTANCE;
    }

    public void sendAccost(String userId) {
        sendAccostFromNearby(userId, false);
    }

    /** A greeting; notify shows a toast once it is sent. */
    public void sendAccostFromNearby(String userId, boolean notify) {
        ApiTransformer.apply(HttpClient.getService().accost(userId))
                .subscribe(new ApiObserver<HttpBaseModel<Object>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<Object> result) {
                        ChatUserInfoCache.addSayHiUser(userId);
                        RxBus.getInstance().post(new AddSayHiUserEvent(userId));
                        if (notify) {
                            ToastUtils.getInstance().show("已打招呼");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.getInstance().show(e.getErrorMessage());
                    }
                });
    }
}
