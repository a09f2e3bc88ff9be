package com.beltetix.quyouchat.av.chat.call;

import com.beltetix.quyouchat.bean.http.ImCheckResponse;
import com.beltetix.quyouchat.rtc.agora.avchat.AVChatManager;
import com.beltetix.quyouchat.rtc.agora.call.CallType;

/** Opens the 1:1 call screen for a call the server has allowed. */
public final class AvChatLauncher {
    private AvChatLauncher() {
    }

    /** The call's source from its launch type ("fast", "yueliao", ...); null for an ordinary call. */
    public static CallType getCallType(String launchType) {
        return launchType == null ? null : CallType.of(launchType);
    }

    /** Calls out (mode 1) or rings in (mode 0): type 0 voice, 1 video. */
    public static void launch(String uid, int type, int mode, ImCheckResponse.ImCheck data, String launchType) {
        launchAvChat(uid, type, mode, data, true, launchType, data == null ? null : data.getRt_id());
    }

    public static void startCall(String uid, int type, int mode, ImCheckResponse.ImCheck data, String launchType) {
        launch(uid, type, mode, data, launchType);
    }

    /** answerable false: this user has to recharge before the incoming call can be answered. */
    public static void launchAvChat(String uid, int type, int mode, ImCheckResponse.ImCheck data, boolean answerable,
                                    String launchType, String rtId) {
        AVChatManager.getInstance().launch(uid, type, mode, data, answerable, launchType, rtId);
    }
}
