package com.meldatra.flower.rxbus.event;

/**
 * 任务完成红点更新
 */
public class TaskCompleteRedDotEvent {
    /**
     * MainActivity re-reads the stored red-dot flag whenever this arrives.
     */
    public TaskCompleteRedDotEvent() {
    }

}
