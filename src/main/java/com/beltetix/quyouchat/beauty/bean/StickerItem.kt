package com.beltetix.quyouchat.beauty.bean

/**
 * Item
 * @param name 文件名
 * @param md5 文件md5
 * @param cachePath 本地缓存的路径
 */
open class StickerItem {
    var name: String? = null
    var url: String = ""
    var thumbnail: String? = null
    var md5: String? = null
    var cachePath: String? = null
    /**
     * id and groupId are nullable but default to 0, so they are null only if assigned null.
     */
    var id: Int? = 0
    var groupId: Int? = 0
}
