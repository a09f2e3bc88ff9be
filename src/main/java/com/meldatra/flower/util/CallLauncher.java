/*
 * Asks the backend for a call channel to a user and, on success, opens the video or audio chat
 * screen with that channel. Both public entry points go through the same call path and differ only
 * in the chat type they pass: 1 for video, 0 for audio. On failure the backend's message is
 * toasted, and error code 300008 also opens the recharge page.
 */
package com.meldatra.flower.util;

import android.app.Activity;

import com.meldatra.flower.helper.PayManager;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.One2OneChannelInfo;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.utils.ToastUtils;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerCallApi;

/**
 * Places a call to a user: the backend opens a channel (or says why not: too few diamonds open
 * the recharge page), then the call screen rings the user.
 */
public final class CallLauncher {
    private CallLauncher() {
    }

    /** scene: where the call was placed from. */
    public static void startVideoCall(Activity activity, String userId, int scene) {
        call(activity, userId, 1, scene);
    }

    public static void startAudioCall(Activity activity, String userId, int scene) {
        call(activity, userId, 0, scene);
    }

    private static void call(Activity activity, String userId, int chatType, int scene) {
        // The request goes through ApiTransformer before it is subscribed, and the observer's
        // callbacks finish the flow, so nothing here waits for the answer.
        ApiTransformer.apply(FlowerCallApi.createCall(userId, chatType, scene))
                .subscribe(new ApiObserver<HttpBaseModel<One2OneChannelInfo>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<One2OneChannelInfo> result) {
                        One2OneChannelInfo channel = result.getData();
                        // Role 0 and the callee's id are written onto the returned channel before
                        // the chat screen is opened with it.
                        channel.setRole(0);
                        channel.setTargetUserId(userId);
                        if (chatType == 1) {
                            RouterUtils.startVideoChat(activity, channel);
                        } else {
                            RouterUtils.startAudioChat(activity, channel);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        ToastUtils.getInstance().show(e.getErrorMessage());
                        // The toast shows for every failure, and only code 300008 adds the
                        // recharge page on top of it.
                        if (e.getCode() == 300008) {
                            PayManager.getInstance().showRecharge(activity, true);
                        }
                    }
                });
    }
}
