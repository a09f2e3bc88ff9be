package com.meldatra.flower.util.im;

/**
 * The kinds of chat message, stored by ordinal as ImMessageModel.messageType in the message
 * content.
 */
public enum MessageType {
    TXT,
    IM_GIFT,
    TIPS,
    /** The record of a voice or video call. */
    CALL
}
