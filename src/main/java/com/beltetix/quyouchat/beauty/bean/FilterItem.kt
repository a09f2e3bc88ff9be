package com.beltetix.quyouchat.beauty.bean

/**
 * Item
 * @param name 文件名
 * @param md5 文件md5
 * @param cachePath 本地缓存的路径
 */
open class FilterItem {
    /**
     * name and url default to empty strings; the other three may be null.
     */
    var name: String = ""
    var url: String = ""
    var thumbnail: String? = null
    var md5: String? = null
    var cachePath: String? = null
}
