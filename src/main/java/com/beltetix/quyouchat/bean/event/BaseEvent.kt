package com.beltetix.quyouchat.bean.event

/** Base of the app's EventBus events. */
open class BaseEvent
