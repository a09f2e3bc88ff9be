package com.beltetix.quyouchat.beauty.bean

/**
 * 主界面的美颜参数Item
 * @param resId drawable资源文件ID
 * @param name 名称
 * @param beauty_type 美颜的参数
 * @param value 当前值
 * @param defaultValue 默认值
 */
class BeautyParamItem(
    var resId: Int,
    var selectResId: Int,
    var name: String,
    var beauty_type: Int,
    var value: Float,
    var defaultValue: Float,
    val isMicroType: Boolean
)
