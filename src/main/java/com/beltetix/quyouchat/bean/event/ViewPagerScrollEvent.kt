package com.beltetix.quyouchat.bean.event

/**
 * 通知viewpager 滚动
 */
class ViewPagerScrollEvent(val isScroll: Boolean) : BaseEvent(0)
