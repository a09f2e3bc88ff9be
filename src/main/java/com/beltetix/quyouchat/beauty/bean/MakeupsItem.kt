package com.beltetix.quyouchat.beauty.bean

/**
 * Item
 * @param name 文件名
 * @param md5 文件md5
 * @param cachePath 本地缓存的路径
 */
open class MakeupsItem {
    var name: String = ""
    var url: String = ""
    /**
     * Unlike FilterItem, thumbnail and md5 start empty rather than null.
     */
    var thumbnail: String = ""
    var md5: String? = ""
    var cachePath: String? = null
    var id: Int = 0
}
