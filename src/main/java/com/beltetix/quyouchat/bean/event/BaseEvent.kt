package com.beltetix.quyouchat.bean.event

/** Base of the app's EventBus events; some pass a type code that nothing reads. */
open class BaseEvent(@Suppress("UNUSED_PARAMETER") type: Int = 0)
