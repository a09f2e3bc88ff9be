package com.beltetix.quyouchat.videoshow.activity;

import com.beltetix.quyouchat.avchat.agora.core.CallType2;
import com.netease.nim.uikit.support.permission.AndPermissionCheck;
import com.yanzhenjie.permission.a_2;

import java.util.List;

class AudioPermissionListener implements AndPermissionCheck.AndPermissionCheckListener {

    final ViewerCallClickListener listener;

    AudioPermissionListener(ViewerCallClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailed(int requestCode, List<String> grantPermissions) {
        a_2.b(listener.activity).f();
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        listener.activity.checkAndCall(CallType2.AUDIO, listener.room);
    }
}
