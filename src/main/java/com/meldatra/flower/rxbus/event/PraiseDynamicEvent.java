/*
 * Pairs a content id with an int state; both are public and set at construction.
 */
package com.meldatra.flower.rxbus.event;

public class PraiseDynamicEvent {

    public String contentId;//动态Id
    public int type;//点赞状态

    public PraiseDynamicEvent(String contentId, int type) {
        this.contentId = contentId;
        this.type = type;
    }
}
