package com.meldatra.flower.rxbus.event;

/**
 * 打招呼数据变化
 */
public class UserGreetChangesEvent {

    /**
     * Carries no data. MainActivity recomputes the message tab badge on receipt.
     */
    public UserGreetChangesEvent() {
    }
}
