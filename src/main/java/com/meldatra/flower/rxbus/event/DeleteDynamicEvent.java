/*
 * Holds one content id string that is passed in and read through the public field.
 */
package com.meldatra.flower.rxbus.event;

public class DeleteDynamicEvent {
    public String contentId;//动态Id

    public DeleteDynamicEvent(String contentId) {
        this.contentId = contentId;
    }
}
