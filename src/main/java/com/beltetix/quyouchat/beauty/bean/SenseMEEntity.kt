package com.beltetix.quyouchat.beauty.bean

/**
 * @desc   : 特效素材
 */
data class SenseMEEntity(
    var url: String,
    var md5: String?,
    var cachePath: String?
)
