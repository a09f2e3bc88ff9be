package com.meldatra.flower.rxbus.event;

/**
 * <p>
 * 进入图标，刷新图标数据
 * <p>
 */
public class ShowFemaleDailyTasksEntranceEvent {
    /**
     * Carries no data. MainActivity posts it after caching new female task data.
     */
    public ShowFemaleDailyTasksEntranceEvent() {
    }
}
