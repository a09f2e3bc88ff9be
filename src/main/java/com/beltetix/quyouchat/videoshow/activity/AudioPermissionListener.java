/*
 * Receives the microphone permission result started by a call-button tap. When it is granted, it
 * asks the activity held by the wrapped click listener to check and start an audio call to that
 * listener's room. When it is refused, it shows the library's default settings dialog.
 */
package com.beltetix.quyouchat.videoshow.activity;

import com.beltetix.quyouchat.avchat.agora.core.CallType2;
import com.netease.nim.uikit.support.permission.AndPermissionCheck;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

class AudioPermissionListener implements AndPermissionCheck.AndPermissionCheckListener {

    final ViewerCallClickListener listener;

    AudioPermissionListener(ViewerCallClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailed(int requestCode, List<String> grantPermissions) {
        AndPermission.defaultSettingDialog(listener.activity).show();
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        listener.activity.checkAndCall(CallType2.AUDIO, listener.room);
    }
}
