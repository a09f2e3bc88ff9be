package com.beltetix.quyouchat.meet.adapter

import com.lin.cardlib.CardSetting

/**
 * 觅缘 cards: the card on top and the next one peeking under it.
 */
class FateMeetCardSetting : CardSetting() {
    override fun getShowCount(): Int = 2
}
