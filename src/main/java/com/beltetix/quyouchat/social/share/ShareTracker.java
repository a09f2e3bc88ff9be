package com.beltetix.quyouchat.social.share;

import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.HashMap;

/** The share now open in WeChat: where it was started and how it ended. */
public final class ShareTracker {
    public enum ShareSource {
        None, Room, VideoShow
    }

    public enum ShareStatus {
        None, Shared
    }

    private static ShareSource source = ShareSource.None;
    private static ShareStatus status = ShareStatus.None;
    private static Runnable onCancel;

    private ShareTracker() {
    }

    public static void setSource(ShareSource value) {
        source = value;
        Runnable action = onCancel;
        if (value == ShareSource.None && action != null) {
            onCancel = null;
            action.run();
        }
    }

    /** Runs when the share open in WeChat is backed out of (or fails). */
    public static void whenCancelled(Runnable action) {
        onCancel = action;
    }

    public static void setStatus(ShareStatus value) {
        status = value;
    }

    /** A share starts from the source. */
    public static void track(ShareSource value) {
        setSource(value);
        setStatus(ShareStatus.None);
    }

    /** WeChat reports the share done: a room's share is told to the room by its server. */
    public static void onShared() {
        setStatus(ShareStatus.Shared);
        Logger.getInstance().info("ShareTracker", "shared from " + source + ": " + status);
        onCancel = null;
        if (source == ShareSource.Room) {
            HashMap<String, String> params = CommonUtils.getBaseParams();
            params.put("roomid", RoomManager.getInstance().getRoomId());
            HttpClient.post(ApiUrls.getUrl("/live/share/success"), params, new HttpCallback(HttpBaseResponse.class) {
                @Override
                public void onSuccess(HttpBaseResponse response) {
                }
            });
        }
    }
}
