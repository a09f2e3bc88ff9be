/*
 * The download progress of a sticker prop: normal, loading or finished.
 */
package com.beltetix.quyouchat.beauty.bean

enum class StickerState {
    // 正常状态
    NORMAL_STATE,

    // 正在下载道具的状态
    LOADING_STATE,

    // 下载道具完成状态
    DONE_STATE
}
