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
    CALL,
    IMAGE,
    VIDEO,
    AUDIO,
    /** An animated emoji. */
    EXPRESSION,
    /** A photo the receiver unlocks. */
    PRIVATE_IMAGE,
    SYSTEM_TEXT,
    SYSTEM_IMG_TEXT,
    FAMILY_INVITE,
    /** A post shared into the chat. */
    DYNAMIC,
    RED_ENVELOPE,
    /** A greeting. */
    SAY_HI,
    /** A new member in a family chat (ImTeamEnterModel). */
    FAMILY_ENTER,
    /** Who grabbed whose red envelope, in a family chat. */
    FAMILY_RECEIVE_RED,
    /** The family's name or notice changed (ImFamilyInfoUpdateModel). */
    FAMILY_INFO_UPDATE
}
