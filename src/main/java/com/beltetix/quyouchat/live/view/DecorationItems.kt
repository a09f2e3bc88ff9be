package com.beltetix.quyouchat.live.view

/** The entries of the anchor's decoration menu, by their place in it. */
class DecorationItems {
    companion object {
        val beauty = 0
        val sticker = 1
    }
}
