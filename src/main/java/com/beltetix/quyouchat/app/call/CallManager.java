package com.beltetix.quyouchat.app.call;

import android.content.Context;

import com.beltetix.quyouchat.avchat.agora.core.CallType2;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;

/** Tells the caller the other side takes calls of this kind from friends only. */
public class CallManager extends ConfirmDialog {
    public CallManager(Context context, CallType2 callType) {
        super(context);
        setMessage("对方只接受好友的" + (callType == CallType2.VIDEO ? "视频" : "语音") + "通话，先加个好友吧");
        setSingleButton("知道了", v -> dismiss());
    }
}
