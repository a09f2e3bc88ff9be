package com.beltetix.quyouchat.rtc.agora.avchat;

import com.beltetix.quyouchat.agora.avchat.view.AVChatHuatiFloatView;

/** The 1:1 call in progress and the topic hint shown over other apps while it runs. */
public final class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();

    private String currentCall;
    private AVChatHuatiFloatView huatiFloatView;

    private AVChatManager() {
    }

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    /** The channel of the call in progress, null when there is none. */
    public String getCurrentCall() {
        return currentCall;
    }

    public AVChatHuatiFloatView getHuatiFloatView() {
        return huatiFloatView;
    }

    public void setHuatiFloatView(AVChatHuatiFloatView view) {
        huatiFloatView = view;
    }
}
