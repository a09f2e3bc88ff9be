package com.meldatra.flower.rxbus.event;

/**
 * True when MainActivity cached a preferential model, false when it cleared the cached one.
 */
public class ShowPreferentialEntranceEvent {
    public ShowPreferentialEntranceEvent(boolean show) {
        mShow = show;
    }

    public boolean mShow;
}
