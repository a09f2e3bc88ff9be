/*
 * A sticker list entry that adds a download state, starting as DONE_STATE.
 */
package com.beltetix.quyouchat.beauty.bean

class StickBean : StickerItem() {
   var state : StickerState = StickerState.DONE_STATE
}
