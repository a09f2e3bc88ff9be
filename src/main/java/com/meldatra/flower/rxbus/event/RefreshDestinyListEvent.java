/*
 * Holds one int position, set at construction and read through the public field.
 */
package com.meldatra.flower.rxbus.event;

/**
 * 刷新缘分列表事件
 */
public class RefreshDestinyListEvent {

    public int pos;

    public RefreshDestinyListEvent(int pos) {
        this.pos = pos;
    }
}
