package com.beltetix.quyouchat.bean.event

//音视频拨号的事件
class LiveConnectingEvent(val isLoaded: Boolean) : BaseEvent()
