package com.meldatra.flower.rxbus.event;

/**
 * <p>
 * 进入图标，刷新图标数据
 * <p>
 */
public class ShowNewUserSignEntranceEvent {
    /**
     * Carries no data. MainActivity posts it only when signed days are between 1 and 6.
     */
    public ShowNewUserSignEntranceEvent() {
    }
}
