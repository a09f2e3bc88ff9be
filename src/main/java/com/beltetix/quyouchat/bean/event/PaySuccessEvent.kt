/*
 * Event with no payload, built through BaseEvent's no-argument constructor.
 */
package com.beltetix.quyouchat.bean.event

class PaySuccessEvent : BaseEvent()
