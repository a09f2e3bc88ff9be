/*
 * Handles taps on a page's call button for one owner's room. A live owner opens the live room, and
 * an owner who is not online gets a toast. Otherwise realtime_status 1 requests the camera and
 * microphone and status 2 the microphone only, and the matching permission listener calls back
 * into the activity's checkAndCall. Any other status does nothing.
 */
package com.beltetix.quyouchat.videoshow.activity;

import android.Manifest;
import android.view.View;

import com.beltetix.quyouchat.bean.http.like.ToUserRoomInfoResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.core.router.Navigator;
import com.netease.nim.uikit.support.permission.AndPermissionCheck;

import java.lang.ref.WeakReference;

class ViewerCallClickListener implements View.OnClickListener {
    final ToUserRoomInfoResponse.ToUserRoom room;
    final QycVideoShowActivity activity;

    ViewerCallClickListener(QycVideoShowActivity activity, ToUserRoomInfoResponse.ToUserRoom room) {
        this.activity = activity;
        this.room = room;
    }

    @Override
    public void onClick(final View v) {
        if (room.getIsLive() == 1) {
            Navigator.openLiveRoom(new WeakReference<>(activity), String.valueOf(room.getUid()), "");
        } else {
            if (room.getOnline() != 1) {
                CommonUtils.showToast("");
            } else {
                if (room.getRealtime_status() == 1) { // 视频
                    AndPermissionCheck andPermissionCheck = new AndPermissionCheck(new VideoPermissionListener(this));
                    // Both branches use request code 200. The listener type given to
                    // AndPermissionCheck, not the code, tells a video call from an audio one.
                    andPermissionCheck.checkPermission(activity, 200,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO);
                } else if (room.getRealtime_status() == 2) { // 音频
                    AndPermissionCheck andPermissionCheck = new AndPermissionCheck(new AudioPermissionListener(this));
                    andPermissionCheck.checkPermission(activity, 200,
                            Manifest.permission.RECORD_AUDIO);
                }
            }
        }
    }
}
