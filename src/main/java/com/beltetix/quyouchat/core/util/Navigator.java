package com.beltetix.quyouchat.core.util;

import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.rtc.agora.avchat.AVChatManager;

/** Checks before a screen takes the camera or microphone (use: what for; 6 = photos). */
public final class Navigator {
    private Navigator() {
    }

    /** False, with a toast, while a call holds the camera and microphone. */
    public static boolean canProceed(int use) {
        if (AVChatManager.getInstance().getCurrentCall() != null) {
            CommonUtils.showToast(use == 6 ? "通话中，无法选择照片" : "通话中，无法使用该功能");
            return false;
        }
        return true;
    }
}
