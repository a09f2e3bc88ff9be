/*
 * Has no fields, so only its type carries meaning.
 */
package com.meldatra.flower.rxbus.event;

public class DeleteAnnounceEvent {

}
