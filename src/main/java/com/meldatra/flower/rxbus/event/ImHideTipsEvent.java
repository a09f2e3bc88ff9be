/*
 * Holds one final target user id, fixed by the constructor.
 */
package com.meldatra.flower.rxbus.event;

/**
 * im 隐藏提示事件
 */
public class ImHideTipsEvent {

    public final String targetUserId;

    public ImHideTipsEvent(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
