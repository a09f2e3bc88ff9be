package com.beltetix.quyouchat.rtc.core.impl;

import io.agora.rtc.IRtcEngineEventHandler;

/** Where an RTC player sends the engine's events, while it wants them. */
public abstract class RtcCallback {
    public abstract IRtcEngineEventHandler getEventHandler();

    public boolean isEventHandlingEnabled() {
        return RtcCallbackHelper.isEventHandlingEnabled(this);
    }

    public boolean isEnabled() {
        return isEventHandlingEnabled();
    }
}
